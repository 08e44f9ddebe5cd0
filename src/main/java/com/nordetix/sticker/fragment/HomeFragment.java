package com.nordetix.sticker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.doubleexposure.MainPicActivity;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.sticker.activity.PhotoEditActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The home tab: the way into the editors (collage through the picker's "more" mode, double
 * exposure through its "limit" mode) and the user's saved works, newest first. A tap opens a
 * work; a long press enters the select mode, where taps mark works and the delete button removes
 * the marked ones.
 */
public class HomeFragment extends BaseFragment implements RefreshablePage, View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    final List<String> works = new ArrayList<>();
    final Set<String> selected = new HashSet<>();
    boolean selectMode;

    private HomeWorksAdapter adapter;
    private View emptyView;
    private View deleteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.btn_home_collage).setOnClickListener(this);
        view.findViewById(R.id.btn_home_exposure).setOnClickListener(this);
        deleteButton = view.findViewById(R.id.btn_home_delete);
        deleteButton.setOnClickListener(this);
        emptyView = view.findViewById(R.id.tv_home_empty);
        GridView grid = (GridView) view.findViewById(R.id.grid_home_works);
        grid.setAdapter(adapter = new HomeWorksAdapter(this, getActivity(), R.layout.item_home_work, works));
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        reload(true);
        return view;
    }

    @Override
    public void refresh() {
        reload(false);
    }

    /**
     * Reads the saved works again. With exitSelect the select mode ends; otherwise marks of works
     * that are still there stay.
     */
    public void reload(boolean exitSelect) {
        if (adapter == null) {
            return;
        }
        works.clear();
        File[] files = new File(AppConfig.SAVE_PATH).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                // Hidden files (the scratch image) are no works.
                if (file.isFile() && !file.getName().startsWith(".")) {
                    works.add(file.getAbsolutePath());
                }
            }
            Collections.reverse(works);
        }
        selected.retainAll(works);
        if (exitSelect) {
            selectMode = false;
            selected.clear();
        }
        updateViews();
    }

    /**
     * @return true when a select mode was left, false when there was none.
     */
    public boolean exitSelectMode() {
        if (!selectMode) {
            return false;
        }
        selectMode = false;
        selected.clear();
        updateViews();
        return true;
    }

    private void updateViews() {
        emptyView.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_home_collage) {
            // "more" takes 2 to 9 photos; the editor opens on templates of that many blocks.
            startActivity(new Intent(getActivity(), LocalImagesPickActivity.class).setType("more"));
        } else if (id == R.id.btn_home_exposure) {
            openExposurePicker();
        } else if (id == R.id.btn_home_delete) {
            for (String path : selected) {
                new File(path).delete();
            }
            reload(true);
        }
    }

    /**
     * The picker's "limit" mode takes two photos, then starts the double-exposure editor with the
     * built-in template.
     */
    private void openExposurePicker() {
        Intent intent = new Intent(getActivity(), LocalImagesPickActivity.class);
        intent.setType("limit");
        intent.putExtra("key_limit_img_max", 2);
        intent.putExtra("key_fragment_tag", MainPicActivity.TAG_EXPOSURE);
        intent.putExtra("extra_pip_template_id", 1000000);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = works.get(position);
        if (selectMode) {
            if (!selected.remove(path)) {
                selected.add(path);
            }
            updateViews();
        } else {
            Intent intent = new Intent(getActivity(), PhotoEditActivity.class);
            intent.putExtra(MainPicActivity.EXTRA_NEW_PHOTO_PATH, path);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!selectMode) {
            selectMode = true;
            selected.add(works.get(position));
            updateViews();
        }
        return true;
    }
}
