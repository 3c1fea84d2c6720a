/*
 * Confirm-button handler for PayResultCallback's alert when item code 007 (buy5) is already
 * recorded; it keeps the callback, and onClick is empty.
 */
package com.qt.game;

import android.content.DialogInterface;

class ItemFiveDialogListener
  implements android.content.DialogInterface.OnClickListener
{

  final PayResultCallback callback;

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }

  ItemFiveDialogListener(PayResultCallback callback)
  {
    this.callback = callback;
  }
}
