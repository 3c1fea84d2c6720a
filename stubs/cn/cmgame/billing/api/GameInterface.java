/*
 * Answers the billing calls the game makes: initializeApp does nothing, and doBilling calls back
 * at once with success or failure, depending on the static paying flag. exit shows a confirm
 * dialog.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the billing SDK, with only the members the game calls. It bills nothing: every
 * purchase answers unpaid unless a test's own call to setPaying(true) says otherwise.
 */
public class GameInterface {
	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAILED = 2;

	/** The SDK's own sound setting, read once when the game starts. */
	public static boolean isMusicEnabled = true;

	private static boolean paying = false;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void initializeApp(Activity activity) {
	}

	/** For tests only: whether the next purchases are paid. */
	public static void setPaying(boolean paying) {
		GameInterface.paying = paying;
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(paying ? BILLING_SUCCESS : BILLING_FAILED, billingIndex, null);
	}

	/** Asks the user to confirm leaving the game. */
	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("Exit the game?").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
