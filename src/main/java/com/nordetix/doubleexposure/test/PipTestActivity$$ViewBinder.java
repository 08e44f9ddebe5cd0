/*
 * Connects PipTestActivity's six view fields to views in the layout and later releases them. bind
 * looks up each view by id in source through the Finder and casts it to the field's type. unbind
 * sets those same fields back to null, so the activity drops its view references.
 */
package com.nordetix.doubleexposure.test;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.nordetix.filtergrid.R;

public class PipTestActivity$$ViewBinder<T extends PipTestActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails on a missing id instead of returning null, and the quoted field
        // name appears in that failure. castView likewise reports a mismatch against the declared
        // field type.
        view = finder.findRequiredView(source, R.id.shape_view, "field 'mShapeJigsawView'");
        target.mShapeJigsawView = finder.castView(view, R.id.shape_view, "field 'mShapeJigsawView'");
        view = finder.findRequiredView(source, R.id.cover, "field 'mCover'");
        target.mCover = finder.castView(view, R.id.cover, "field 'mCover'");
        view = finder.findRequiredView(source, R.id.content, "field 'mImageContent'");
        target.mImageContent = finder.castView(view, R.id.content, "field 'mImageContent'");
        view = finder.findRequiredView(source, R.id.edit_imageContent_flag, "field 'mImageContentFlag'");
        target.mImageContentFlag = finder.castView(view, R.id.edit_imageContent_flag, "field 'mImageContentFlag'");
        view = finder.findRequiredView(source, R.id.edit_parent, "field 'mEditParent'");
        target.mEditParent = finder.castView(view, R.id.edit_parent, "field 'mEditParent'");
        view = finder.findRequiredView(source, R.id.mProcessing, "field 'mProcessing'");
        target.mProcessing = finder.castView(view, R.id.mProcessing, "field 'mProcessing'");
    }

    @Override public void unbind(T target) {
        target.mShapeJigsawView = null;
        target.mCover = null;
        target.mImageContent = null;
        target.mImageContentFlag = null;
        target.mEditParent = null;
        target.mProcessing = null;
    }
}
