/*
 * Confirm handler for the "already bought" dialog of order 008; clicking only lets the dialog
 * dismiss itself.
 */
package com.qt.game;

import android.content.DialogInterface;

class PurchaseDismissListener5 implements DialogInterface.OnClickListener {
	final PayCallback payCallback;
	PurchaseDismissListener5(PayCallback payCallback){
		this.payCallback = payCallback;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
  	  
    }
  }
