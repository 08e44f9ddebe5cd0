/*
 * Wraps a config stream from the library FileUtil in a UTF-8 pull parser. Both a read failure and
 * a parse-setup failure surface as IllegalArgumentException carrying the path.
 */
package com.example.rcplatform.library_mirror.bus;

import android.content.Context;
import android.util.Xml;

import com.example.rcplatform.library_mirror.utils.FileUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Opens a template XML file (file:// or assets://) for parsing.
 */
public class BusUtil {
    public static XmlPullParser loadingTemplateXml(Context context, String path) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(FileUtil.readFileDataStream(path), "UTF-8");
        } catch (XmlPullParserException e) {
            throw new IllegalArgumentException(path, e);
        }
        return parser;
    }
}
