/*
 * Supplies list or grid cells that each show one drawable from an array of resource ids. The first
 * inflation of a row stores a ViewHolder in its tag, so recycled rows skip the ImageView lookup
 * and only rebind the image.
 */
package com.tornezo.hair.change.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tornezo.hair.change.R;

public class HairAdapter extends ArrayAdapter<Integer> {

	private LayoutInflater inflater;
	private Integer[] hairImage;
	private Context context;

	/**
	 * The layout id only reaches the superclass; the overridden getView inflates its own layout,
	 * so this id never shapes the rows.
	 */
	public HairAdapter(Context context, int textViewResourceId, Integer[] imagename) {
		super(context, textViewResourceId, imagename);
		this.context = context;
		this.hairImage = imagename;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private class ViewHolder {
		ImageView hairImageView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.image_adapter, null);
			holder = new ViewHolder();
			holder.hairImageView = (ImageView) convertView.findViewById(R.id.hairImageView);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// position indexes the same array handed to the superclass, so it stays below getCount.
		// The image is applied as the view's background.
		holder.hairImageView.setBackgroundResource(hairImage[position]);

		return convertView;
	}
}
