/*
 * Lets the user browse a Dropbox account as a grid of folders and thumbnail-bearing files and pick
 * one image for the host LocalImagesPickActivity. setupSession builds a session from the token
 * saved in shared preferences, and if that is not linked it starts OAuth2 login, which onResume
 * completes by saving the token and loading files. Folder listings come from loadEntries, run on
 * helper threads that report state codes through handler, and each path's listing is cached. A
 * tapped file is used from the local cache when it decodes, and otherwise DownloadImageTask
 * fetches it. When the session is already linked, setupSession shows loadingLayout, so
 * onCreateView must run before it.
 */
package com.nordetix.doubleexposure.imagespick.cloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.utils.BitmapUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudDropboxImageFragment extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * Dropbox root path; navigateUp leaves the browser when currentPath equals it.
     */
    final String ROOT_PATH = "/";
    /**
     * Null until setupSession runs; while it is null, onResume does nothing and the adapter
     * created in onCreateView gets the API later through setApi.
     */
    DropboxAPI<AndroidAuthSession> dropboxApi;

    /**
     * True once the saved session is linked or a login has finished; setupSession loads files only
     * when it is set.
     */
    private boolean authenticated = false;

    private GridView gridView;
    DropboxImageAdapter imageAdapter;

    String currentPath;

    /**
     * Codes sent as message values to handler; loadEntries sends stateError when a listing fails.
     */
    private final int stateIdle = 0;
    private final int stateLoading = 1;
    final int stateError = 2;
    final int stateDone = 3;
    private final int stateCancel = 4;
    /**
     * Listing per folder path, kept for the fragment's life so a revisited folder is not fetched
     * again; hashCache keeps the folder hash from the same call under the same key.
     */
    private Map<String, List<DropboxImageItem>> entryCache = new HashMap<String, List<DropboxImageItem>>();
    Map<String, String> hashCache = new HashMap<String, String>();

    // Receives the state messages sent by the loading threads
    Handler handler = new DropboxHandler(this);

    /**
     * Overlay made visible before each background load.
     */
    FrameLayout loadingLayout;
    ProgressDialog progressDialog;


    Long cachedLength;
    FileOutputStream outputStream;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Runs when the user comes back from the Dropbox app or browser after setupSession started
     * login.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (dropboxApi != null) {
            AndroidAuthSession session = dropboxApi.getSession();
            // Completes a login that was started in the Dropbox app or browser
            if (session.authenticationSuccessful()) {
                try {
                    session.finishAuthentication();
                    saveSession(session);
                    authenticated = true;
                    Log.e("....", "......onResume");
                    loadFiles();
                } catch (IllegalStateException e) {
                    Log.i("CloudDropboxImageFragment", "Error authenticating", e);
                }
            }
        }
    }

    public void loadFiles() {
        new LoadFilesThread(this).start();
    }


    /**
     * Network call on the calling thread, so it must run off the main thread. A listing that fails
     * returns the empty list and caches nothing, so the next call for that path tries again.
     */
    List<DropboxImageItem> loadEntries(String path) {
        List<DropboxImageItem> entries = null;
        // A cached null counts as missing and is fetched again.
        if (!entryCache.containsKey(path) || entryCache.get(path) == null) {
            entries = new ArrayList<DropboxImageItem>();

            try {
                // Asks for the folder's metadata with its children listed.
                Entry metadata = dropboxApi.metadata(path, 0, null, true, null);
                // Keep folders and files that have a thumbnail
                for (Entry entry : metadata.contents) {
                    if (entry.isDir) {
                        DropboxImageItem item = new DropboxImageItem();
                        item.setEntry(entry);
                        entries.add(item);

                    } else {
                        // Files Dropbox has no thumbnail for are left out, so they never appear in
                        // the grid.
                        if (entry.thumbExists) {
                            DropboxImageItem item = new DropboxImageItem();
                            item.setEntry(entry);
                            entries.add(item);
                        }
                    }
                }
                // Cached only after the whole listing succeeded.
                entryCache.put(path, entries);
                hashCache.put(path, metadata.hash);
            } catch (DropboxException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(stateError);
            }
        } else {
            entries = entryCache.get(path);
        }
        return entries;
    }

    /**
     * An OAuth2 token is stored with the marker "oauth2:" as its key so restoreSession can tell it
     * apart from an OAuth1 key and secret pair. If the session has neither, or the fragment is
     * detached, nothing is written.
     */
    private void saveSession(AndroidAuthSession session) {
        if (getActivity() != null) {
            String accessToken = session.getOAuth2AccessToken();
            if (accessToken != null) {
                SharedPreferences prefs = getActivity().getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("ACCESS_KEY", "oauth2:");
                edit.putString("ACCESS_SECRET", accessToken);
                edit.commit();
            } else {
                AccessTokenPair accessTokenPair = session.getAccessTokenPair();
                if (accessTokenPair != null) {
                    SharedPreferences prefs = getActivity().getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("ACCESS_KEY", accessTokenPair.key);
                    edit.putString("ACCESS_SECRET", accessTokenPair.secret);
                    edit.commit();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the local image grid layout.
        View view = inflater.inflate(R.layout.fragment_local_selection_grid, container, false);

        gridView = (GridView) view.findViewById(R.id.local_selection_grid);
        gridView.setOnItemClickListener(this);

        // dropboxApi is still null here if setupSession has not run yet; setupSession passes it to
        // the adapter afterwards.
        imageAdapter = new DropboxImageAdapter(getActivity(), dropboxApi);
        gridView.setAdapter(imageAdapter);


        loadingLayout = (FrameLayout) view.findViewById(R.id.loading_view);

        Log.e("CloudDropboxImageFragment", "......onCreateView");

        return view;
    }


    /**
     * Must be called after onCreateView when the session may already be linked, since it then
     * touches loadingLayout.
     */
    public void setupSession() {
        AndroidAuthSession session = createSession();


        dropboxApi = new DropboxAPI<AndroidAuthSession>(session);
        Log.e("CloudDropboxImageFragment", "......onActivityCreated");
        if (dropboxApi.getSession().isLinked()) {
            authenticated = true;
        } else {
            // Hands off to the Dropbox app or browser; the result is picked up in onResume, which
            // also loads the files.
            dropboxApi.getSession().startOAuth2Authentication(getActivity());
        }
        if (imageAdapter != null) {
            imageAdapter.setApi(dropboxApi);
        }

        // When login was just started, loading waits for onResume instead.
        if (authenticated) {
            if (!loadingLayout.isShown()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            loadFiles();
        }
    }

    private AndroidAuthSession createSession() {
        AppKeyPair appKeys = new AppKeyPair("YOUR_DROPBOX_APP_KEY", "YOUR_DROPBOX_APP_SECRET");
        AndroidAuthSession session = new AndroidAuthSession(appKeys);
        restoreSession(session);
        return session;
    }

    /**
     * Missing or empty values leave the session unlinked. A key equal to "oauth2:" means the
     * secret is an OAuth2 token; any other key is used with the secret as an OAuth1 pair.
     */
    private void restoreSession(AndroidAuthSession session) {
        if (getActivity() != null) {
            SharedPreferences prefs = getActivity().getSharedPreferences("dropbox_prefs", Context.MODE_PRIVATE);
            String storedKey = prefs.getString("ACCESS_KEY", null);
            String storedSecret = prefs.getString("ACCESS_SECRET", null);
            if (storedKey == null || storedSecret == null || storedKey.length() == 0 || storedSecret.length() == 0)
                return;
            if (storedKey.equals("oauth2:")) {
                session.setOAuth2AccessToken(storedSecret);
            } else {
                session.setAccessTokenPair(new AccessTokenPair(storedKey, storedSecret));
            }
        }
    }

    /**
     * Minimum gap in milliseconds between two accepted clicks.
     */
    private static final long DOUBLE_CLICK_TIME_SPACE = 500;
    private long lastClickTime;

    /**
     * lastClickTime moves only on accepted clicks: with clicks at 0, 300 and 600 ms, 300 is
     * rejected (gap 300 < 500) and 600 is accepted (gap 600). Since lastClickTime starts at 0, the
     * first click is always accepted.
     */
    public boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeInterval = time - lastClickTime;
        if (timeInterval < DOUBLE_CLICK_TIME_SPACE) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isRapidClick()) {
            return;
        }
        // The position indexes the adapter's item list, so it must match what the grid shows.
        DropboxImageItem item = imageAdapter.getItems().get(position);
        Entry entry = item.getEntry();
        if (entry.isDir) {
            if (!loadingLayout.isShown()) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            new OpenFolderThread(this, entry).start();
        } else {
            // For the "more", "multi" and "free" pick types a full selection blocks the pick with
            // a toast showing the maximum count; other pick types skip this check.
            if (("more".equals(((LocalImagesPickActivity) getActivity()).getPickType())
                    || "multi".equals(((LocalImagesPickActivity) getActivity()).getPickType())
                    || "free".equals(((LocalImagesPickActivity) getActivity()).getPickType()))
                    && ((LocalImagesPickActivity) getActivity()).isSelectionFull()) {
                Toast.makeText(getActivity().getApplicationContext(), getResources().getString(R.string.sdk_max_selected_toast, ((LocalImagesPickActivity) getActivity()).getMaxCount()), Toast.LENGTH_SHORT).show();
                return;
            }
            // The Dropbox path with its slashes removed, e.g. "/a/b.jpg" becomes
            // DROPBOX_CACHE_PATH + "ab.jpg".
            final String target = cachePathFor(entry.path);
            // A cached file counts only if it decodes, so a partial or unreadable copy is
            // downloaded again.
            if (isValidImage(target)) {
                onImagePicked(target);
            } else {
                // The thread pool executor lets downloads run side by side instead of queuing on
                // AsyncTask's serial default executor.
                new DownloadImageTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, entry);
            }
        }
    }

    String cachePathFor(String filename) {
        return AppConfig.DROPBOX_CACHE_PATH + filename.replaceAll("/", "");
    }

    private boolean isValidImage(String target) {

        // Decodes a reduced-size copy, with options from BitmapUtils for a 350 by 350 target, only
        // to test that the file is an image, then frees it at once.
        Bitmap bmp = BitmapFactory.decodeFile(target, BitmapUtils.getSampledOptions(target, 350, 350));
        boolean valid = (bmp != null);
        if (bmp != null) bmp.recycle();
        return valid;
    }

    String selectedName;
    String pendingPath;

    /**
     * The host must be a LocalImagesPickActivity, since the cast here and in onItemClick and
     * navigateUp fails otherwise.
     */
    public void onImagePicked(String imagePath) {
        ((LocalImagesPickActivity) getActivity()).onImagePicked(imagePath);
    }

    /**
     * At the root, or before any folder has loaded (currentPath null), goes back to the directory
     * list; otherwise NavigateUpThread loads the parent folder behind the loading overlay.
     */
    public void navigateUp() {
        Log.e("CloudDropboxImageFragment", "......." + currentPath);
        if (currentPath != null) {
            if (ROOT_PATH.equals(currentPath)) {
                ((LocalImagesPickActivity) getActivity()).showDirsFragment();
            } else {
                if (!loadingLayout.isShown()) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }

                new NavigateUpThread(this).start();
            }
        } else {
            ((LocalImagesPickActivity) getActivity()).showDirsFragment();
        }
    }
}
