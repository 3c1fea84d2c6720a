/*
 * Confirm handler for the "already bought" dialog of order 002; clicking only lets the dialog
 * dismiss itself.
 */
package com.qt.game;

import android.content.DialogInterface;

class PurchaseDismissListener2 implements DialogInterface.OnClickListener {
	final PayCallback payCallback;
	PurchaseDismissListener2(PayCallback payCallback){
		this.payCallback = payCallback;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
  	  
    }
  }
