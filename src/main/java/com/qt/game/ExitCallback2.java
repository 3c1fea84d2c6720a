/*
 * Handles the billing SDK's exit prompt: confirming finishes the menu's activity and ends the
 * process, while cancelling leaves everything running.
 */
package com.qt.game;

import cn.cmgame.billing.api.GameInterface;

class ExitCallback2 implements GameInterface.GameExitCallback {
	final MenuView menuView;
	ExitCallback2(MenuView menuView){
		this.menuView = menuView;
	}
    public void onCancelExit() {
    }

    public void onConfirmExit() {
    	menuView.activity.finish();
    	System.exit(0);
    }
}
