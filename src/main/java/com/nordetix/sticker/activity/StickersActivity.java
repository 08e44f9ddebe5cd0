package com.nordetix.sticker.activity;

import com.nordetix.doubleexposure.sticker.ChartletsActivity;

/**
 * The editor's sticker picker: the chartlet screen, which returns the chosen sticker's path as the
 * result's data URI.
 */
public class StickersActivity extends ChartletsActivity {
}
