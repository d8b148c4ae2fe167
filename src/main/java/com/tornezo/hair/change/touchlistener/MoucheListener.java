/*
 * Adds nothing to HairTouchListener; it is a separate type for the mustache overlay.
 */
package com.tornezo.hair.change.touchlistener;

import android.content.Context;

/**
 * Drags the mustache overlay, the same way HairTouchListener drags the hair.
 */
public class MoucheListener extends HairTouchListener {

	public MoucheListener(Context context) {
		super(context);
	}
}
