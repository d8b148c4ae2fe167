/*
 * Keeps the picked colour in one hsv array that the two touch listeners write and update reads
 * back into the preview swatch, the square's hue layer and both cursors. The square stacks three
 * layers: the current hue at full strength, a white-to-clear gradient across and a clear-to-black
 * gradient down. The constructor calls update once so the cursors start at the given colour.
 * Touches on both the square and the strip are scaled by the one dimSquare side.
 */
package com.tornezo.hair.change.selectcolor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.tornezo.hair.change.R;

/**
 * An HSV colour picker. The hue strip runs from red at the top through magenta, blue, cyan, green
 * and yellow back to red; in the square, saturation grows to the right and value to the top. It
 * opens at the given colour, shows it beside the new one, and OK hands the new one to the listener.
 */
public class ColorSelectDialog extends AlertDialog {

	public interface OnColorSelectListener {
		void onNewColor(int color);
	}

	/**
	 * Hue in degrees, then saturation and value from 0 to 1, as Color.colorToHSV and
	 * Color.HSVToColor use them.
	 */
	private final float[] hsv = new float[3];
	private final float square, cursor;
	private final View satValCursor, hueCursor, newColor;
	/**
	 * Bottom layer of the square, recoloured by update whenever the hue moves.
	 */
	private final ColorDrawable pureHue = new ColorDrawable();

	public ColorSelectDialog(Context context, int color, final OnColorSelectListener listener) {
		super(context);
		Color.colorToHSV(color, hsv);
		square = context.getResources().getDimension(R.dimen.dimSquare);
		cursor = context.getResources().getDimension(R.dimen.dimCursor);

		View view = LayoutInflater.from(context).inflate(R.layout.color_select, null);
		View satVal = view.findViewById(R.id.SatVal);
		View hue = view.findViewById(R.id.Hue);
		satValCursor = view.findViewById(R.id.SatValCursor);
		hueCursor = view.findViewById(R.id.HueCursor);
		newColor = view.findViewById(R.id.NewColor);
		view.findViewById(R.id.OldColor).setBackgroundColor(color);

		hue.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN,
						Color.YELLOW, Color.RED }));
		satVal.setBackgroundDrawable(new LayerDrawable(new Drawable[] { pureHue,
				new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
						new int[] { Color.WHITE, Color.TRANSPARENT }),
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
						new int[] { Color.TRANSPARENT, Color.BLACK }) }));

		hue.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top gives 360 and the bottom 0; a touch a third of the way down gives 240,
				// pure blue.
				hsv[0] = 360f * (1f - fraction(event.getY()));
				update();
				return true;
			}
		});
		satVal.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Left to right gives saturation 0 to 1, top to bottom gives value 1 to 0; a touch
				// at (0, side/2) gives a grey of half value.
				hsv[1] = fraction(event.getX());
				hsv[2] = 1f - fraction(event.getY());
				update();
				return true;
			}
		});

		setView(view);
		setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onNewColor(Color.HSVToColor(hsv));
			}
		});
		// With no listener, Cancel only closes the dialog.
		setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
		update();
	}

	/** Where a touch lies along a side of the square or the strip, from 0 to 1. */
	private float fraction(float position) {
		// Touches past either edge are clamped, so a drag to twice the side still gives 1.
		return Math.max(0f, Math.min(position / square, 1f));
	}

	private void update() {
		// Saturation and value held at 1 give the bare hue for the square's bottom layer.
		pureHue.setColor(Color.HSVToColor(new float[] { hsv[0], 1f, 1f }));
		newColor.setBackgroundColor(Color.HSVToColor(hsv));
		// Subtracting half the cursor size centres the cursor on the point; hue 240 puts the hue
		// cursor a third of the way down.
		hueCursor.setTranslationY((1f - hsv[0] / 360f) * square - cursor / 2);
		satValCursor.setTranslationX(hsv[1] * square - cursor / 2);
		satValCursor.setTranslationY((1f - hsv[2]) * square - cursor / 2);
	}
}
