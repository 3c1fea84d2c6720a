/*
 * Connects the billing library's exit prompt to the activity: cancelling does nothing, while
 * confirming finishes the activity and ends the process.
 */
package com.qt.game;

import cn.cmgame.billing.api.GameInterface;

class ExitCallback implements GameInterface.GameExitCallback {
    final GameActivity activity;

    ExitCallback(GameActivity activity) {
        this.activity = activity;
    }

    public void onCancelExit() {
    }

    public void onConfirmExit() {
        this.activity.finish();
        System.exit(0);
    }
}
