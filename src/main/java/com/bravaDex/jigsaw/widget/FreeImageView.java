/*
 * Draws a stack of FreeImage objects and lets the user drag, pinch-scale and rotate one of them.
 * Every touch event goes to a move, a rotate and a scale detector. A down picks the top-most image
 * under the finger and moves it to the end of the list, so it is drawn last and receives the later
 * scroll, scale and rotate callbacks until the up clears it. The list order is both the drawing
 * order and the selection order, and the getters and setSelectedImageBitmap act on its last entry.
 */
package com.bravaDex.jigsaw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.nordetix.gesture.OnTouchGestureListener;

import java.util.ArrayList;
import java.util.List;

public class FreeImageView extends View implements ScaleGestureDetector.OnScaleGestureListener,com.nordetix.gesture.OnRotateGestureListener,OnTouchGestureListener  {
    private int boarderWidth;
    public int getBoarderWidth() {
        return boarderWidth;
    }
    private Paint paint;

    public void setBoarderWidth(int boarderWidth) {
        this.boarderWidth = boarderWidth;
        if(freeImages.size()>0){
            for (FreeImage freeImage:freeImages) {
                freeImage.setBoarderWidth(boarderWidth);
            }
            invalidate();
        }
    }
    private FreeImageClickListener clickListener;
    /**
     * getContext() already works in these initializers because the View constructor has run before
     * them, and they are set before initPaint configures the move detector.
     */
    private com.nordetix.gesture.TouchGestureDetector moveDetector=new com.nordetix.gesture.TouchGestureDetector(getContext(),this);
    private ScaleGestureDetector scaleDetector=new ScaleGestureDetector(getContext(),this);
    private com.nordetix.gesture.RotateGestureDetector rotateDetector=new com.nordetix.gesture.RotateGestureDetector(getContext(),this);
    private FreeImage selectedImage;
    private List<FreeImage> freeImages=new ArrayList<>();
    public FreeImageView(Context context){
        super(context);
        initPaint();
    }
    public FreeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public FreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (FreeImage freeImage:freeImages) {
            freeImage.draw(canvas,paint);
        }
    }

    private void initPaint(){
        moveDetector.setIsLongpressEnabled(false);
        paint=new Paint();
        // Filtering and anti-aliasing smooth the bitmaps once they are scaled or rotated.
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled=false;
        // The results are combined with no short-circuit, so all three detectors see every event,
        // and a redraw is posted when any of them handled it. Returning true keeps the rest of the
        // gesture coming to this view.
        handled|=moveDetector.onTouchEvent(event);
        handled|=rotateDetector.onTouchEvent(event);
        handled|=scaleDetector.onTouchEvent(event);
        if(handled){
            this.postInvalidate();
        }
        return true;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        // While an image is still selected, a further down keeps that selection instead of picking
        // again.
        if (selectedImage != null) return false;
        // The top-most image under the touch is selected and brought to the front.
        for (int i = freeImages.size()-1; i >=0; i--) {
            FreeImage freeImage=freeImages.get(i);
            boolean scrollable = freeImage.contains(((int) e.getX()), ((int) e.getY()));
            if (scrollable) {
                // Removing and re-adding moves the image to the end of the list. That makes it the
                // top of the drawing order and the entry the getters read.
                freeImages.remove(freeImage);
                freeImages.add(freeImage);
                selectedImage = freeImage;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        return;
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap reports the selected image's path and bitmap along with the screen coordinates of
        // the tap.
        if(selectedImage!=null) {
            if (clickListener != null)
                clickListener.onFreeImageClick(selectedImage.getPath(), selectedImage.getBitmap(), e.getRawX(), e.getRawY());
            return true;
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(selectedImage!=null){
            // The image follows the finger only while the current point is still inside it. The
            // reported distances are negated before translating.
            boolean scrollable = selectedImage.contains((int) e2.getX(), (int) e2.getY());
            if(scrollable){
                selectedImage.translate(-distanceX, -distanceY);
            }
            return true;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    @Override
    public boolean onUp(MotionEvent motionEvent) {
        // Clearing the selection ends the gesture, and the next down picks an image again.
        selectedImage=null;
        return true;
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor=detector.getScaleFactor();
        if(selectedImage!=null){
            Log.e("SCALE",factor+".......");
            selectedImage.scale(factor);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // A scale gesture starts only after a down has selected an image.
        return selectedImage!=null;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onRotate(com.nordetix.gesture.RotateGestureDetector detector) {
        float degrees=detector.getRotationDegreesDelta();
        Log.e("ROTATE",(-degrees)+"...");
        if(selectedImage!=null){
            // The detector's delta is applied with its sign flipped.
            selectedImage.rotate(-degrees);
        }
        return true;
    }
    @Override
    public boolean onRotateBegin(com.nordetix.gesture.RotateGestureDetector detector) {
        return true;
    }

    @Override
    public void onRotateEnd(com.nordetix.gesture.RotateGestureDetector detector) {

    }
    /**
     * Acts on the last image in the list, which is the one most recently touched or, if none was
     * touched since, the one added last. An empty list is ignored.
     */
    public void setSelectedImageBitmap(Bitmap bitmap){
        if(freeImages.size()>0){
            FreeImage freeImage=freeImages.get(freeImages.size()-1);
            freeImage.setBitmap(bitmap);
            invalidate();
        }
    }

    public Bitmap getSelectedImageBitmap(){
        return freeImages.size()>0?getSelectedFreeImage().getBitmap():null;
    }
    private FreeImage getSelectedFreeImage(){
        return freeImages.size()>0?freeImages.get(freeImages.size()-1):null;
    }
    public String getSelectedImagePath(){
        return freeImages.size()>0?freeImages.get(freeImages.size()-1).getPath():null;
    }
    public void setOnFreeImageClickListener(FreeImageClickListener clickListener){
        this.clickListener=clickListener;
    }
    public int getFreeImageCount(){
        return freeImages.size();
    }
    public void addFreeImage(FreeImage freeImage){
        // The image takes the current border width before it joins the list on top.
        freeImage.setBoarderWidth(boarderWidth);
        freeImages.add(freeImage);
        invalidate();
    }
}
