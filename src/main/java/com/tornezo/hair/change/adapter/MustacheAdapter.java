/*
 * Supplies list or grid cells that each show one drawable from an array of resource ids. It uses
 * the mustache_adapter layout, and the first inflation of a row stores a ViewHolder in its tag so
 * recycled rows only rebind the image.
 */
package com.tornezo.hair.change.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tornezo.hair.change.R;

public class MustacheAdapter extends ArrayAdapter<Integer> {

	private LayoutInflater inflater;
	private Integer[] mustacheImage;
	private Context context;

	/**
	 * The layout id only reaches the superclass; getView inflates mustache_adapter itself, so this
	 * id never decides the row layout.
	 */
	public MustacheAdapter(Context context, int textViewResourceId, Integer[] imagename) {
		super(context, textViewResourceId, imagename);
		this.context = context;
		this.mustacheImage = imagename;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private class ViewHolder {
		ImageView hairImageView;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.mustache_adapter, null);
			holder = new ViewHolder();
			holder.hairImageView = (ImageView) convertView.findViewById(R.id.hairImageView);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// position indexes the array given to the superclass, so it stays below getCount. The
		// image is set as the background.
		holder.hairImageView.setBackgroundResource(mustacheImage[position]);
		return convertView;
	}
}
