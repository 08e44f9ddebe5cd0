/*
 * Edits a text sticker's string and alignment. It reads the initial text, a gravity value and a
 * sticker id from the launching intent, then shows them in an EditText and in two sets of
 * alignment controls that both update the gravity field. Choosing the done menu item returns the
 * text, the alignment, the id and a TextStickerInfo to the caller with RESULT_OK. Back and the up
 * arrow close the screen without calling setResult, so the caller receives RESULT_CANCELED.
 */
package com.nordetix.doubleexposure.sticker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nordetix.doubleexposure.model.TextAlignment;
import com.nordetix.doubleexposure.sticker.text.TextStickerHelper;
import com.nordetix.doubleexposure.sticker.text.TextStickerInfo;
import com.nordetix.doubleexposure.utils.SaveStateHelper;
import com.nordetix.filtergrid.R;

public class TextStickerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * 用户输入的文本框
     */
    private EditText editText;

    /**
     * 对齐方式单选按钮组
     */
    private RadioGroup gravityGroup;

    /**
     * 当前编辑Id
     */
    private int stickerId;

    /**
     * 文本对齐方式
     */
    private TextAlignment gravity = TextAlignment.LEFT;

    /**
     * Uses the same exit transition as the done path but sets no result.
     */
    @Override
    public void onBackPressed() {
        finish();
        exitAnimation();
    }

    /**
     * 隐藏键盘并关闭页面
     */
    private void hideKeyboardAndFinish() {
        // Hides the keyboard while the EditText is still in its window, then finishes.
        hideKeyboard();
        finish();
        exitAnimation();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Hides the keyboard if it is open; a closed keyboard stays closed.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the content area when the soft keyboard opens, so the EditText and
        // the alignment controls are not covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_text_sticker);

        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        // A missing "text" extra gives null. A missing "id" gives -1, which is sent back unchanged
        // in the done result.
        String initText = intent.getStringExtra("text");
        // This local shadows the gravity field. It is compared against Gravity constants below:
        // three combinations become numbers for TextAlignment.fromValue, and any other value,
        // including the Gravity.LEFT default, is passed on as it is.
        int gravity = intent.getIntExtra("gravity", Gravity.LEFT);
        stickerId = intent.getIntExtra("id", -1);

        editText = (EditText) findViewById(R.id.sticker_text);
        editText.setText(initText);
        CharSequence text = editText.getText();
        // Puts the cursor after the initial text so typing appends to it. The check guards the
        // cast, since only a Spannable can hold a selection.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        ViewGroup gravityContainer = (ViewGroup) findViewById(R.id.container);
        // A second set of alignment controls. Their clicks go to onClick, which updates the
        // EditText and the field but not the radio group's check.
        View leftTextAlign = gravityContainer.findViewById(R.id.textAlign1);
        View centerTextAlign = gravityContainer.findViewById(R.id.textAlign2);
        View rightTextAlign = gravityContainer.findViewById(R.id.textAlign3);
        leftTextAlign.setOnClickListener(this);
        centerTextAlign.setOnClickListener(this);
        rightTextAlign.setOnClickListener(this);

        gravityGroup = (RadioGroup) findViewById(R.id.sticker_orientation_group);
        switch (gravity) {
            case Gravity.CENTER:
                gravity = 1;
                break;
            case Gravity.CENTER_VERTICAL | Gravity.LEFT:
                gravity = 2;
                break;
            case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                gravity = 4;
                break;
            default:
        }
        // Runs before the listener is attached, so the check made inside applyGravity does not
        // reach onCheckedChanged.
        applyGravity(gravity);
        gravityGroup.setOnCheckedChangeListener(this);

        ActionBar bar = getActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayUseLogoEnabled(false);
        bar.setTitle(R.string.addText);
        bar.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.top_bar_bg));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item added here has no explicit id, so onOptionsItemSelected treats every item
        // other than home as done.
        MenuItem result = menu.add(getString(R.string.option_done));
        result.setIcon(R.drawable.icon_nav_done);
        result.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Closes without a result, as back does, and then lets the base class see the event.
            case android.R.id.home:
                hideKeyboardAndFinish();
                return super.onOptionsItemSelected(item);
        }
        Intent intent = new Intent();
        intent.putExtra("text", editText.getText().toString());
        // This extra carries the TextAlignment value from getGravityValue, not the Gravity
        // constants the activity was launched with.
        intent.putExtra("gravity", getGravityValue());
        intent.putExtra("id", stickerId);
        // The collage editor reads the edited text as a TextStickerInfo.
        TextStickerInfo info = TextStickerHelper.loadLastStickerInfo(this);
        // Starts from the info returned by loadLastStickerInfo and overwrites only its text and
        // gravity.
        info.text = editText.getText().toString();
        // Unlike the "gravity" extra, info.gravity takes the EditText's actual Gravity flags.
        info.gravity = editText.getGravity();
        intent.putExtra("result_key_text_sticker_info", info);
        // setResult must come before hideKeyboardAndFinish, because a result set after finish is not
        // delivered.
        SaveStateHelper.setModified(true);
        setResult(Activity.RESULT_OK, intent);
        hideKeyboardAndFinish();
        return true;
    }

    /**
     * overridePendingTransition only affects the closing transition when it is called right after
     * finish, so both callers invoke this immediately after finish.
     */
    private void exitAnimation() {
        overridePendingTransition(0, R.anim.slide_still);
    }

    private int getGravityValue() {
        return gravity.getValue();
    }

    /**
     * 提交对齐属性
     *
     * @param gravityValue 对齐属性
     */
    private void applyGravity(int gravityValue) {
        // For LEFT, RIGHT and CENTER, both the EditText and the matching radio button follow the
        // chosen alignment. Any other result of fromValue leaves both views untouched.
        gravity = TextAlignment.fromValue(gravityValue);
        switch (gravity) {
            case LEFT:
                editText.setGravity(Gravity.LEFT);
                gravityGroup.check(R.id.sticker_orientation_left);
                break;
            case RIGHT:
                editText.setGravity(Gravity.RIGHT);
                gravityGroup.check(R.id.sticker_orientation_right);
                break;
            case CENTER:
                // Centers text horizontally only.
                editText.setGravity(Gravity.CENTER_HORIZONTAL);
                gravityGroup.check(R.id.sticker_orientation_center);
                break;
            default:
        }

    }

    /**
     * Adds nothing beyond the default behaviour.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textAlign1:
                editText.setGravity(Gravity.LEFT);
                gravity = TextAlignment.LEFT;
                break;
            case R.id.textAlign2:
                editText.setGravity(Gravity.CENTER_HORIZONTAL);
                gravity = TextAlignment.CENTER;
                break;
            case R.id.textAlign3:
                editText.setGravity(Gravity.RIGHT);
                gravity = TextAlignment.RIGHT;
                break;
            default:
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.sticker_orientation_left:
                editText.setGravity(Gravity.LEFT);
                gravity = TextAlignment.LEFT;
                break;
            case R.id.sticker_orientation_center:
                editText.setGravity(Gravity.CENTER_HORIZONTAL);
                gravity = TextAlignment.CENTER;
                break;
            case R.id.sticker_orientation_right:
                editText.setGravity(Gravity.RIGHT);
                gravity = TextAlignment.RIGHT;
                break;
        }

    }
}
