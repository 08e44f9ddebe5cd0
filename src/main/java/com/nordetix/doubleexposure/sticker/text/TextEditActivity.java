/*
 * Edits a text sticker whose settings come from the launching intent or else from the last saved
 * sticker. The tab row either enables typing with the soft keyboard or swaps in a font, text color
 * or background color panel, and those panels' callbacks write into the same sticker object. The
 * panel container reports its measured size here, and that height lifts the tab row through its
 * bottom margin while the global layout listener is detached. Confirming with non-empty text
 * returns the sticker to the caller and saves it as the next default.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.nordetix.common.utils.AppConfigUtil;
import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.imagespick.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class TextEditActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
        OnSizeChangeListener, OnBackgroundColorChangedListener, OnTextColorChangedListener, OnFontChangedListener {
    
    /**
     * The caller receives the edited sticker in onActivityResult under
     * "result_key_text_sticker_info", and only when the user confirmed non-empty text.
     */
    public static final void startForEdit(Activity caller, TextStickerInfo info, int requestCode){
        Intent intent = new Intent(caller, TextEditActivity.class);
        intent.putExtra("text_sticker_info", info);
        caller.startActivityForResult(intent, requestCode);
    }
    
    private final String TAG = TextEditActivity.class.getSimpleName();
    
    private EditText editText;
    private RadioGroup tabGroup;
    
    View rootView;
    private InputMethodManager inputMethodManager;
    private TextStickerInfo stickerInfo;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApplication)getApplication()).registerActivity(this);
        setContentView(R.layout.activity_edit_text);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Must run before initViews: bindStickerToEditText reads stickerInfo, and the alignment
        // list that cycleAlignment indexes is filled here.
        loadStickerInfo();
        initViews();
    }
    
    private void initViews(){
        editText = (EditText) findViewById(R.id.et_edit_text);
        bindStickerToEditText();
        alignButton = (ImageButton)findViewById(R.id.ib_align);
        alignButton.setOnClickListener(this);
        updateAlignIcon();
        ((SizeChangeListenableFrameLayout) findViewById(R.id.fl_function_fragment_container)).setOnSizeChangeListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab_indicator_container);
        // rootView has to be assigned before registerLayoutListener, which reaches its
        // ViewTreeObserver.
        rootView = findViewById(R.id.fl_rootview);
        registerLayoutListener();
        // The listener is attached before check so that selecting the edit tab goes through
        // onCheckedChanged, which removes any panel, makes the text editable and shows the
        // keyboard.
        tabGroup.setOnCheckedChangeListener(this);
        tabGroup.check(R.id.rb_tab_text_edit);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }
    
    private void bindStickerToEditText(){
        editText.setHorizontallyScrolling(true);
        editText.setVerticalScrollBarEnabled(true);
        editText.setVerticalFadingEdgeEnabled(true);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_edit_text_text_size));
        editText.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.text_edit_text_max_height));
        // Starts non-focusable; setEditable turns focus and cursor on only while the edit tab is
        // selected.
        editText.setFocusableInTouchMode(false);
        editText.setClickable(false);
        editText.setTextColor(stickerInfo.textColor);
        editText.setBackgroundColor(stickerInfo.backgroundColor);
        editText.setGravity(stickerInfo.gravity);
        if(!TextUtils.isEmpty(stickerInfo.text)){
            editText.setText(stickerInfo.text);
        }
        // A font file that fails to load is only logged, and the editor keeps its current
        // typeface.
        if (!TextUtils.isEmpty(stickerInfo.fontPath)) {
            try {
                Typeface tf = Typeface.createFromFile(stickerInfo.fontPath);
                editText.setTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
    }
    
    private void registerLayoutListener() {
        // Removed first, so an empty container that reports again adds no second copy.
        unregisterLayoutListener();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }
    
    @SuppressLint("NewApi")
    private void unregisterLayoutListener(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }
    
    /**
     * Created with this activity; removed again in onDestroy so the root view's observer stops
     * holding it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new TextEditLayoutListener(this);
    
    /**
     * Package-visible so other code in this package can call it. Layout params are reassigned only
     * on a real change, because setLayoutParams requests another layout pass.
     */
    final void setBottomMargin(int bottomMargin){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabGroup.getLayoutParams();
        if(params.bottomMargin != bottomMargin){
          params.bottomMargin = bottomMargin;
          tabGroup.setLayoutParams(params);
        }
    }
    
    private void loadStickerInfo(){
        if(getIntent().hasExtra("text_sticker_info")){
            stickerInfo = (TextStickerInfo) getIntent().getSerializableExtra("text_sticker_info");
        } else {
            // With no intent extra, the sticker last saved on confirm is reused. The
            // special-edition override replaces gravity and text with a fixed centered greeting,
            // and any exception from that check is only logged.
            stickerInfo = TextStickerHelper.loadLastStickerInfo(getApplicationContext());
            try {
                if (AppConfigUtil.isSpecialEdition()) {
                    stickerInfo.gravity = Gravity.CENTER;
                    stickerInfo.text = "Happy Birthday \nTo Alex !!! :)";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The order here is the order the align button steps through: LEFT, CENTER, RIGHT, then
        // back to LEFT.
        alignments.add(Gravity.LEFT);
        alignments.add(Gravity.CENTER);
        alignments.add(Gravity.RIGHT);
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED, the same as
        // tapping cancel.
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
       switchFragment(checkedId);
       switch(checkedId){
           case R.id.rb_tab_text_edit:
               showKeyboard();
               break;
           default:
               hideKeyboard();
           break;
       }
    }
    
    private void switchFragment(int checkedId){
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        boolean edit = checkedId == R.id.rb_tab_text_edit;
        // The edit tab only removes the shown panel, which leaves the container empty so it can
        // measure to zero height. Any other tab replaces the panel. commitAllowingStateLoss still
        // commits after the state has been saved, at the risk of that change being lost on
        // restore.
        if (edit) {
            Fragment shownFragment = getFragmentManager().findFragmentById(R.id.fl_function_fragment_container);
            if (shownFragment != null) {
                transaction.remove(shownFragment).commitAllowingStateLoss();
            }
        } else {
            Fragment fragment = createFragment(checkedId);
            // An id that createFragment does not know gives null, so no transaction is committed,
            // but typing is still turned off below.
            if (fragment != null) {
                transaction.replace(R.id.fl_function_fragment_container, fragment).commitAllowingStateLoss();
            }
        }
        setEditable(edit);
    }
    
    private void setEditable(boolean editable){
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        if(editable){
            // Puts the cursor after the last character, e.g. at 5 for "hello".
            editText.setSelection(getTextLength());
            editText.requestFocus();
        }
    }
    
    private int getTextLength(){
        return editText.getText().length();
    }
    
    private Fragment createFragment(int checkedId) {
        Fragment fragment = null;
        switch (checkedId) {
        case R.id.rb_tab_font_select:
            Log.e(TAG, "........" + stickerInfo.toString());
            fragment = FontPickerFragment.newInstance(stickerInfo.fontName);
            break;
        case R.id.rb_tab_text_color_select:
            Log.e(TAG, "........" + stickerInfo.toString());
            fragment = TextColorFragment.newInstance(stickerInfo.textColor);
            break;
        case R.id.rb_tab_background_color_select:
            Log.e(TAG, "........" + stickerInfo.toString());
            fragment = BackgroundColorFragment.newInstance(stickerInfo.backgroundColor);
            break;
        }
        return fragment;
    }
    
    public void showKeyboard() {
        // This toggles the soft input, so calling it while the keyboard is already up can hide it
        // rather than show it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    
    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }
    boolean keyboardHidden = true;
    private ImageButton alignButton;
    private List<Integer> alignments = new ArrayList<Integer>();
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLayoutListener();
        ((MyApplication)getApplication()).unregisterActivity(this);
        System.gc();
    }
    
    @Override
    public void onEditorSizeChanged(int w, int h, int oldw, int oldh) {
        // A zero height means no panel is shown: the tab row drops back to the bottom and the
        // layout listener is attached again. A nonzero height, e.g. 300, detaches the listener and
        // sets a 300 px bottom margin, so the tabs sit above the panel.
        if(h == 0){
            setBottomMargin(0);
            keyboardHidden = true;
            registerLayoutListener();
        } else {
            keyboardHidden = false;
            unregisterLayoutListener();
            setBottomMargin(h);
        }
    }

    @Override
    public void onBackgroundColorChanged(int color) {
        editText.setBackgroundColor(color);
        stickerInfo.backgroundColor = color;
    }

    @Override
    public void onTextColorChanged(int color) {
        editText.setTextColor(color);
        stickerInfo.textColor = color;
    }

    @Override
    public void onFontChanged(String name, String path, Typeface typeface) {
        // A null typeface leaves the displayed face as it is, but the name and path are still
        // stored, and bindStickerToEditText reloads from that path on the next edit.
        if (typeface != null) {
            editText.setTypeface(typeface);
        }
        stickerInfo.fontName = name;
        stickerInfo.fontPath = path;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_ok:
                String text = editText.getText().toString();
                // With empty text the activity still finishes, but without a result or a save, so
                // the caller sees a cancel.
                if(!TextUtils.isEmpty(text)){
                    stickerInfo.text = text;
                    Intent data = new Intent();
                    data.putExtra("result_key_text_sticker_info", stickerInfo);
                    setResult(RESULT_OK, data);
                    TextStickerHelper.saveStickerInfo(getApplicationContext(), stickerInfo);
                }
                hideKeyboard();
                finish();
                break;
            case R.id.ib_align:
                cycleAlignment();
                break;
            case R.id.tv_cancel:
                hideKeyboard();
                finish();
                break;
        }
    }
    
    private void updateAlignIcon() {
        editText.setGravity(stickerInfo.gravity);
        int resourceId = R.drawable.selector_align_center;
        // Any gravity other than LEFT or RIGHT, including CENTER, keeps the centered icon.
        switch (stickerInfo.gravity) {
        case Gravity.LEFT:
            resourceId = R.drawable.selector_align_left;
            break;
        case Gravity.RIGHT:
            resourceId = R.drawable.selector_align_right;
            break;
        }
        alignButton.setImageResource(resourceId);
    }
    
    private void cycleAlignment(){
        // indexOf returns -1 for a gravity not in the list, so it falls to index 0 (LEFT). From
        // RIGHT at index 2 the next index is 3, which equals the size and wraps to 0.
        int alignment = alignments.indexOf(stickerInfo.gravity) + 1;
        if (alignment == alignments.size()) {
            alignment = 0;
        }
        stickerInfo.gravity = alignments.get(alignment);
        updateAlignIcon();
    }
}
