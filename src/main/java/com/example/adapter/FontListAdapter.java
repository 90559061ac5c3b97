/*
 * Adapts a list of strings into list rows, each showing one entry in a text view from the
 * font_list_item layout. getView reads two shared statics, VideoConvert.selected and
 * Utils.Formate, each time it runs, so a row's highlight follows whatever those hold when the list
 * is drawn or refreshed.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.util.Utils;

import java.util.ArrayList;

import norrira.videoconverter.R;
import norrira.videoconverter.VideoConvert;

public class FontListAdapter extends BaseAdapter {

	Context mContext = null;
	ArrayList<String> formats;
	private LayoutInflater inflater;
	Typeface typeface;
	int id;
	int colorSize;

	public FontListAdapter(Context context, ArrayList<String> formats) {
		mContext = context;
		this.formats = formats;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The count follows the list passed to the constructor, which is kept by reference, so
		// changes to it show once the list view redraws.
		return formats.size();
	}

	@Override
	public Object getItem(int position) {
		return formats.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so the holder set as the
		// tag is only read back straight away.
		View vi = inflater.inflate(R.layout.font_list_item, null);
		ViewHolder holder = new ViewHolder();
		holder.text=(TextView) vi.findViewById(R.id.Text);
		holder.selected=(ImageView) vi.findViewById(R.id.selected);
		holder.fontitem=(FrameLayout) vi.findViewById(R.id.font_item_view);
		vi.setTag(holder);

		holder=(ViewHolder) vi.getTag();
		holder.text.setText(formats.get(position).toString());
		

		// Backgrounds are set only while VideoConvert.selected is true; then only the row whose
		// position equals Utils.Formate gets the pressed background. Otherwise the layout's own
		// background stays.
		if(VideoConvert.selected){
			if(Utils.Formate == position){
				holder.text.setBackgroundResource(R.drawable.roundbtn_presed);
			}else{
				holder.text.setBackgroundResource(R.drawable.roundbtn_unpresed);
			}
		}
		return vi;
	}

	private class ViewHolder {
		TextView text;
		ImageView selected;
		FrameLayout fontitem;
	}

}
