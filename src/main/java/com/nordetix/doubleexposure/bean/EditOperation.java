package com.nordetix.doubleexposure.bean;

/**
 * 选择照片后的旋转裁剪 等操作bean
 *
 */
public class EditOperation {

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

    public static EditOperation[] getEditOperations() {
        return new EditOperation[] {
                new EditOperation(EditOperation.ID_FULL, 2131362066, 2130838393),
                new EditOperation(EditOperation.ID_CENTER, 2131362066, 2130838389),
                new EditOperation(EditOperation.ID_ROTATE_90, 2131362066, 2130838399),
                new EditOperation(EditOperation.ID_MIRROR_HOR, 2131362066, 2130838395),
                new EditOperation(EditOperation.ID_MIRROR_VER, 2131362066, 2130838397),
                new EditOperation(EditOperation.ID_CROP, 2131362066, 2130838391)
        };
    }
}
