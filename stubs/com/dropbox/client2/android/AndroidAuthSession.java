// Stands in for the Dropbox Core SDK v1 Android session (see DropboxAPI): there is no sign-in, so the session is
// linked from the start and no sign-in flow is ever pending; tokens set on it are kept and handed back.
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

public class AndroidAuthSession {
    private String oauth2AccessToken;
    private AccessTokenPair accessTokenPair;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
    }

    public boolean isLinked() {
        return true;
    }

    public void startOAuth2Authentication(Context context) {
    }

    public boolean authenticationSuccessful() {
        return false;
    }

    public void finishAuthentication() {
    }

    public String getOAuth2AccessToken() {
        return oauth2AccessToken;
    }

    public void setOAuth2AccessToken(String token) {
        oauth2AccessToken = token;
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }

    public void setAccessTokenPair(AccessTokenPair pair) {
        accessTokenPair = pair;
    }
}
