/*
 * Picks a slice of a timeline: toX maps values 0..maxValue onto x positions inset by THUMB_RADIUS,
 * and toValue maps a touch back. A touch down picks a thumb; each move or release sets it through
 * the clamping setters, and every set repaints and calls the listener. setMaxValue moves no thumb,
 * so callers set the right thumb after it: after setMaxValue(4000) the right one stays at 100
 * until setRightProgress runs. While sliceBlocked is true, touches are ignored.
 */
package norrira.videoconverter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar from 0 to the video's duration with two thumbs that mark the slice to convert.
 */
public class VideoSliceSeekBar extends View {

	public static final int SELECT_THUMB_NONE = 0;
	public static final int SELECT_THUMB_LEFT = 1;
	public static final int SELECT_THUMB_RIGHT = 2;
	private static final float THUMB_RADIUS = 24;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SeekBarChangeListener listener;
	private int maxValue = 100;
	private int leftProgress = 0;
	private int rightProgress = 100;
	private int selectedThumb = SELECT_THUMB_NONE;
	private boolean sliceBlocked = false;
	// playing position drawn on the bar, -1 when none is shown
	private int videoStatus = -1;

	public interface SeekBarChangeListener {
		void SeekBarValueChanged(int leftThumb, int rightThumb);
	}

	public VideoSliceSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSeekBarChangeListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		invalidate();
	}

	public int getSelectedThumb() {
		return selectedThumb;
	}

	public int getLeftProgress() {
		return leftProgress;
	}

	public int getRightProgress() {
		return rightProgress;
	}

	// the thumbs never pass each other and stay within 0..maxValue
	public void setLeftProgress(int progress) {
		// With rightProgress 3000, 3500 gives 3000 and -20 gives 0.
		leftProgress = Math.max(0, Math.min(progress, rightProgress));
		notifyChange();
	}

	public void setRightProgress(int progress) {
		// With leftProgress 1000 and maxValue 4000, 500 gives 1000 and 5000 gives 4000.
		rightProgress = Math.min(maxValue, Math.max(progress, leftProgress));
		notifyChange();
	}

	public void setSliceBlocked(boolean sliceBlocked) {
		this.sliceBlocked = sliceBlocked;
	}

	public void videoPlayingProgress(int position) {
		videoStatus = position;
		invalidate();
	}

	public void removeVideoStatusThumb() {
		videoStatus = -1;
		invalidate();
	}

	/**
	 * Runs on every set, from code too and with unchanged values, so the listener hears each one.
	 */
	private void notifyChange() {
		invalidate();
		if (listener != null) {
			listener.SeekBarValueChanged(leftProgress, rightProgress);
		}
	}

	private float toX(int value) {
		// Width 1048, maxValue 4000, value 2000: 24 + 1000 * 0.5 = 524. The max with 1 keeps
		// maxValue 0 from dividing by zero.
		return THUMB_RADIUS + (getWidth() - 2 * THUMB_RADIUS) * value / (float) Math.max(maxValue, 1);
	}

	private int toValue(float x) {
		// x 524 gives round(500 * 4000 / 1000) = 2000; results outside 0..maxValue are left for
		// the setters to clamp.
		return Math.round((x - THUMB_RADIUS) * maxValue / Math.max(getWidth() - 2 * THUMB_RADIUS, 1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (sliceBlocked) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// the nearer thumb is taken; where they meet, the one on the side touched
			selectedThumb = event.getX() < (toX(leftProgress) + toX(rightProgress)) / 2
					? SELECT_THUMB_LEFT : SELECT_THUMB_RIGHT;
			// Consuming the down event makes Android deliver the rest of the gesture to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
		// A release applies its x too, and selectedThumb is not cleared, so getSelectedThumb keeps
		// the last thumb until the next touch down.
		case MotionEvent.ACTION_UP:
			if (selectedThumb == SELECT_THUMB_LEFT) {
				setLeftProgress(toValue(event.getX()));
			} else if (selectedThumb == SELECT_THUMB_RIGHT) {
				setRightProgress(toValue(event.getX()));
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setStrokeWidth(8);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(toX(0), y, toX(maxValue), y, paint);
		paint.setColor(Color.rgb(25, 118, 210));
		canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
		canvas.drawCircle(toX(leftProgress), y, THUMB_RADIUS, paint);
		canvas.drawCircle(toX(rightProgress), y, THUMB_RADIUS, paint);
		if (videoStatus >= 0) {
			paint.setColor(Color.RED);
			canvas.drawLine(toX(videoStatus), 0, toX(videoStatus), getHeight(), paint);
		}
	}
}
