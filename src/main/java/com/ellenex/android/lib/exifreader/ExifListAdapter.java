/*
 * Feeds TagModel entries to a sticky-header list. Each row shows taginfo and valueStr, and rows
 * are grouped under headers whose text is titlename and whose grouping key is titleId. The rows
 * come from whatever list setContentsList last stored.
 */
package com.ellenex.android.lib.exifreader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellenex.android.photoinfoeraser.activity.R;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * ListViewに対するアダプタ
 *
 */
public class ExifListAdapter extends BaseAdapter implements  StickyListHeadersAdapter{

	private LayoutInflater inflater;

	private ArrayList<TagModel> contentsList = new ArrayList<TagModel>();
	
	/**
	 * This keeps the caller's list itself, not a copy, so later edits to it show up in getCount
	 * and getView.
	 */
	public void setContentsList(ArrayList<TagModel> contentsList) {
		this.contentsList = contentsList;
	}
	
	public ExifListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return contentsList.size();
	}

	@Override
	public TagModel getItem(int position) {
		return contentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs are not stable when the list changes.
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ListHolder mHolder = null;
		
		// This is the view-holder pattern: TextViews are looked up only for newly inflated rows.
		// Recycled rows reuse the holder stored with setTag.
		if (convertView == null) {
			mHolder = new ListHolder();
			// With a null parent, the root layout params of R.layout.list are not applied.
			convertView = inflater.inflate(R.layout.list, null);
			mHolder.tagNameTextView = (TextView) convertView.findViewById(R.id.tag_name_japanes);
			mHolder.tagValue = (TextView) convertView.findViewById(R.id.tag_value);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ListHolder) convertView.getTag();
		}
		
		TagModel tagModel = getItem(position);
		mHolder.tagNameTextView.setText(tagModel.taginfo);
		mHolder.tagValue.setText(tagModel.valueStr);
		return convertView;
	}


@Override
public View getHeaderView(int position,  View convertView, ViewGroup parent) {
	
	// A new header view is inflated on every call, and convertView is ignored.
	View view = inflater.inflate(R.layout.list_title, parent, false);
	TextView titleNameTextView = (TextView) view.findViewById(R.id.tag_title);
	titleNameTextView.setText(contentsList.get(position).titlename);
	return view;
}
@Override
public long getHeaderId(int position) {
	
	// Consecutive rows that share a titleId appear under one header. The size check returns 0
	// instead of reading from an empty list.
	return (contentsList.size() == 0)? 0 : contentsList.get(position).titleId;
	
}
}
