/*
 * Confirm-button handler for PayResultCallback's alert when bundle code 009 is already recorded;
 * it keeps the callback, and onClick has no body.
 */
package com.qt.game;

import android.content.DialogInterface;

class ComboNineDialogListener
  implements android.content.DialogInterface.OnClickListener
{

  final PayResultCallback callback;

  public void onClick(DialogInterface dialoginterface, int i)
  {
  }

  ComboNineDialogListener(PayResultCallback callback)
  {
    this.callback = callback;
  }
}
