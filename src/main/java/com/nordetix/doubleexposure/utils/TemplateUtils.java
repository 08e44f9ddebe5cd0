package com.nordetix.doubleexposure.utils;

import android.content.Context;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.Template;

import java.util.ArrayList;
import java.util.List;

public class TemplateUtils {

    /**
     * The bundled templates of the resolution (1660 or else 1080) whose order numbers are the
     * given ids, in the ids' order.
     */
    public static List<Template> getTemplates(Context context, int[] ids, int resolution) {
        List<Template> all = resolution == 1660
                ? ResourceUtils.readLargeTemplates(context, R.raw.templates_large)
                : ResourceUtils.readTemplates(context, R.raw.templates);
        List<Template> templates = new ArrayList<Template>();
        for (int id : ids) {
            for (Template template : all) {
                if (template.getOrder() == id) {
                    templates.add(template);
                }
            }
        }
        return templates;
    }
}
