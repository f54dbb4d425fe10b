/*
 * Progress dialog with one text line. setMsg writes straight to the TextView once it has been
 * found, and before then stores the message in text for onCreate to apply.
 */
package com.dramerio.xview.xdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import dramerio.lg.R;

public class DialogProgress extends AlertDialog {
	
	private TextView dialog_progress_text;
	private String text;

	public DialogProgress(Context context) {
		super(context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		// setContentView triggers onContentChanged, so dialog_progress_text has already been
		// looked up here.
		if(text != null)
			dialog_progress_text.setText(text);
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		dialog_progress_text = (TextView)findViewById(R.id.dialog_progress_text);
	}
	
	public void setMsg(String msg){
		if(dialog_progress_text != null && msg != null)
			dialog_progress_text.setText(msg);
		else
			text = msg;
	}

}
