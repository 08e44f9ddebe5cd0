/*
 * Keeps one SQLite helper that stores font rows, sticker rows and layout templates, with templates
 * split across two tables of identical columns chosen by a scale value of 1660 or anything else.
 * Callers reach it through getInstance and mostly use upsert methods that read a row by its key
 * and then either insert or update it. Each read or write opens the database, works on it and
 * closes it again in a finally block. Every data method except isNewSticker is synchronized on the
 * one helper, so nested calls such as an upsert calling its lookup reenter the same lock. Boolean
 * fields are stored as 0 for true and 1 for false, and every reader reverses that mapping.
 */
package com.nordetix.doubleexposure.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.bean.StickerBean;
import com.nordetix.doubleexposure.bean.Template;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper so the framework compares the file's stored version with
 * DATABASE_VERSION when a database is first opened and calls onCreate or onUpgrade accordingly.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";
    /**
     * Raising this number makes existing installs run onUpgrade, which drops and recreates only
     * the two template tables; font and sticker rows survive because onCreate uses CREATE TABLE IF
     * NOT EXISTS.
     */
    private static final int DATABASE_VERSION = 15;
    private static final String DATABASE_NAME = "photocollage.db";
    /**
     * Assigned only in getInstance; since the constructor is private this is the same object as
     * this, and every data method opens its database through it.
     */
    private static DatabaseHelper instance = null;

    private static final String FONT_TABLE = "font";
    private static final String STICKER_TABLE = "sticker";
    private static final String TEMPLATE_TABLE = "template";
    /**
     * Holds templates for scale 1660; the plain template table serves 1080 and any other scale
     * value passed to the lookups.
     */
    private static final String TEMPLATE_TABLE_1660 = "template_1660";

    /**
     * Column names of the font table; font_id, not the table's autoincrement _id, is the key that
     * lookups and updates match on, and it carries no unique constraint.
     */
    interface Font {
        String FONT_ID = "font_id";
        String NAME = "name";
        String DISPLAYNAME = "displayName";
        String VERSION = "version";
        String DOWNLOADURL = "downloadUrl";
        String PREVIEWURL = "previewUrl";
        String ISWATERMARKFONT = "isWatermarkFont";
        String ISTEXTFONT = "isTextFont";
        String STATUS = "status";
        String ISDOWNLOAD = "isDownload";
        String FILEPATH = "filePath";
        String MD5 = "md5";
        String SIZE = "size";
        String DOWNLOADTIME = "downloadTime";
        String LANG = "lang";
    }

    /**
     * Column names of the sticker table; ID is the sticker's own id used by every lookup and
     * update, separate from the autoincrement _id, and ISUSE follows the 0-for-true encoding.
     */
    interface Sticker {
        String ID = "id";
        String TYPEID = "typeId";
        String VERSION = "version";
        String URL = "url";
        String MD5 = "md5";
        String SIZE = "size";
        String STATUS = "status";
        String PATH = "path";
        String THUMBNAILSPATH= "thumbnailsPath";
        String ISUSE = "isUse";
        String DOWNLOADTIME = "downloadTime";
        String UPDATETIME = "updateTime";
    }

    /**
     * Column names shared by both template tables; rows are matched by TEMPLATENAME on update and
     * filtered by TEMPLATEBLOCKS and sorted by TEMPLATEORDER on read. The order column's leading
     * underscore lets it be used unquoted, since ORDER alone is an SQL keyword.
     */
    interface TemplateTable {
        String TEMPLATENAME = "templateName";
        String TEMPLATETYPE = "templateType";
        String TEMPLATEIMAGEID = "image_id";
        String TEMPLATEPOINTID = "point_id";
        String TEMPLATEORDER = "_order";
        String TEMPLATEBLOCKS = "blocks";
    }

    /**
     * Private so getInstance is the only way to build one; the null cursor factory selects the
     * default cursor.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 获取数据库帮助类实例
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // Synchronized, so two threads calling at once still create a single helper; later calls
        // return it and ignore their context argument.
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * Runs when the file has no schema yet and again from updateDatabase; each statement uses IF
     * NOT EXISTS so a table that already exists keeps its rows.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建字体表
        String sql = "CREATE TABLE IF NOT EXISTS " + FONT_TABLE
                + "(_id INTEGER PRIMARY KEY AUTOINCREMENT "
                + ","
                + Font.FONT_ID
                + " INTEGER,"
                + Font.NAME
                + " VARCHAR,"
                + Font.DISPLAYNAME
                + " VARCHAR,"
                + Font.VERSION
                + " INTEGER,"
                + Font.DOWNLOADURL
                + " VARCHAR,"
                + Font.PREVIEWURL
                + " VARCHAR,"
                + Font.ISWATERMARKFONT
                + " INTEGER,"
                + Font.ISTEXTFONT
                + " INTEGER,"
                + Font.STATUS
                + " INTEGER,"
                + Font.ISDOWNLOAD
                + " INTEGER,"
                + Font.FILEPATH
                + " VARCHAR,"
                + Font.MD5
                + " VARCHAR,"
                + Font.SIZE
                + " INTEGER,"
                + Font.DOWNLOADTIME
                + " LONG,"
                + Font.LANG
                + " VARCHAR" + ")";
        db.execSQL(sql);

        // 创建sticker表
        String stickerTable = "CREATE TABLE IF NOT EXISTS " + STICKER_TABLE +
                "(_id" + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                Sticker.TYPEID + " INTEGER," +
                Sticker.ID + " INTEGER," +
                Sticker.VERSION + " INTEGER," +
                Sticker.URL + " VARCHAR," +
                Sticker.MD5 + " VARCHAR," +
                Sticker.SIZE + " INTEGER," +
                Sticker.STATUS + " INTEGER," +
                Sticker.PATH + " VARCHAR," +
                Sticker.THUMBNAILSPATH + " VARCHAR," +
                Sticker.ISUSE + " INTEGER," +
                Sticker.DOWNLOADTIME + " LONG," +
                Sticker.UPDATETIME + " LONG" +
                ")";
        db.execSQL(stickerTable);

        //创建template表
        String templateTable = "CREATE TABLE IF NOT EXISTS " + TEMPLATE_TABLE +
                "(_id" + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                TemplateTable.TEMPLATENAME + " VARCHAR," +
                TemplateTable.TEMPLATETYPE + " INTEGER," +
                TemplateTable.TEMPLATEIMAGEID + " INTEGER," +
                TemplateTable.TEMPLATEPOINTID + " INTEGER," +
                TemplateTable.TEMPLATEORDER + " INTEGER," +
                TemplateTable.TEMPLATEBLOCKS + " INTEGER" +
                ")";
        db.execSQL(templateTable);

        //创建1660模板表
        String templateTable_1660 = "CREATE TABLE IF NOT EXISTS " + TEMPLATE_TABLE_1660 +
                "(_id" + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                TemplateTable.TEMPLATENAME + " VARCHAR," +
                TemplateTable.TEMPLATETYPE + " INTEGER," +
                TemplateTable.TEMPLATEIMAGEID + " INTEGER," +
                TemplateTable.TEMPLATEPOINTID + " INTEGER," +
                TemplateTable.TEMPLATEORDER + " INTEGER," +
                TemplateTable.TEMPLATEBLOCKS + " INTEGER" +
                ")";
        // Repeats the template column set exactly, so the same insert, update and read code serves
        // both tables by passing a table name.
        db.execSQL(templateTable_1660);

    }

    //数据升级执行的函数
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version numbers are not inspected, so every upgrade, whatever the gap between
        // versions, runs the same rebuild.
        updateDatabase(db);
    }

    /**
     * 删除模板表后重新建表
     */
    private void updateDatabase(SQLiteDatabase db) {
        Log.e("db", " 数据库 updateDatabase执行了");
        // Only the two template tables are dropped; the font and sticker tables are left in place
        // and their rows survive, while all template rows are discarded.
        String dropTemplate = String.format("DROP TABLE IF EXISTS %s ",
                TEMPLATE_TABLE);
        String dropTemplate1660 = String.format("DROP TABLE IF EXISTS %s ",
                TEMPLATE_TABLE_1660);
        db.execSQL(dropTemplate);
        db.execSQL(dropTemplate1660);
        // Recreates the dropped template tables; the IF NOT EXISTS guards make the font and
        // sticker statements no-ops here.
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Upsert keyed on the font id: if getFontById finds no row the bean is inserted as given,
     * otherwise its values are copied onto the stored bean with setFontBean and that merged bean
     * is written back. Java locks are reentrant, so the nested synchronized calls run under the
     * lock already held; e.g. id 7 absent goes to addFont, id 7 present goes to updateDBFont
     * matching font_id = 7.
     */
    public synchronized void updateFont(FontBean font) {

        FontBean localFont = getFontById(font.getId());
        if (localFont == null) {
            addFont(font);
        } else {
            // What setFontBean copies is decided in FontBean; the merged stored bean, not the
            // argument, is what gets written, so any field it does not copy keeps its stored
            // value.
            localFont.setFontBean(font);
            updateDBFont(localFont);
        }

    }

    /**
     * Inserts a new row without checking for an existing font_id, so calling it directly for a
     * stored id leaves two rows with that id; updateFont is the path that checks first. The LANG
     * column is given no value and so stays null.
     */
    public synchronized void addFont(FontBean font) {
        SQLiteDatabase db = instance.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Font.FONT_ID, font.getId());
            values.put(Font.NAME, font.getName());
            values.put(Font.DISPLAYNAME, font.getDisplayName());
            values.put(Font.VERSION, font.getVersion());
            values.put(Font.DOWNLOADURL, font.getDownloadUrl());
            values.put(Font.PREVIEWURL, font.getPreviewUrl());
            // True is written as 0 and false as 1, matching the readers, which treat 0 as true;
            // e.g. a watermark font is stored with isWatermarkFont = 0.
            values.put(Font.ISWATERMARKFONT, font.isWatermarkFont() ? 0 : 1);
            values.put(Font.ISTEXTFONT, font.isTextFont() ? 0 : 1);
            values.put(Font.STATUS, font.getStatus());
            values.put(Font.ISDOWNLOAD, font.isDownload() ? 0 : 1);
            values.put(Font.FILEPATH, font.getFilePath());
            values.put(Font.MD5, font.getMd5());
            values.put(Font.SIZE, font.getSize());
            values.put(Font.DOWNLOADTIME, font.getDownloadTime());
            // A failed insert shows up only as a -1 return from insert rather than an exception
            // reaching the catch.
            db.insert(FONT_TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The database is closed after every call; the next method reopens it through the
            // helper.
            db.close();
        }

    }

    /**
     * Writes the listed columns on every row whose font_id equals the bean's id; if no row matches
     * nothing is written and no error is raised.
     */
    public synchronized void updateDBFont(FontBean font) {
        SQLiteDatabase db = instance.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Font.FONT_ID, font.getId());
            values.put(Font.NAME, font.getName());
            values.put(Font.DISPLAYNAME, font.getDisplayName());
            values.put(Font.VERSION, font.getVersion());
            values.put(Font.DOWNLOADURL, font.getDownloadUrl());
            values.put(Font.PREVIEWURL, font.getPreviewUrl());
            values.put(Font.ISWATERMARKFONT, font.isWatermarkFont() ? 0 : 1);
            values.put(Font.ISTEXTFONT, font.isTextFont() ? 0 : 1);
            values.put(Font.STATUS, font.getStatus());
            values.put(Font.ISDOWNLOAD, font.isDownload() ? 0 : 1);
            values.put(Font.FILEPATH, font.getFilePath());
            values.put(Font.MD5, font.getMd5());
            values.put(Font.SIZE, font.getSize());
            values.put(Font.DOWNLOADTIME, font.getDownloadTime());
            db.update(FONT_TABLE, values, Font.FONT_ID + "=?",
                    new String[]{String.valueOf(font.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Returns the first row with the given font_id mapped to a FontBean, or null when none matches
     * or the query throws; updateFont relies on that null to choose an insert.
     */
    public synchronized FontBean getFontById(int fontId) {
        FontBean font = null;
        SQLiteDatabase db = instance.getReadableDatabase();
        try {
            // The id is bound as a string, and SQLite applies the column's INTEGER affinity when
            // comparing, so id 7 binds "7" and still matches the stored 7.
            Cursor cursor = db.query(FONT_TABLE, null, Font.FONT_ID + "=?",
                    new String[]{String.valueOf(fontId)}, null, null, null);
            // moveToFirst is false on an empty result, which leaves font null.
            if (cursor != null && cursor.moveToFirst()) {
                font = new FontBean();
                font.setId(cursor.getInt(cursor.getColumnIndex(Font.FONT_ID)));
                font.setName(cursor.getString(cursor.getColumnIndex(Font.NAME)));
                font.setDisplayName(cursor.getString(cursor
                        .getColumnIndex(Font.DISPLAYNAME)));
                font.setVersion(cursor
                        .getInt(cursor.getColumnIndex(Font.VERSION)));
                font.setDownloadUrl(cursor.getString(cursor
                        .getColumnIndex(Font.DOWNLOADURL)));
                font.setPreviewUrl(cursor.getString(cursor
                        .getColumnIndex(Font.PREVIEWURL)));
                // A stored 0 reads back as true and any other value, normally 1, as false.
                font.setWatermarkFont(cursor.getInt(cursor
                        .getColumnIndex(Font.ISWATERMARKFONT)) == 0 ? true
                        : false);
                font.setTextFont(cursor.getInt(cursor
                        .getColumnIndex(Font.ISTEXTFONT)) == 0 ? true : false);
                font.setStatus(cursor.getInt(cursor
                        .getColumnIndex(Font.STATUS)));
                font.setDownload(cursor.getInt(cursor
                        .getColumnIndex(Font.ISDOWNLOAD)) == 0 ? true : false);
                font.setFilePath(cursor.getString(cursor
                        .getColumnIndex(Font.FILEPATH)));
                font.setMd5(cursor.getString(cursor.getColumnIndex(Font.MD5)));
                font.setSize(cursor.getInt(cursor.getColumnIndex(Font.SIZE)));
                font.setDownloadTime(cursor.getLong(cursor
                        .getColumnIndex(Font.DOWNLOADTIME)));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return font;
    }

    /**
     * Same mapping as getFontById but matched on the name column. String.valueOf turns a null name
     * into the text "null", so a null argument matches only rows whose name is that text instead
     * of failing.
     */
    public synchronized FontBean getFontByName(String name) {
        FontBean font = null;
        SQLiteDatabase db = instance.getReadableDatabase();
        try {
            Cursor cursor = db.query(FONT_TABLE, null, Font.NAME + "=?",
                    new String[]{String.valueOf(name)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                font = new FontBean();
                font.setId(cursor.getInt(cursor.getColumnIndex(Font.FONT_ID)));
                font.setName(cursor.getString(cursor.getColumnIndex(Font.NAME)));
                font.setDisplayName(cursor.getString(cursor
                        .getColumnIndex(Font.DISPLAYNAME)));
                font.setVersion(cursor
                        .getInt(cursor.getColumnIndex(Font.VERSION)));
                font.setDownloadUrl(cursor.getString(cursor
                        .getColumnIndex(Font.DOWNLOADURL)));
                font.setPreviewUrl(cursor.getString(cursor
                        .getColumnIndex(Font.PREVIEWURL)));
                font.setWatermarkFont(cursor.getInt(cursor
                        .getColumnIndex(Font.ISWATERMARKFONT)) == 0 ? true
                        : false);
                font.setTextFont(cursor.getInt(cursor
                        .getColumnIndex(Font.ISTEXTFONT)) == 0 ? true : false);
                font.setStatus(cursor.getInt(cursor
                        .getColumnIndex(Font.STATUS)));
                font.setDownload(cursor.getInt(cursor
                        .getColumnIndex(Font.ISDOWNLOAD)) == 0 ? true : false);
                font.setFilePath(cursor.getString(cursor
                        .getColumnIndex(Font.FILEPATH)));
                font.setMd5(cursor.getString(cursor.getColumnIndex(Font.MD5)));
                font.setSize(cursor.getInt(cursor.getColumnIndex(Font.SIZE)));
                font.setDownloadTime(cursor.getLong(cursor
                        .getColumnIndex(Font.DOWNLOADTIME)));
            }
            if (cursor != null) {
                cursor.close();
            }

            // Returning inside the try still runs the finally block, so the database is closed
            // before the caller gets the bean; the later return is reached only after a caught
            // exception.
            return font;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return font;
    }

    /**
     * Lists fonts whose status, text-font flag and downloaded flag all match, in whatever order
     * SQLite yields since there is no ORDER BY. The booleans are converted to the stored encoding
     * before binding; e.g. status 1, isTextFont true, isDownload false binds "1", "0", "1". The
     * result is never null: no match or a caught error gives an empty or partly filled list.
     */
    public synchronized ArrayList<FontBean> getFontList(int status,
                                                        boolean isTextFont, boolean isDownload) {
        SQLiteDatabase db = instance.getReadableDatabase();
        ArrayList<FontBean> list = new ArrayList<FontBean>();
        try {
            FontBean font = null;
            // The three placeholders are bound in the order status, text-font flag, downloaded
            // flag, so the argument array must keep that order.
            Cursor cursor = db.query(FONT_TABLE, null, Font.STATUS + "=?"
                            + " and " + Font.ISTEXTFONT + "=?" + " and " + Font.ISDOWNLOAD + "=?"
                    , new String[]{String.valueOf(status), String.valueOf(isTextFont ? 0 : 1), String.valueOf((isDownload ? 0 : 1))}, null,
                    null, null);
            while (cursor.moveToNext()) {
                font = new FontBean();
                font.setId(cursor.getInt(cursor.getColumnIndex(Font.FONT_ID)));
                font.setName(cursor.getString(cursor.getColumnIndex(Font.NAME)));
                font.setDisplayName(cursor.getString(cursor.getColumnIndex(Font.DISPLAYNAME)));
                font.setVersion(cursor.getInt(cursor.getColumnIndex(Font.VERSION)));
                font.setDownloadUrl(cursor.getString(cursor.getColumnIndex(Font.DOWNLOADURL)));
                font.setPreviewUrl(cursor.getString(cursor.getColumnIndex(Font.PREVIEWURL)));
                font.setWatermarkFont(cursor.getInt(cursor.getColumnIndex(Font.ISWATERMARKFONT)) == 0 ? true
                        : false);
                font.setTextFont(cursor.getInt(cursor.getColumnIndex(Font.ISTEXTFONT)) == 0 ? true : false);
                font.setStatus(cursor.getInt(cursor.getColumnIndex(Font.STATUS)));
                font.setDownload(cursor.getInt(cursor.getColumnIndex(Font.ISDOWNLOAD)) == 0 ? true : false);
                font.setFilePath(cursor.getString(cursor.getColumnIndex(Font.FILEPATH)));
                font.setMd5(cursor.getString(cursor.getColumnIndex(Font.MD5)));
                font.setSize(cursor.getInt(cursor.getColumnIndex(Font.SIZE)));
                font.setDownloadTime(cursor.getLong(cursor.getColumnIndex(Font.DOWNLOADTIME)));
                list.add(font);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Same filter without the downloaded flag, sorted by downloadTime descending so the latest
     * download comes first; e.g. times 300, 100, 200 come back as 300, 200, 100.
     */
    public synchronized ArrayList<FontBean> getFontList(int status,
                                                        boolean isTextFont) {
        SQLiteDatabase db = instance.getReadableDatabase();
        ArrayList<FontBean> list = new ArrayList<FontBean>();
        try {
            FontBean font = null;
            Cursor cursor = db.query(FONT_TABLE, null, Font.STATUS + "=?"
                            + " and " + Font.ISTEXTFONT + "=?"
                    , new String[]{String.valueOf(status), String.valueOf(isTextFont ? 0 : 1)}, null,
                    null, Font.DOWNLOADTIME + " desc");
            while (cursor.moveToNext()) {
                font = new FontBean();
                font.setId(cursor.getInt(cursor.getColumnIndex(Font.FONT_ID)));
                font.setName(cursor.getString(cursor.getColumnIndex(Font.NAME)));
                font.setDisplayName(cursor.getString(cursor
                        .getColumnIndex(Font.DISPLAYNAME)));
                font.setVersion(cursor
                        .getInt(cursor.getColumnIndex(Font.VERSION)));
                font.setDownloadUrl(cursor.getString(cursor
                        .getColumnIndex(Font.DOWNLOADURL)));
                font.setPreviewUrl(cursor.getString(cursor
                        .getColumnIndex(Font.PREVIEWURL)));
                font.setWatermarkFont(cursor.getInt(cursor
                        .getColumnIndex(Font.ISWATERMARKFONT)) == 0 ? true
                        : false);
                font.setTextFont(cursor.getInt(cursor
                        .getColumnIndex(Font.ISTEXTFONT)) == 0 ? true : false);
                font.setStatus(cursor.getInt(cursor
                        .getColumnIndex(Font.STATUS)));
                font.setDownload(cursor.getInt(cursor
                        .getColumnIndex(Font.ISDOWNLOAD)) == 0 ? true : false);
                font.setFilePath(cursor.getString(cursor
                        .getColumnIndex(Font.FILEPATH)));
                font.setMd5(cursor.getString(cursor.getColumnIndex(Font.MD5)));
                font.setSize(cursor.getInt(cursor.getColumnIndex(Font.SIZE)));
                font.setDownloadTime(cursor.getLong(cursor
                        .getColumnIndex(Font.DOWNLOADTIME)));
                list.add(font);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.close();
        }
        return list;
    }

    /**
     * Upsert keyed on the sticker id, which works the same way as updateFont. The lookup and the
     * write run under one lock, so two upserts of a new id can't both insert.
     */
    public synchronized void updateSticker(StickerBean stickerBean) {

        // getStickerById returns null both when the id is absent and when its query fails, so a
        // failed lookup also leads to an insert.
        StickerBean bean = getStickerById(stickerBean.getId());
        if (bean == null) {
            // 添加
            addSticker(stickerBean);
        } else {
            // 更新
            bean.setBean(stickerBean);
            // The stored bean, after setBean has copied the incoming values onto it, is what gets
            // written back under its id.
            updateDBSticker(bean);
        }

    }

    /**
     * Inserts without checking for an existing sticker id, so direct calls can store duplicates;
     * updateSticker checks first. ISUSE is written as 0 for a used sticker and 1 otherwise.
     */
    public synchronized void addSticker(StickerBean stickerBean) {
        SQLiteDatabase db = instance.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Sticker.ID, stickerBean.getId());
            values.put(Sticker.TYPEID, stickerBean.getTypeId());
            values.put(Sticker.VERSION, stickerBean.getVersion());
            values.put(Sticker.URL, stickerBean.getUrl());
            values.put(Sticker.MD5, stickerBean.getMd5());
            values.put(Sticker.SIZE, stickerBean.getSize());
            values.put(Sticker.STATUS, stickerBean.getStatus());
            values.put(Sticker.PATH, stickerBean.getPath());
            values.put(Sticker.THUMBNAILSPATH, stickerBean.getThumbnailsPath());
            values.put(Sticker.ISUSE, stickerBean.isUsed() ? 0 : 1);
            values.put(Sticker.UPDATETIME, stickerBean.getUpdateTime());
            values.put(Sticker.DOWNLOADTIME, stickerBean.getDownloadTime());
            db.insert(STICKER_TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Overwrites every row whose id column equals the bean's id, including updateTime, which
     * getRecentlyStickerList sorts on; no matching row means no change and no error.
     */
    public synchronized void updateDBSticker(StickerBean stickerBean) {
        SQLiteDatabase db = instance.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(Sticker.ID, stickerBean.getId());
            values.put(Sticker.TYPEID, stickerBean.getTypeId());
            values.put(Sticker.VERSION, stickerBean.getVersion());
            values.put(Sticker.URL, stickerBean.getUrl());
            values.put(Sticker.MD5, stickerBean.getMd5());
            values.put(Sticker.SIZE, stickerBean.getSize());
            values.put(Sticker.STATUS, stickerBean.getStatus());
            values.put(Sticker.PATH, stickerBean.getPath());
            values.put(Sticker.THUMBNAILSPATH, stickerBean.getThumbnailsPath());
            values.put(Sticker.ISUSE, stickerBean.isUsed() ? 0 : 1);
            values.put(Sticker.UPDATETIME, stickerBean.getUpdateTime());
            values.put(Sticker.DOWNLOADTIME, stickerBean.getDownloadTime());
            db.update(STICKER_TABLE, values, Sticker.ID + "=?",
                    new String[]{String.valueOf(stickerBean.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Maps the first row with the given sticker id to a StickerBean, or returns null when no row
     * matches or the query throws; updateSticker and isNewSticker both rely on that null.
     */
    public synchronized StickerBean getStickerById(int id) {
        StickerBean stickerBean = null;
        SQLiteDatabase db = instance.getReadableDatabase();
        try {
            Cursor cursor = db.query(STICKER_TABLE, null, Sticker.ID + "=?",
                    new String[]{String.valueOf(id)}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                stickerBean = new StickerBean();
                stickerBean.setId(cursor.getInt(cursor.getColumnIndex(Sticker.ID)));
                stickerBean.setTypeId(cursor.getInt(cursor.getColumnIndex(Sticker.TYPEID)));
                stickerBean.setVersion(cursor.getInt(cursor.getColumnIndex(Sticker.VERSION)));
                stickerBean.setUrl(cursor.getString(cursor.getColumnIndex(Sticker.URL)));
                stickerBean.setMd5(cursor.getString(cursor.getColumnIndex(Sticker.MD5)));
                stickerBean.setSize(cursor.getInt(cursor.getColumnIndex(Sticker.SIZE)));
                stickerBean.setStatus(cursor.getInt(cursor.getColumnIndex(Sticker.STATUS)));
                stickerBean.setPath(cursor.getString(cursor.getColumnIndex(Sticker.PATH)));
                stickerBean.setThumbnailsPath(cursor.getString(cursor.getColumnIndex(Sticker.THUMBNAILSPATH)));
                stickerBean.setUse(cursor.getInt(cursor.getColumnIndex(Sticker.ISUSE)) == 0 ? true : false);
                stickerBean.setDownloadTime(cursor.getLong(cursor.getColumnIndex(Sticker.DOWNLOADTIME)));
                stickerBean.setUpdateTime(cursor.getLong(cursor.getColumnIndex(Sticker.UPDATETIME)));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return stickerBean;
    }

    /**
     * Returns every sticker with the given type id in unspecified order, or an empty list when
     * none match or the query fails.
     */
    public synchronized List<StickerBean> getStickerList(int typeId) {
        SQLiteDatabase db = instance.getReadableDatabase();
        List<StickerBean> list = new ArrayList<>();
        try {
            Cursor cursor = db.query(STICKER_TABLE, null, Sticker.TYPEID + "=?", new String[]{String.valueOf(typeId)}, null, null, null);
            while (cursor.moveToNext()) {
                StickerBean bean = new StickerBean();
                bean.setId(cursor.getInt(cursor.getColumnIndex(Sticker.ID)));
                bean.setTypeId(cursor.getInt(cursor.getColumnIndex(Sticker.TYPEID)));
                bean.setVersion(cursor.getInt(cursor.getColumnIndex(Sticker.VERSION)));
                bean.setUrl(cursor.getString(cursor.getColumnIndex(Sticker.URL)));
                bean.setMd5(cursor.getString(cursor.getColumnIndex(Sticker.MD5)));
                bean.setSize(cursor.getInt(cursor.getColumnIndex(Sticker.SIZE)));
                bean.setStatus(cursor.getInt(cursor.getColumnIndex(Sticker.STATUS)));
                bean.setPath(cursor.getString(cursor.getColumnIndex(Sticker.PATH)));
                bean.setThumbnailsPath(cursor.getString(cursor.getColumnIndex(Sticker.THUMBNAILSPATH)));
                bean.setUse(cursor.getInt(cursor.getColumnIndex(Sticker.ISUSE)) == 0 ? true : false);
                bean.setDownloadTime(cursor.getLong(cursor.getColumnIndex(Sticker.DOWNLOADTIME)));
                bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex(Sticker.UPDATETIME)));
                list.add(bean);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * Selects rows with isUse = 0, which under the inverted encoding are the stickers marked as
     * used, newest updateTime first; e.g. used stickers with update times 50 and 90 come back as
     * 90 then 50, and unused ones are left out.
     */
    public synchronized List<StickerBean> getRecentlyStickerList() {
        SQLiteDatabase db = instance.getReadableDatabase();
        List<StickerBean> list = new ArrayList<>();
        try {
            Cursor cursor = db.query(STICKER_TABLE, null, Sticker.ISUSE + "=?", new String[]{String.valueOf(0)}, null, null, Sticker.UPDATETIME + " desc");
            while (cursor.moveToNext()) {
                StickerBean bean = new StickerBean();
                bean.setId(cursor.getInt(cursor.getColumnIndex(Sticker.ID)));
                bean.setTypeId(cursor.getInt(cursor.getColumnIndex(Sticker.TYPEID)));
                bean.setVersion(cursor.getInt(cursor.getColumnIndex(Sticker.VERSION)));
                bean.setUrl(cursor.getString(cursor.getColumnIndex(Sticker.URL)));
                bean.setMd5(cursor.getString(cursor.getColumnIndex(Sticker.MD5)));
                bean.setSize(cursor.getInt(cursor.getColumnIndex(Sticker.SIZE)));
                bean.setStatus(cursor.getInt(cursor.getColumnIndex(Sticker.STATUS)));
                bean.setPath(cursor.getString(cursor.getColumnIndex(Sticker.PATH)));
                bean.setThumbnailsPath(cursor.getString(cursor.getColumnIndex(Sticker.THUMBNAILSPATH)));
                bean.setUse(cursor.getInt(cursor.getColumnIndex(Sticker.ISUSE)) == 0 ? true : false);
                bean.setDownloadTime(cursor.getLong(cursor.getColumnIndex(Sticker.DOWNLOADTIME)));
                bean.setUpdateTime(cursor.getLong(cursor.getColumnIndex(Sticker.UPDATETIME)));
                list.add(bean);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }

    /**
     * True when no row has this id, which includes a lookup that failed; the lock is taken inside
     * getStickerById rather than here.
     */
    public boolean isNewSticker(int id) {
        return getStickerById(id) == null ? true : false;
    }

    /**
     * Bulk insert into the plain template table inside one transaction, so the rows are committed
     * together when endTransaction runs after setTransactionSuccessful. Existing names are not
     * checked, so a template already stored is added again as a second row.
     */
    public synchronized void insertTemplates(int scalcTime, List<Template> templates) {

        SQLiteDatabase db = instance.getWritableDatabase();
        // Every insert until endTransaction joins this transaction instead of committing on its
        // own.
        db.beginTransaction(); // 手动设置开始事务
        // 批量插入逻辑
        try {
            for (Template temp : templates) {
                ContentValues values = new ContentValues();
                values.put(TemplateTable.TEMPLATENAME, temp.getTemplate_name());
                values.put(TemplateTable.TEMPLATETYPE, temp.getTemplate_type());
                values.put(TemplateTable.TEMPLATEIMAGEID, temp.getTemplate_img_id());
                values.put(TemplateTable.TEMPLATEPOINTID, temp.getTemplate_point_id());
                values.put(TemplateTable.TEMPLATEBLOCKS, temp.getBlocks());
                values.put(TemplateTable.TEMPLATEORDER, temp.getOrder());
                // insert reports a failed row with -1 instead of throwing, so the loop keeps going
                // and the other rows still commit.
                db.insert(TEMPLATE_TABLE, null, values);
            }
            db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

            db.endTransaction(); // 处理完成

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Maps 1660 to the 1660 table and every other scale, including 1080, to the plain table, which
     * table already holds before the switch; e.g. scal 720 checks the plain table. Returns true
     * when any row has the name, and false on no match or a caught error.
     */
    public synchronized boolean hasTemplate(int scal, String name) {
        boolean exists = false;
        SQLiteDatabase db = instance.getReadableDatabase();
        try {
            String table = TEMPLATE_TABLE;
            switch (scal) {
                case 1080:
                    table = TEMPLATE_TABLE;
                    break;
                case 1660:
                    table = TEMPLATE_TABLE_1660;
                    break;
            }
            Cursor cursor = db.query(table, null, TemplateTable.TEMPLATENAME + "=?",
                    new String[]{name}, null, null, null);
            if (cursor.moveToNext()) {
                exists = true;
            } else {
                exists = false;
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return exists;
    }

    /**
     * Per-template upsert keyed on template name: hasTemplate looks the name up in the table for
     * scal, then updateTemplate or insertTemplate writes there. Each template costs two open and
     * close cycles, and because this method is synchronized the whole loop runs under one lock
     * that the nested calls reenter.
     */
    public synchronized void instertOrUpdateTemplate(int scal, List<Template> templates) {
        String table = TEMPLATE_TABLE;
        switch (scal) {
            case 1080:
                table = TEMPLATE_TABLE;
                break;
            case 1660:
                table = TEMPLATE_TABLE_1660;
                break;
            default:
                table = TEMPLATE_TABLE;
                break;
        }
        for (Template temp : templates) {
            Log.e("....", "....." + temp.getTemplate_name());
            // hasTemplate resolves scal the same way as the switch above, so the lookup and
            // the following write always hit the same table.
            boolean exists = hasTemplate(scal, temp.getTemplate_name());
            if (exists) {
                // Updates by name, so every row with this name in the chosen table is overwritten
                // with the same values.
                updateTemplate(table, temp);
            } else {
                insertTemplate(table, temp);
            }
        }
    }

    /**
     * Empties both template tables by dropping and recreating them with the onCreate columns;
     * dropping a table also removes its autoincrement counter, so new rows start again from 1.
     */
    public synchronized void clearTemplateTable() {
        SQLiteDatabase db = instance.getWritableDatabase();
        try {
            // Without IF EXISTS a missing table makes this DROP throw SQLException; the catch then
            // skips every later statement, so neither table is recreated in that call.
            db.execSQL("DROP TABLE " + TEMPLATE_TABLE);
            db.execSQL("DROP TABLE " + TEMPLATE_TABLE_1660);

            // This column list must match onCreate; a change to the template schema has to be made
            // in both places.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TEMPLATE_TABLE +
                    "(_id" + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    TemplateTable.TEMPLATENAME + " VARCHAR," +
                    TemplateTable.TEMPLATETYPE + " INTEGER," +
                    TemplateTable.TEMPLATEIMAGEID + " INTEGER," +
                    TemplateTable.TEMPLATEPOINTID + " INTEGER," +
                    TemplateTable.TEMPLATEORDER + " INTEGER," +
                    TemplateTable.TEMPLATEBLOCKS + " INTEGER" +
                    ")");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TEMPLATE_TABLE_1660 +
                    "(_id" + " INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    TemplateTable.TEMPLATENAME + " VARCHAR," +
                    TemplateTable.TEMPLATETYPE + " INTEGER," +
                    TemplateTable.TEMPLATEIMAGEID + " INTEGER," +
                    TemplateTable.TEMPLATEPOINTID + " INTEGER," +
                    TemplateTable.TEMPLATEORDER + " INTEGER," +
                    TemplateTable.TEMPLATEBLOCKS + " INTEGER" +
                    ")");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

    }

    /**
     * Writes one row into the named table; the name is concatenated into SQL by insert, so callers
     * pass one of the two template table constants, as instertOrUpdateTemplate does.
     */
    public synchronized void insertTemplate(String table, Template temp) {

        SQLiteDatabase db = instance.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(TemplateTable.TEMPLATENAME, temp.getTemplate_name());
            values.put(TemplateTable.TEMPLATETYPE, temp.getTemplate_type());
            values.put(TemplateTable.TEMPLATEIMAGEID, temp.getTemplate_img_id());
            values.put(TemplateTable.TEMPLATEPOINTID, temp.getTemplate_point_id());
            values.put(TemplateTable.TEMPLATEBLOCKS, temp.getBlocks());
            values.put(TemplateTable.TEMPLATEORDER, temp.getOrder());
            db.insert(table, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    /**
     * Rewrites the row or rows whose templateName equals the bean's name in the named table,
     * writing the name back unchanged; a name with no row updates nothing.
     */
    public synchronized void updateTemplate(String table, Template temp) {
        SQLiteDatabase db = instance.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(TemplateTable.TEMPLATENAME, temp.getTemplate_name());
            values.put(TemplateTable.TEMPLATETYPE, temp.getTemplate_type());
            values.put(TemplateTable.TEMPLATEIMAGEID, temp.getTemplate_img_id());
            values.put(TemplateTable.TEMPLATEPOINTID, temp.getTemplate_point_id());
            values.put(TemplateTable.TEMPLATEBLOCKS, temp.getBlocks());
            values.put(TemplateTable.TEMPLATEORDER, temp.getOrder());
            db.update(table, values, TemplateTable.TEMPLATENAME + "=?", new String[]{temp.getTemplate_name()});
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.close();
        }
    }

    /**
     * Returns the templates in the scale's table with the given block count, sorted by _order
     * ascending, SQLite's default direction; e.g. scal 1660 and blocks 3 reads the 1660 table's
     * rows with blocks = 3, lowest order first. Unknown scales read the plain table, and a caught
     * error returns the rows read so far.
     */
    public synchronized List<Template> getTemplateByBlocks(int scal, int blocks) {
        SQLiteDatabase db = instance.getReadableDatabase();
        String table = TEMPLATE_TABLE;
        List<Template> list = new ArrayList<>();
        try {
            switch (scal) {
                case 1080:
                    table = TEMPLATE_TABLE;
                    break;
                case 1660:
                    table = TEMPLATE_TABLE_1660;
                    break;
                default:
                    table = TEMPLATE_TABLE;
                    break;
            }
            Cursor cursor = db.query(table, null, TemplateTable.TEMPLATEBLOCKS + "=?", new String[]{String.valueOf(blocks)}, null, null, TemplateTable.TEMPLATEORDER);
            while (cursor.moveToNext()) {
                Template template = new Template();
                // Every column except _id is copied, so the returned templates carry no row id and
                // are matched later only by name.
                template.setTemplate_name(cursor.getString(cursor.getColumnIndex(TemplateTable.TEMPLATENAME)));
                template.setBlocks(cursor.getInt(cursor.getColumnIndex(TemplateTable.TEMPLATEBLOCKS)));
                template.setOrder(cursor.getInt(cursor.getColumnIndex(TemplateTable.TEMPLATEORDER)));
                template.setTemplate_type(cursor.getInt(cursor.getColumnIndex(TemplateTable.TEMPLATETYPE)));
                template.setTemplate_img_id(cursor.getInt(cursor.getColumnIndex(TemplateTable.TEMPLATEIMAGEID)));
                template.setTemplate_point_id(cursor.getInt(cursor.getColumnIndex(TemplateTable.TEMPLATEPOINTID)));
                list.add(template);
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        return list;
    }

}
