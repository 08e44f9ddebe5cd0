package com.nordetix.doubleexposure.edit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.shapejigsaw.model.JigsawTemplate2;
import com.nordetix.doubleexposure.test.adapter.TemplateAdapter;
import com.nordetix.doubleexposure.utils.TemplateLoader;

/**
 * Shape collage: the picked photo (imagePath) in every block of a shape template
 * (ShapeJigsawView, 1080x1080 scaled to the screen), the template chosen from the strip below.
 * Save writes the result and opens PhotoEditActivity, share sends it.
 */
public class TemplateCollageActivity extends ShapeCollageActivity implements View.OnClickListener {

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_collage);
        imagePath = getIntent().getStringExtra("imagePath");
        if (imagePath == null) {
            finish();
            return;
        }
        initShapeViews();
        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new TemplateAdapter(this, this));
        showTemplate(0);
    }

    private void showTemplate(int templateId) {
        JigsawTemplate2 template = TemplateLoader.loadTemplate(this, templateId);
        if (template == null) {
            return;
        }
        savedPath = null;
        mShapeJigsawView.recycleBlocks();
        mShapeJigsawView.setTemplate(template);
        for (int i = 0, size = mShapeJigsawView.getBlockSize(); i < size; i++) {
            mShapeJigsawView.getBlockViewAt(i).setImagePath(imagePath);
        }
    }

    /** A template of the strip: its id is the view's tag. */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            showTemplate((Integer) v.getTag());
        }
    }
}
