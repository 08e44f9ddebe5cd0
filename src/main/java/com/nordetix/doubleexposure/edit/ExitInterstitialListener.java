package com.nordetix.doubleexposure.edit;

/**
 * The exit ad is shown when the editor is left after a save, not when it loads; its times go to
 * the stats like the share ad's.
 */
class ExitInterstitialListener extends InterstitialListener {

    ExitInterstitialListener(EditActivity activity) {
        super(activity);
    }

    @Override
    boolean showOnLoad() {
        return false;
    }
}
