/*
 * Moves the view by the change in raw screen position between one touch event and the next, added
 * to its translation. lastX and lastY hold the previous event's position, so every event, not just
 * moves, updates them.
 */
package com.tornezo.hair.change.touchlistener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the overlay it is set on: a finger that goes down on it and moves moves it by the same
 * distance, and it stays where it is let go. The move is a translation, so a snapshot of the
 * parent shows the overlay there.
 */
public class HairTouchListener implements View.OnTouchListener {

	private float lastX, lastY;

	public HairTouchListener(Context context) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw coordinates, because the view moves under the finger.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
			v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
		}
		// Storing the DOWN point makes the first MOVE measure from where the finger landed: down
		// at (10,10), then moves to (40,25) and (50,5) shift the view by 40 across and -5 down.
		lastX = event.getRawX();
		lastY = event.getRawY();
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}
}
