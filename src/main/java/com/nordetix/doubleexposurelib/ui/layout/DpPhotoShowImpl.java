package com.nordetix.doubleexposurelib.ui.layout;

import com.nordetix.doubleexposurelib.R;
import com.nordetix.layoutlib.libinterface.PhotoShowInterface;

/** The saved-photo viewer of the double-exposure set. */
public class DpPhotoShowImpl implements PhotoShowInterface {

    @Override
    public int getTheme() {
        return R.style.DownloadImTheme;
    }
}
