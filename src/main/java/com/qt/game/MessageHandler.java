/*
 * Turns message codes into activity screen changes: 0 splash, 1 main menu, 2 game, 3 rank, 4 win,
 * 5 lose, 6 pause, 7 help, 8 about, 9 exit and 20 finishGame. Any other code is ignored. Other
 * classes refer to screens only by these numbers, so the codes must stay in step with what they
 * send.
 */
package com.qt.game;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final GameActivity activity;

    MessageHandler(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.showSplash();
                return;
            case 1:
                this.activity.showMainMenu();
                return;
            case 2:
                this.activity.showGame();
                return;
            case 3:
                this.activity.showRank();
                return;
            case 4:
                this.activity.showWin();
                return;
            case 5:
                this.activity.showLose();
                return;
            case 6:
                this.activity.showPause();
                return;
            case 7:
                this.activity.showHelp();
                return;
            case 8:
                this.activity.showAbout();
                return;
            case 9:
                this.activity.showExit();
                return;
            case 20:
                this.activity.finishGame();
                return;
            default:
                return;
        }
    }
}
