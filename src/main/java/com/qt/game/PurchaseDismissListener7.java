/*
 * Confirm handler for the "already owned" dialog of bundle 010; clicking only lets the dialog
 * dismiss itself.
 */
package com.qt.game;

import android.content.DialogInterface;

class PurchaseDismissListener7 implements DialogInterface.OnClickListener {
	final PayCallback payCallback;
	PurchaseDismissListener7(PayCallback payCallback){
		this.payCallback = payCallback;
	}
	@Override
	public void onClick(DialogInterface dialog, int id) {
  	  
    }
  }
