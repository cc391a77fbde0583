/*
 * Dialog-button handler that stores a check box's current state as a boolean preference, then
 * closes the dialog.
 */
package com.Ixlatec;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

class CheckBoxSaveListener implements DialogInterface.OnClickListener {
	final MoveBob moveBob;
	final CheckBox checkBox;

	CheckBoxSaveListener(MoveBob moveBob, CheckBox checkBox) {
		this.moveBob = moveBob;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(moveBob);

		Editor editor = preferences.edit();

		// Stored under "dialogStatus" in MoveBob's default shared preferences; commit writes
		// synchronously, before the dismiss.
		editor.putBoolean("dialogStatus", checkBox.isChecked());

		editor.commit();
		dialog.dismiss();

	}
}
