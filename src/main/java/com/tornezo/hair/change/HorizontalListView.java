/*
 * Lays out every view an adapter gives in one LinearLayout that scrolls sideways, and turns a tap
 * on any of them into an item-click callback with its position and id. The LinearLayout is the
 * scroll view's only child, so callers reach the items through getChildAt(0). setAdapter builds
 * every item at once, with no recycling.
 */
package com.tornezo.hair.change;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views that scrolls sideways. A tap on the view at position i reports
 * position i to the item click listener.
 */
public class HorizontalListView extends HorizontalScrollView {

	private LinearLayout row;
	private AdapterView.OnItemClickListener onItemClickListener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(final ListAdapter adapter) {
		// Clearing first lets a second adapter replace the row instead of adding to it.
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// A null convert view makes the adapter build a fresh view for each position.
			View item = adapter.getView(position, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row is no AdapterView, so the listener is handed no parent.
					if (onItemClickListener != null) {
						// The listener is read at tap time, so it may be set before or after
						// setAdapter; a tap on item 5 reports position 5 and the adapter's id for
						// it.
						onItemClickListener.onItemClick(null, v, position,
								adapter.getItemId(position));
					}
				}
			});
			row.addView(item);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}
}
