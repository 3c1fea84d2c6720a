/*
 * Confirm-button handler for PayResultCallback's alert when item code 001 (buy1) is already
 * recorded; it keeps the callback, and onClick is empty.
 */
package com.qt.game;

import android.content.DialogInterface;

class ItemOneDialogListener implements android.content.DialogInterface.OnClickListener
{

	final PayResultCallback callback;

	public void onClick(DialogInterface dialoginterface, int i)
	{
	}

	ItemOneDialogListener(PayResultCallback callback)
	{
		this.callback = callback;
	}
}
