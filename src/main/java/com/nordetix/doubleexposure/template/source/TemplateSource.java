package com.nordetix.doubleexposure.template.source;

/**
 * Where a template's files come from: EMBED = bundled with the app.
 */
public enum TemplateSource {
    EMBED
}
