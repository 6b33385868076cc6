/*
 * Creates a ProgressDialog, sets its message and indeterminate flag, and shows it in one call
 * through show. It returns the dialog so the caller can dismiss it when the work ends.
 */
package com.ElvaNor.BohraCentral;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress overlay shown while a registration call runs.
 */
public class ProgressHUD extends ProgressDialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate) {
		ProgressHUD dialog = new ProgressHUD(context);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.show();
		return dialog;
	}
}
