/*
 * Loads every built-in template once, in the constructor, by asking TemplateLoader for ids 0, 1, 2
 * and so on until it returns null, so a template's id equals its list position. Each item view
 * must be an ImageView, and it shows a freshly drawn 120 px preview. On bind, the view's tag is
 * set to the position, and the shared click listener reads that tag to know which template was
 * tapped.
 */
package com.nordetix.doubleexposure.test.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.pip.template.PipTemplate;
import com.nordetix.doubleexposure.shapejigsaw.model.JigsawTemplate2;
import com.nordetix.doubleexposure.shapejigsaw.model.ShapeBlock;
import com.nordetix.doubleexposure.utils.TemplateLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in shape templates (ids from 0 up to the first that TemplateLoader doesn't know),
 * each drawn as its blocks on a small square. A tapped item reaches the listener with its
 * template id as the view's tag.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateHolder> {
  private static final int PREVIEW_SIZE = 120;

  private final Context context;
  private final View.OnClickListener listener;
  private final List<JigsawTemplate2> templates = new ArrayList<>();

  public TemplateAdapter(Context context, View.OnClickListener listener) {
    this.context = context;
    this.listener = listener;
    JigsawTemplate2 template;
    // Loading stops at the first missing id, so a gap ends the list even if later ids exist.
    while ((template = TemplateLoader.loadTemplate(context, templates.size())) != null) {
      templates.add(template);
    }
  }

  @Override
  public TemplateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_shape_template, parent, false);
    view.setOnClickListener(listener);
    return new TemplateHolder(view);
  }

  @Override
  public void onBindViewHolder(TemplateHolder holder, int position) {
    // The tag is the position, which equals the template id because the templates were loaded in
    // id order.
    holder.itemView.setTag(position);
    ((ImageView) holder.itemView).setImageBitmap(drawPreview(templates.get(position)));
  }

  @Override
  public int getItemCount() {
    return templates.size();
  }

  private Bitmap drawPreview(JigsawTemplate2 template) {
    Bitmap bitmap = Bitmap.createBitmap(PREVIEW_SIZE, PREVIEW_SIZE, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    // Template coordinates are in PipTemplate.SIZE units; this scale maps them onto the 120 px
    // preview.
    float scale = PREVIEW_SIZE / (float) PipTemplate.SIZE;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.GRAY);
    for (ShapeBlock block : template.getBlocks()) {
      // Each block is inset by 2 px on every side, so neighbouring blocks are separated by white
      // gaps.
      canvas.drawRect(block.getLeft() * scale + 2, block.getTop() * scale + 2,
          (block.getLeft() + block.getWidth()) * scale - 2, (block.getTop() + block.getHeight()) * scale - 2, paint);
    }
    return bitmap;
  }
}
