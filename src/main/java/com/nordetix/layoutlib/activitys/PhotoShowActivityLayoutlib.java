/*
 * Displays a swipeable pager of local images passed in by intent, starting at a given index, with
 * buttons that share or delete the image on screen. localImages, currentPosition and
 * currentImageUri are kept in step: page changes update the position and path. A confirmed delete
 * removes the entry, refills the adapter, removes its MediaStore row, clamps the position and
 * broadcasts a refresh. Theming and data loading happen only when the reflected PhotoShowInterface
 * object exists. The inner adapter holds its own copy of the list and forces every page to be
 * rebuilt after each change.
 */
package com.nordetix.layoutlib.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.adnew.Constant;
import com.nordetix.layoutlib.LAYOUT;
import com.nordetix.layoutlib.R;
import com.nordetix.layoutlib.bean.MediaData;
import com.nordetix.layoutlib.libinterface.PhotoShowInterface;
import com.nordetix.layoutlib.manager.ReflectManager;
import com.nordetix.layoutlib.manager.ThemeManager;
import com.nordetix.layoutlib.utils.DensityUtil;
import com.nordetix.layoutlib.utils.ImageloadUtil;
import com.nordetix.layoutlib.utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoShowActivityLayoutlib extends BaseActivity {
    private Context context = this;
    /**
     * Filled from the intent extra; the delete handler removes entries from this list and then
     * hands it to the adapter again.
     */
    private List<MediaData> localImages;
    /**
     * Path of the shown image, or empty when the position is out of range; share does nothing
     * while it is empty.
     */
    private String currentImageUri = "";
    private int currentPosition;
    /**
     * Used for both sides of the target decode size in the adapter.
     */
    private int windowWidth;
    private Adapter adapter;

    private Toolbar toolbar;
    private ViewPager viewpager;
    private ImageButton share;
    private ImageButton delete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setParentContentView(R.layout.activity_photoshow_layoutlib);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Raises the shared flag that MainActivityLayoutLib.onResume consumes to show an
        // interstitial.
        Constant.isFacebookBackNativeFullNeedShow=true;
        super.onBackPressed();
    }
    @Override
    protected void findAllView() {
        toolbar = (Toolbar) this.findViewById(R.id.tb_toolbar);
        viewpager = (ViewPager) this.findViewById(R.id.vp_photoshow_viewpager);
        share = (ImageButton) this.findViewById(R.id.iv_layoutlib_share);
        delete = (ImageButton) this.findViewById(R.id.iv_layoutlib_delete);

    }

    @Override
    protected void init() {
        // Needs findAllView to have run first, since toolbar and viewpager are used here.
        initToolBar("Photo");
        String className = LAYOUT.getLayoutManager(this).getPhotoShowClassName();
        // With a null object nothing is loaded: localImages and adapter stay null, and the delete
        // handler then returns before touching either.
        Object object = ReflectManager.getObject(className);
        if (object != null) {
            PhotoShowInterface photoShowIm = (PhotoShowInterface) object;
            int toolbarColor = ThemeManager.getThemeAttrId(this, photoShowIm.getTheme(), R.attr.LayoutLib_toolbarBg);
            toolbar.setBackgroundColor(getResources().getColor(toolbarColor));

            int statusBarColor = ThemeManager.getThemeAttrId(this, photoShowIm.getTheme(), R.attr.LayoutLib_StatusBarBg);
            StatusBarUtils.setStatusBarColor(this, statusBarColor);
            Intent intent = this.getIntent();
            // A missing extra gives null, which initList ignores, so the pager stays empty.
            localImages = (List<MediaData>) intent.getSerializableExtra("imagedatalist");
            currentPosition = intent.getIntExtra("imageposition", 0);
            setCurrentImageUri(currentPosition);
            windowWidth = DensityUtil.getWindowWidth(this);
            // The adapter is attached empty and filled afterwards; setCurrentItem then jumps to
            // the start index without animation, and ViewPager clamps an index past the end of the
            // list.
            adapter = new Adapter();
            viewpager.setAdapter(adapter);
            // Keeps two pages alive on each side of the current one, so up to five decoded images
            // exist at once.
            viewpager.setOffscreenPageLimit(2);
            adapter.initList(localImages);
            viewpager.setCurrentItem(currentPosition, false);
        }

    }

    @Override
    protected void setListener() {
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the position and share path in step with swipes; the delete handler relies
                // on currentPosition.
                currentPosition = position;
                setCurrentImageUri(currentPosition);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(currentImageUri)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(currentImageUri)));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, getTitle()));
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
    }

    private void setCurrentImageUri(int position) {
        // Reset first so a missing list or an out-of-range index leaves the path empty; with three
        // images, position 3 or -1 both yield an empty path.
        currentImageUri = "";
        if (position >= 0 && localImages != null && position < localImages.size()) {
            currentImageUri = localImages.get(position).getPath();
        }
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.dialog_delete_message));
        builder.setPositiveButton(context.getString(R.string.dialog_delete_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String path = null;
                // The path is read again from the list instead of from currentImageUri, so the
                // index must still be in range.
                if (localImages != null && currentPosition < localImages.size()) {
                    path = localImages.get(currentPosition).getPath();
                }
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                File file = new File(path);
                // If the file is already gone, nothing changes: the entry stays in the list and no
                // broadcast is sent.
                if (file.exists()) {
                    localImages.remove(currentPosition);
                    // The adapter keeps its own copy, so it must be refilled after the removal for
                    // the pager to drop the page.
                    adapter.initList(localImages);
                    // Removes the MediaStore row whose _data column equals the path.
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
                    // Clamp after removal: with three images, deleting index 2 leaves size 2, so
                    // the position moves to 1; deleting the only image gives -1.
                    if (currentPosition >= localImages.size()) {
                        currentPosition = localImages.size() - 1;
                    }

                    viewpager.setCurrentItem(currentPosition, false);
                    // When the position is -1 this clears the path before the activity finishes.
                    setCurrentImageUri(currentPosition);
                    // Sent after each successful delete, including the one that empties the list.
                    sendBroadcast(new Intent("photo_reflesh_action"));
                    if (localImages.size() <= 0) {
                        finish();
                    }
                }
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_delete_cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Holds its own copy of the images and inflates one view per page, and that view doubles as
     * the page key.
     */
    class Adapter extends PagerAdapter {
        /**
         * Number of getItemPosition calls still to answer POSITION_NONE after the last
         * notifyDataSetChanged.
         */
        private int mChildCount = 0;
        ArrayList<MediaData> adapterList = new ArrayList<MediaData>();

        public Adapter() {

        }

        @Override
        public int getCount() {
            return adapterList.size();
        }

        public void initList(List<MediaData> mList) {
            // A null list is ignored and the previous contents stay.
            if (mList != null) {
                adapterList.clear();
                adapterList.addAll(mList);
                notifyDataSetChanged();
            }
        }

        @Override
        public void notifyDataSetChanged() {
            // Set before super.notifyDataSetChanged, because that call is what makes ViewPager ask
            // getItemPosition about each live page.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are recreated unless the child counter has gone negative
            int position = POSITION_NONE;
            // Example: after initList with four images the counter is 4, and the next four calls
            // count it down to 0, each returning POSITION_NONE. Later calls also return
            // POSITION_NONE, because the counter is then 0.
            if (mChildCount > 0) {
                mChildCount--;
            } else if (mChildCount != 0) {
                position = super.getItemPosition(object);
            }
            return position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, then added to the container and returned as the key that
            // isViewFromObject compares by identity.
            View imageLayout = View.inflate(context, R.layout.item_pager_image, null);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.iv_save_imageview);
            final ProgressBar bar = (ProgressBar) imageLayout.findViewById(R.id.pb_loading);
            MediaData md = adapterList.get(position);
            // Decoded toward a square whose sides equal the window width.
            ImageloadUtil.displayLocalImage(md.getPath(), imageView, new ImageSize(windowWidth, windowWidth));
            container.addView(imageLayout);
            return imageLayout;
        }

    }
}
