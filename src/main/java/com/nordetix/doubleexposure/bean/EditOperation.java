/*
 * Describes one photo edit action by id, name resource and icon resource, and supplies the fixed
 * set of six actions through getEditOperations.
 */
package com.nordetix.doubleexposure.bean;

import com.nordetix.doubleexposure.R;

/**
 * 选择照片后的旋转裁剪 等操作bean
 *
 */
public class EditOperation {

    /**
     * Ids run from 0 to 5, but FULL is 1 and CENTER is 0. FULL comes first in getEditOperations,
     * so an operation's position there does not equal its id; match on getOperationId instead.
     */
    public static final int ID_FULL = 0x01;

    public static final int ID_CENTER = 0x00;

    public static final int ID_ROTATE_90 = 0x02;

    public static final int ID_MIRROR_HOR = 0x03;

    public static final int ID_MIRROR_VER = 0x04;

    public static final int ID_CROP = 0x05;

    // 操作名字和ICON
    private int operationId;

    private int operationNameResId;

    private int operationIconResId;

    public EditOperation(int operationId, int operationNameResId, int operationIconResId) {
        this.operationId = operationId;
        this.operationNameResId = operationNameResId;
        this.operationIconResId = operationIconResId;
    }

    public int getOperationId() {
        return operationId;
    }

    public int getOperationNameResId() {
        return operationNameResId;
    }

    public int getOperationIconResId() {
        return operationIconResId;
    }

    /**
     * Returns a new array on each call. Every entry uses R.string.app_name as its name resource,
     * so entries differ only by id and icon.
     */
    public static EditOperation[] getEditOperations() {
        return new EditOperation[] {
                new EditOperation(EditOperation.ID_FULL, R.string.app_name, R.drawable.ic_operation_full),
                new EditOperation(EditOperation.ID_CENTER, R.string.app_name, R.drawable.ic_operation_center),
                new EditOperation(EditOperation.ID_ROTATE_90, R.string.app_name, R.drawable.ic_operation_rotate_90),
                new EditOperation(EditOperation.ID_MIRROR_HOR, R.string.app_name, R.drawable.ic_operation_mirror_hor),
                new EditOperation(EditOperation.ID_MIRROR_VER, R.string.app_name, R.drawable.ic_operation_mirror_ver),
                new EditOperation(EditOperation.ID_CROP, R.string.app_name, R.drawable.ic_operation_crop)
        };
    }
}
