/*
 * Confirm handler for the "already bought" dialog of order 001; it adds nothing beyond the
 * dialog's own dismissal.
 */
package com.qt.game;

import android.content.DialogInterface;

class PurchaseDismissListener1 implements DialogInterface.OnClickListener {
	final PayCallback payCallback;
	PurchaseDismissListener1(PayCallback payCallback){
		this.payCallback = payCallback;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
  	  
    }
  }
