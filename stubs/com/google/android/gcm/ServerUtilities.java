// Stand-in for the push vendor SDK's ServerUtilities (registration with the vendor's push server).
// No push vendor is reachable here: register() registers nothing; the app's operation hook is kept
// for RCPushService's evening reminder.
package com.google.android.gcm;

import android.content.Context;
import android.util.Log;

public final class ServerUtilities {
    public static RCGcmOperation OPERATION;

    private ServerUtilities() {
    }

    public static void register(Context context) {
        Log.i("ServerUtilities", "no push vendor: " + context.getPackageName() + " is not registered");
    }

    public static void setRCGcmOperation(RCGcmOperation operation) {
        OPERATION = operation;
    }
}
