package com.nordetix.sticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.netbean.CommonPluginBean;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.net.DownLoadFileService;

import java.io.File;

/**
 * Shows a plugin (EXTRA_CURRENT_PLUGIN). Until its zip is in the plugin cache, "use" downloads it
 * (the download's notification opens this screen again); then "use" takes it to the photo picker,
 * which opens the editor of the screen the download came from (key_fragment_tag) with two photos.
 */
public class CommonPluginPreviewActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_CURRENT_PLUGIN = "extra_current_plugin";
    public static final String EXTRA_IS_PLUGIN_PREVIEW = "extra_is_plugin_preview";
    public static final String EXTRA_STICKER_PLUGIN_TAG = "extra_sticker_plugin_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button use = new Button(this);
        use.setText(R.string.plugin_use);
        use.setOnClickListener(this);
        setContentView(use);
    }

    @Override
    public void onClick(View v) {
        CommonPluginBean.PluginBean plugin = (CommonPluginBean.PluginBean) getIntent()
                .getSerializableExtra(EXTRA_CURRENT_PLUGIN);
        File zip = new File(AppConfig.PLUGIN_CACHE_PATH, plugin.getId() + ".cache");
        if (!zip.exists()) {
            DownLoadFileService.startDownload(this, plugin);
            finish();
            return;
        }
        Intent intent = new Intent(this, LocalImagesPickActivity.class);
        intent.setType("limit");
        intent.putExtra("key_limit_img_max", 2);
        intent.putExtra("key_fragment_tag", getIntent().getStringExtra("key_fragment_tag"));
        intent.putExtra(EXTRA_IS_PLUGIN_PREVIEW, true);
        intent.putExtra("extra_zip_path", zip.getPath());
        intent.putExtra("extra_pip_template_id", plugin.getId());
        startActivity(intent);
        finish();
    }
}
