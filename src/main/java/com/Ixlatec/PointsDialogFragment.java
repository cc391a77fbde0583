/*
 * Score dialog that appends the current score to DrawPendulum's points list and shows it beside
 * the list's highest value. onCreateDialog builds a title-less dialog from the pointsdialog
 * layout, styles the text with the given typeface and wires the cancel button.
 */
package com.Ixlatec;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class PointsDialogFragment extends DialogFragment {
	private ArrayList points = DrawPendulum.getPoints();
	private Typeface typeface;
	private Context context;
	Dialog dialog;

	// Used when the framework restores the dialog, for instance after the device turns.
	public PointsDialogFragment() {
	}

	public PointsDialogFragment(Typeface typeface, Context context) {
		this.typeface = typeface;
		this.context = context;

	}

	/**
	 * Called with the points list, it sorts that list ascending in place by pairwise swaps and
	 * returns the last, largest element; e.g. [5, 2, 9] becomes [2, 5, 9] and returns 9. An empty
	 * list makes get(-1) throw.
	 */
	public int getBestScore(ArrayList scores) {
		int swap;
		for (int i = 0; i < scores.size(); i++) {
			for (int j = i + 1; j < scores.size(); j++) {
				if ((Integer) points.get(j) < (Integer) scores.get(i)) {
					swap = (Integer) scores.get(i);
					scores.set(i, scores.get(j));
					scores.set(j, swap);
				}
			}
		}

		return (Integer) scores.get(scores.size() - 1);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final int currentScore = DrawPendulum.getnPoints();
		// Adding first keeps the list non-empty for getBestScore and lets the current score count
		// as the best.
		points.add(currentScore);
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pointsdialog);

		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		TextView message = (TextView) dialog.findViewById(R.id.msg);
		message.setText("Current Score \n " + currentScore + "\n "
				+ "Best Score:\n " + getBestScore(points) + "\n\n");
		message.setTypeface(typeface);
		message.setTextColor(Color.WHITE);
		message.setGravity(Gravity.CENTER);
		cancel.setTypeface(typeface);
		cancel.setOnClickListener(new PointsDialogCloseListener(this));
		return dialog;
	}
}
