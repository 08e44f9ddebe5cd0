/*
 * Connects each view in a UserPreviewActivity layout to the matching field of the activity, and
 * attaches click listeners that call the activity's handler methods. bind looks up every id in the
 * source and fails if one is absent. It then casts the view to the field's type and, for clickable
 * ids, attaches a debouncing listener. unbind later clears the same fields. bind must run before
 * the activity uses any of these fields, which UserPreviewActivity ensures by calling
 * ButterKnife.bind in onCreate.
 */
package com.nordetix.sticker.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetix.doubleexposure.R;

/**
 * The binder reads and writes the target's fields and handler methods directly, so those members
 * must stay visible within this package and cannot be private.
 */
public class UserPreviewActivity$$ViewBinder<T extends UserPreviewActivity> implements ViewBinder<T> {

	@Override
	public void bind(Finder finder, final T target, Object source) {
		// Every lookup reuses this one local. The description string sent with each id is what
		// findRequiredView reports when the id is missing from the layout, so a layout without any
		// of these ids makes bind throw rather than leave a null field.
		View view;
		view = finder.findRequiredView(source, R.id.shapeJigsawView,
				"field 'mShapeJigsawView'");
		target.mShapeJigsawView = finder.castView(view, R.id.shapeJigsawView,
				"field 'mShapeJigsawView'");

		view = finder.findRequiredView(source, R.id.image_content,
				"field 'mImageContent'");
		target.mImageContent = finder.castView(view, R.id.image_content,
				"field 'mImageContent'");

		view = finder.findRequiredView(source, R.id.image_content_flag,
				"field 'mImageContentFlag'");
		target.mImageContentFlag = finder.castView(view,
				R.id.image_content_flag, "field 'mImageContentFlag'");

		view = finder.findRequiredView(source, R.id.edit_parent,
				"field 'mEditParent'");
		target.mEditParent = finder.castView(view, R.id.edit_parent,
				"field 'mEditParent'");

		view = finder.findRequiredView(source, R.id.iv_cover,
				"field 'mCover'");
		target.mCover = finder.castView(view, R.id.iv_cover, "field 'mCover'");

		view = finder.findRequiredView(source, R.id.toolbar,
				"field 'mToolbar'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");

		view = finder.findRequiredView(source, R.id.iv_back,
				"field 'mIvBack' and method 'onBackCustom'");
		target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
		// DebouncingOnClickListener drops a repeat click that arrives before the previous one has
		// been handled, so a quick double tap runs onBackCustom once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onBackCustom(v);
			}
		});

		view = finder.findRequiredView(source, R.id.iv_user_pic,
				"field 'mIvUserPic'");
		target.mIvUserPic = finder.castView(view, R.id.iv_user_pic,
				"field 'mIvUserPic'");

		view = finder.findRequiredView(source, R.id.iv_report,
				"field 'mIvReport' and method 'onClickReport'");
		target.mIvReport = finder
				.castView(view, R.id.iv_report, "field 'mIvReport'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickReport(v);
			}
		});

		view = finder.findRequiredView(source, R.id.tv_like,
				"field 'mTvlike' and method 'onClickLikeText'");
		target.mTvlike = finder.castView(view, R.id.tv_like, "field 'mTvlike'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickLikeText(v);
			}
		});

		view = finder.findRequiredView(source, R.id.iv_like,
				"field 'mIvlike' and method 'onClickLike'");
		target.mIvlike = finder.castView(view, R.id.iv_like, "field 'mIvlike'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickLike(v);
			}
		});

		view = finder.findRequiredView(source, R.id.tv_name,
				"field 'mTvName'");
		target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");

		view = finder.findRequiredView(source, R.id.layout_preview,
				"field 'mLayoutPreview'");
		target.mLayoutPreview = finder.castView(view, R.id.layout_preview,
				"field 'mLayoutPreview'");

		view = finder.findRequiredView(source, R.id.layout_select,
				"field 'mLayoutSelect'");
		target.mLayoutSelect = finder.castView(view, R.id.layout_select,
				"field 'mLayoutSelect'");

		view = finder.findRequiredView(source, R.id.iv_pre_bottom,
				"field 'mIvPreBottom' and method 'onClickPreviewBottom'");
		target.mIvPreBottom = finder.castView(view, R.id.iv_pre_bottom,
				"field 'mIvPreBottom'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickPreviewBottom(v);
			}
		});

		view = finder.findRequiredView(source, R.id.iv_pre_up,
				"field 'mIvPreUp' and method 'onClickPreviewUp'");
		target.mIvPreUp = finder.castView(view, R.id.iv_pre_up, "field 'mIvPreUp'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickPreviewUp(v);
			}
		});

		view = finder.findRequiredView(source, R.id.iv_action_back,
				"field 'mIvActionBack' and method 'onActionBack'");
		target.mIvActionBack = finder.castView(view, R.id.iv_action_back,
				"field 'mIvActionBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onActionBack(v);
			}
		});

		view = finder.findRequiredView(source, R.id.list_select,
				"field 'mListSelect'");
		target.mListSelect = finder.castView(view, R.id.list_select,
				"field 'mListSelect'");

		// bt_confirm gets a listener but no field, so unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.bt_confirm,
				"method 'onClickConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickConfirm(v);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mShapeJigsawView = null;
		target.mImageContent = null;
		target.mImageContentFlag = null;
		target.mEditParent = null;
		target.mCover = null;
		target.mToolbar = null;
		target.mIvBack = null;
		target.mIvUserPic = null;
		target.mIvReport = null;
		target.mTvlike = null;
		target.mIvlike = null;
		target.mTvName = null;
		target.mLayoutPreview = null;
		target.mLayoutSelect = null;
		target.mIvPreBottom = null;
		target.mIvPreUp = null;
		target.mIvActionBack = null;
		target.mListSelect = null;
	}
}
