/*
 * Confirm-button handler for PayResultCallback's alert when item code 002 (buy2) is already
 * recorded; it keeps the callback, and onClick is empty.
 */
package com.qt.game;

import android.content.DialogInterface;

class ItemTwoDialogListener
  implements android.content.DialogInterface.OnClickListener
{

  final PayResultCallback callback;

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }

  ItemTwoDialogListener(PayResultCallback callback)
  {
    this.callback = callback;
  }
}
