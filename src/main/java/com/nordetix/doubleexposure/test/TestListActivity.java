/*
 * Test screen that lists templates in a horizontal recycler. When one is clicked, it asks the
 * system for an image, then opens PipTestActivity with that image's file path and the chosen
 * template id. The clicked template id is kept in a field between the click and the picker's
 * result, because the result intent does not carry it.
 */
package com.nordetix.doubleexposure.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetix.core.util.FileUtils;
import com.nordetix.doubleexposure.test.adapter.TemplateAdapter;
import com.nordetix.filtergrid.R;

public class TestListActivity extends FragmentActivity implements View.OnClickListener {

    @Bind(R.id.recycler)
    RecyclerView mRecycler;
    private int templateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_list);
        ButterKnife.bind(this);
        setupRecycler();
    }

    private void setupRecycler() {
        TemplateAdapter adapter = new TemplateAdapter(this, this);
        mRecycler.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only views tagged with an Integer template id start the picker; any other click is
        // ignored.
        if (tag == null || !(tag instanceof Integer)) {
            return;
        }
        templateId = (Integer) tag;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    launchPipTest(selectedImage);
                } else {
                    // Cancelling the picker, or any other result that is not OK, closes this
                    // screen rather than returning to the list.
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void launchPipTest(Uri uri) {
        // A result with no uri starts nothing.
        if (uri != null) {
            Intent intent = new Intent(this, PipTestActivity.class);
            intent.putExtra("extra_image_url", FileUtils.getFilePath(this, uri));
            intent.putExtra("extra_template_id", templateId);
            startActivity(intent);
        }
    }
}
