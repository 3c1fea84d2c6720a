/*
 * Confirm handler for the "already owned" dialog of bundle 009; clicking only lets the dialog
 * dismiss itself.
 */
package com.qt.game;

import android.content.DialogInterface;

class PurchaseDismissListener6 implements DialogInterface.OnClickListener {
	final PayCallback payCallback;
	PurchaseDismissListener6(PayCallback payCallback){
		this.payCallback = payCallback;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
  	  
    }
  }
