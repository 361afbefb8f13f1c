package com.telsaren.funnyphotoeffectsfree.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a bitmap through a transform: one finger drags it, two fingers pinch to scale it and
 * twist to rotate it. A touch that starts outside the drawn bitmap is left to the views beneath.
 */
public class SandboxView extends View {
	private final Bitmap bitmap;
	private final Matrix transform = new Matrix();
	private float lastX, lastY, lastDistance, lastAngle;
	// Set when a finger lifts: the next move only takes up the remaining fingers' position.
	private boolean rebase;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null)
			canvas.drawBitmap(bitmap, transform, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A touch that starts off the bitmap returns false, so this view gets none of that gesture
		// and the views beneath do.
		if (action == MotionEvent.ACTION_DOWN && !isOnBitmap(event.getX(), event.getY()))
			return false;
		boolean twoFingers = event.getPointerCount() >= 2;
		float x = event.getX(), y = event.getY(), distance = 0, angle = 0;
		if (twoFingers) {
			float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
			x = (event.getX(0) + event.getX(1)) / 2;
			y = (event.getY(0) + event.getY(1)) / 2;
			// Fingers at (130,140) and (150,140) give midpoint (140,140), distance 20 and angle 0
			// degrees.
			distance = (float) Math.hypot(dx, dy);
			angle = (float) Math.toDegrees(Math.atan2(dy, dx));
		}
		if (action == MotionEvent.ACTION_MOVE && !rebase) {
			transform.postTranslate(x - lastX, y - lastY);
			// lastDistance is 0 after a one-finger event, so scaling starts only on the second
			// two-finger event and never divides by zero.
			if (twoFingers && lastDistance > 0) {
				transform.postScale(distance / lastDistance, distance / lastDistance, x, y);
				transform.postRotate(angle - lastAngle, x, y);
			}
			invalidate();
		}
		rebase = action == MotionEvent.ACTION_POINTER_UP;
		lastX = x;
		lastY = y;
		lastDistance = distance;
		lastAngle = angle;
		return true;
	}

	private boolean isOnBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		// A transform that cannot be inverted counts as a miss.
		if (bitmap == null || !transform.invert(inverse))
			return false;
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[0] < bitmap.getWidth() && point[1] >= 0
				&& point[1] < bitmap.getHeight();
	}
}
