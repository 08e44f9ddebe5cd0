package com.nordetix.doubleexposure.shapejigsaw.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape template: its blocks, where its images come from and its background. The source is the
 * package that serves the template's assets (null: this app), the unzip path the folder of a
 * downloaded template (null: none). The background is a colour, or else the pattern image, read
 * from the dispatcher package, the assets or a file.
 */
public class JigsawTemplate2 {
  private int id;
  private List<ShapeBlock> blocks = new ArrayList<>();
  private String source;
  private String unzipPath;
  private int backgroundColor;
  private String pattern;
  private String dispatcher;
  private boolean assetPattern;
  private String coverUrl;

  public JigsawTemplate2(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public void addBlock(ShapeBlock block) {
    blocks.add(block);
    block.setIndex(blocks.size() - 1);
  }

  public List<ShapeBlock> getBlocks() {
    return blocks;
  }

  /** Numbers the blocks again in list order, so block indices match the views built from them. */
  public void relayout() {
    for (int i = 0; i < blocks.size(); i++) {
      blocks.get(i).setIndex(i);
    }
  }

  public String getTemplateSource() {
    return source;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getUnzipPath() {
    return unzipPath;
  }

  public void setUnzipPath(String unzipPath) {
    this.unzipPath = unzipPath;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public String getPattern() {
    return pattern;
  }

  public void setPattern(String pattern, boolean assetPattern) {
    this.pattern = pattern;
    this.assetPattern = assetPattern;
  }

  public boolean isAssetPattern() {
    return assetPattern;
  }

  public String getDispatcher() {
    return dispatcher;
  }

  public void setDispatcher(String dispatcher) {
    this.dispatcher = dispatcher;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }
}
