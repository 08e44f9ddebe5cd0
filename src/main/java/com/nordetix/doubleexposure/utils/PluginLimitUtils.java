package com.nordetix.doubleexposure.utils;

import android.content.Context;

import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.pip.template.PipTemplate;

import java.io.File;

/**
 * Which double-exposure template an id gives: a downloaded plugin (its zip "id.cache" in the
 * plugin cache) when there is one, else the built-in template.
 */
public class PluginLimitUtils {

    public static PipTemplate getPipTemplate(Context context, int templateId) {
        File plugin = new File(AppConfig.PLUGIN_CACHE_PATH, templateId + ".cache");
        if (plugin.isFile()) {
            return PipTemplate.fromZip(templateId, plugin.getPath());
        }
        return PipTemplate.createDefault(templateId);
    }
}
