/*
 * Turns a Filter and a photo path into a template: the photo is decoded once at about cell size,
 * then each cell becomes a block holding its own filtered bitmap, laid out row by row and cut to
 * an oval for type 2. ApplyFilterThread also uses decode to rebuild a single block.
 */
package com.bravaDex.filtergrid.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.RectF;

import com.bravaDex.filtergrid.filter.FilterManager;
import com.bravaDex.jigsaw.model.JigsawBlock;
import com.bravaDex.jigsaw.model.JigsawTemplate2;

import org.json.JSONException;

import java.io.IOException;

/**
 * Builds the template of a Filter for a photo: the cells of a width x height result, each with
 * the photo through the cell's filter.
 */
public class TemplateFactory {
    public static JigsawTemplate2 create(Context context, Filter filter, String imagePath, int width, int height)
            throws IOException, JSONException {
        // Integer division: 1080x810 with Nine's 3x3 gives 360x270 cells, and any leftover pixels
        // stay uncovered.
        int cellWidth = width / filter.getColumns();
        int cellHeight = height / filter.getRows();
        Bitmap photo = decode(imagePath, cellWidth, cellHeight);
        LayoutTemplate template = new LayoutTemplate(width, height, filter.getType());
        int[] effects = filter.getEffects();
        for (int i = 0; i < filter.getRows() * filter.getColumns(); i++) {
            // Cells fill each row left to right, so in that example cell 5 is column 2, row 1,
            // with left 720 and top 270.
            float left = (i % filter.getColumns()) * cellWidth;
            float top = (i / filter.getColumns()) * cellHeight;
            RectF bounds = new RectF(left, top, left + cellWidth, top + cellHeight);
            // The effects repeat when there are fewer of them than cells, and each cell gets its
            // own bitmap from FilterManager.
            Bitmap cell = FilterManager.getInstance().apply(context, photo, effects[i % effects.length]);
            JigsawBlock block = new JigsawBlock(bounds, cell);
            if (filter.getType() == 2) {
                Path shape = new Path();
                // The oval is inscribed in the cell's bounds, so it is a circle only when the cell
                // is square.
                shape.addOval(bounds, Path.Direction.CW);
                block.setShape(shape);
            }
            template.addBlock(block);
        }
        // Recycled only after the loop, because every cell is filtered from this one decode.
        photo.recycle();
        return template;
    }

    /** The photo at imagePath, sampled down to about twice the given cell size. */
    public static Bitmap decode(String imagePath, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still leaves at least twice the cell
        // size: a 4000x3000 photo for 500x500 cells stops at 2, about 2000x1500.
        while (options.outWidth / (options.inSampleSize * 2) >= width * 2
                && options.outHeight / (options.inSampleSize * 2) >= height * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(imagePath, options);
        if (photo == null) {
            throw new IOException("cannot decode " + imagePath);
        }
        return photo;
    }
}
