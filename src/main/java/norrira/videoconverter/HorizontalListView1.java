/*
 * Subclasses Gallery with no changes; the (Context, AttributeSet) constructor is the one layout
 * inflation calls, so XML can name it.
 */
package norrira.videoconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontally scrolling row of target formats.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView1 extends Gallery {

	public HorizontalListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
