/*
 * Callback that receives the path of the chartlet the user chose.
 */
package com.nordetix.doubleexposure.sticker;

public interface ChartletListener {
    void onChartletSelected(String path);
}
