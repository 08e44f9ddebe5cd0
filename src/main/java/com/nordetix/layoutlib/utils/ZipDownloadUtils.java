/*
 * Wraps one FinalHttp download: each start, progress and failure event passes straight to the
 * callback, and a finished zip is unzipped to the detail's local folder, reported and removed.
 */
package com.nordetix.layoutlib.utils;

import android.os.Handler;

import com.example.rcplatform.myapplication.util.ZipUtils;
import com.nordetix.layoutlib.bean.WPDataResponse;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

/**
 * Downloads a pack's zip into WPDataResponse.CATCHPATH and unzips it to its local folder; then
 * tells the handler DOWNLOAD_SUCCESS (ready) or DOWNLOAD_FAILED (the zip did not unzip).
 * Download errors go to the callback's onFailure.
 */
public class ZipDownloadUtils {
    public static final int DOWNLOAD_SUCCESS = 4369;
    public static final int DOWNLOAD_FAILED = 4370;

    public static HttpHandler downloadZipFile(FinalHttp finalHttp, final WPDataResponse.WPDataDetail detail,
                                              final Handler handler, final DownloadCallback callback) {
        // The zip is named after the detail's id, so two downloads of the same pack write to the
        // same file.
        String target = new File(WPDataResponse.CATCHPATH, detail.getId() + ".zip").getPath();
        return finalHttp.download(detail.getZipUrl(), target, new AjaxCallBack<File>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onLoading(long count, long current) {
                callback.onLoading(count, current);
            }

            @Override
            public void onSuccess(File file) {
                // An unzip result of 0 counts as success; on any other result the callback hears
                // nothing and only the handler learns of it.
                if (ZipUtils.unzip(file.getPath(), detail.getLocalUrl()) == 0) {
                    callback.onSuccess();
                    handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
                } else {
                    handler.sendEmptyMessage(DOWNLOAD_FAILED);
                }
                // The zip is deleted on both branches, so only the unzipped folder remains.
                file.delete();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                callback.onFailure(t, errorNo, strMsg);
            }
        });
    }
}
