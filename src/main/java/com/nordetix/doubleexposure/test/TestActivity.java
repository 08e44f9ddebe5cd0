/*
 * Test screen that reads a number from a text field and, when the unzip button is clicked, opens
 * PipCollageActivity with that number as the template id.
 */
package com.nordetix.doubleexposure.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetix.doubleexposure.edit.PipCollageActivity;
import com.nordetix.filtergrid.R;

public class TestActivity extends Activity {

    @Bind(R.id.edit_text)
    EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_unzip)
    public void unzip() {
        // Empty or non-numeric text is no template id, and opens nothing.
        int templateId;
        try {
            templateId = Integer.parseInt(mEditText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }

        // The id travels under the extra_pip_template_id key, which is not the extra_template_id
        // key that PipTestActivity reads.
        Intent intent = new Intent(this, PipCollageActivity.class);
        intent.putExtra("extra_pip_template_id", templateId);
        startActivity(intent);
    }
}
