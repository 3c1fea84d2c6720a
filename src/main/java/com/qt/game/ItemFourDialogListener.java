/*
 * Confirm-button handler for PayResultCallback's alert when item code 006 (buy4) is already
 * recorded; it keeps the callback, and onClick is empty.
 */
package com.qt.game;

import android.content.DialogInterface;

class ItemFourDialogListener
  implements android.content.DialogInterface.OnClickListener
{

  final PayResultCallback callback;

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }

  ItemFourDialogListener(PayResultCallback callback)
  {
    this.callback = callback;
  }
}
