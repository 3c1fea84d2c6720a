/*
 * Confirm-button handler for PayResultCallback's alert when item code 008 (buy6) is already
 * recorded; it keeps the callback, and onClick is empty.
 */
package com.qt.game;

import android.content.DialogInterface;

class ItemSixDialogListener
  implements android.content.DialogInterface.OnClickListener
{

  final PayResultCallback callback;

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }

  ItemSixDialogListener(PayResultCallback callback)
  {
    this.callback = callback;
  }
}
