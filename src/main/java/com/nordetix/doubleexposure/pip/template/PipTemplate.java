package com.nordetix.doubleexposure.pip.template;

import com.nordetix.doubleexposure.shapejigsaw.model.JigsawTemplate2;
import com.nordetix.doubleexposure.shapejigsaw.model.ShapeBlock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A double-exposure (PIP) template: a 1080x1080 shape template whose blocks all show the bottom
 * photo, with the up photo blended over it. The built-in one has the photo as background and
 * once more, framed, in the middle; a downloaded one is a folder with template.json
 * ({"blocks":[{"left","top","width","height","mask"}], "cover", "background"}) and its images.
 */
public class PipTemplate {
  public static final int SIZE = 1080;

  private final int id;
  private final JigsawTemplate2 jigsawTemplate;

  public PipTemplate(int id, JigsawTemplate2 jigsawTemplate) {
    this.id = id;
    this.jigsawTemplate = jigsawTemplate;
  }

  public int getId() {
    return id;
  }

  public JigsawTemplate2 getJigsawTemplate() {
    return jigsawTemplate;
  }

  public static PipTemplate createDefault(int id) {
    JigsawTemplate2 template = new JigsawTemplate2(id);
    template.addBlock(new ShapeBlock(0, 0, SIZE, SIZE, null));
    int inset = SIZE / 8;
    template.addBlock(new ShapeBlock(inset, inset, SIZE - 2 * inset, SIZE - 2 * inset, null));
    return new PipTemplate(id, template);
  }

  /** The template unpacked in folder, or null when it has no readable template.json. */
  public static PipTemplate fromFolder(int id, String folder) {
    File file = new File(folder, "template.json");
    if (!file.isFile()) {
      return null;
    }
    try {
      FileInputStream in = new FileInputStream(file);
      byte[] data = new byte[(int) file.length()];
      int read = 0;
      while (read < data.length) {
        int n = in.read(data, read, data.length - read);
        if (n < 0) break;
        read += n;
      }
      in.close();
      JSONObject json = new JSONObject(new String(data, 0, read, "UTF-8"));
      JigsawTemplate2 template = new JigsawTemplate2(id);
      template.setUnzipPath(folder);
      JSONArray blocks = json.getJSONArray("blocks");
      for (int i = 0; i < blocks.length(); i++) {
        JSONObject b = blocks.getJSONObject(i);
        template.addBlock(new ShapeBlock(b.getInt("left"), b.getInt("top"), b.getInt("width"),
            b.getInt("height"), b.optString("mask", null)));
      }
      if (json.has("cover")) {
        template.setCoverUrl(new File(folder, json.getString("cover")).getAbsolutePath());
      }
      if (json.has("background")) {
        template.setPattern(new File(folder, json.getString("background")).getAbsolutePath(), false);
      }
      return new PipTemplate(id, template);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * A template given as a folder or as a zip, which is unpacked into the folder of its name less
   * the extension the first time.
   */
  public static PipTemplate fromZip(int id, String zipPath) {
    File zip = new File(zipPath);
    if (zip.isDirectory()) {
      return fromFolder(id, zipPath);
    }
    String name = zip.getName();
    int dot = name.lastIndexOf('.');
    File folder = new File(zip.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_files");
    if (!folder.isDirectory() && !unzip(zip, folder)) {
      return null;
    }
    return fromFolder(id, folder.getAbsolutePath());
  }

  /** Unpacks the zip into folder; false when it can't be read or written. */
  public static boolean unzip(File zip, File folder) {
    try {
      ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
      byte[] buffer = new byte[8192];
      ZipEntry entry;
      while ((entry = in.getNextEntry()) != null) {
        File out = new File(folder, entry.getName());
        if (entry.isDirectory()) {
          out.mkdirs();
          continue;
        }
        out.getParentFile().mkdirs();
        FileOutputStream os = new FileOutputStream(out);
        int n;
        while ((n = in.read(buffer)) > 0) {
          os.write(buffer, 0, n);
        }
        os.close();
      }
      in.close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
