/*
 * Guards purchases made through the billing library. doBilling first asks checkCanBuy, which reads
 * purchase flags from the menu activity's preferences, and starts the billing call only when it
 * returns true. When the check fails, a non-cancelable notice is shown and the caller's callback
 * is never invoked.
 */
package com.qt.game;

import android.app.AlertDialog;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

public class Hehe {
	public static void doBilling(Context context,boolean useSms,boolean isRepeated,String billingIndex,String cpparam,final GameInterface.IPayCallback callback){
		if(checkCanBuy(billingIndex)){
			// The inner callback only forwards, so the result code, index and object reach the
			// caller unchanged.
			GameInterface.doBilling(context,useSms, isRepeated, billingIndex,cpparam, new GameInterface.IPayCallback() {
				@Override
				public void onResult(int resultCode, String billingIndex, Object obj) {
					callback.onResult(resultCode, billingIndex, obj);
				}
			});
		}
	}
	
	/**
	 * 判断道具是否重复购买
	 */
	public static boolean checkCanBuy(String index){
		// Returns true when the item may be bought; otherwise it shows a notice and returns false.
		// Needs a non-null index and PayCallback.sActivity set. Codes map to flags as 001→buy1,
		// 002→buy2, 006→buy4, 007→buy5, 008→buy6. Any nonzero flag blocks these single items.
		if(index.equals("001")&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy1", 0) != 0){
			new AlertDialog.Builder(PayCallback.sActivity.menuView.activity).setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认", new PurchaseDismissListener1(PayCallback.sActivity)).show();
			
			}
		else if(index.equals("002")&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy2", 0)!= 0){
			new AlertDialog.Builder(PayCallback.sActivity.menuView.activity).setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认", new PurchaseDismissListener2(PayCallback.sActivity)).show();
			
			}else if(index.equals("006")&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy4", 0)!= 0){
				new AlertDialog.Builder(PayCallback.sActivity.menuView.activity).setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认", new PurchaseDismissListener3(PayCallback.sActivity)).show();
			}else if(index.equals("007")&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy5", 0)!= 0){
				new AlertDialog.Builder(PayCallback.sActivity.menuView.activity).setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认", new PurchaseDismissListener4(PayCallback.sActivity)).show();
			}else if(index.equals("008")&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy6", 0)!= 0){
				new AlertDialog.Builder(PayCallback.sActivity.menuView.activity).setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认", new PurchaseDismissListener5(PayCallback.sActivity)).show();
			}else if(index.equals("009")){
				if(PayCallback.sActivity.menuView.activity.prefs.getInt("buy5", 0)==1&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy4", 0)==1&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy1", 0)==1){	
					new AlertDialog.Builder(PayCallback.sActivity.menuView.activity).setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认", new PurchaseDismissListener6(PayCallback.sActivity)).show();
					}else{
						return true;
					}
			}else if(index.equals("010")){
				if(PayCallback.sActivity.menuView.activity.prefs.getInt("buy6", 0)==1&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy4", 0)==1&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy1", 0)==1&&PayCallback.sActivity.menuView.activity.prefs.getInt("buy2", 0)==1){
					new AlertDialog.Builder(PayCallback.sActivity.menuView.activity).setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认", new PurchaseDismissListener7(PayCallback.sActivity)).show();
					}else{
					return true;
					}
			}else{
				return true;
			}
		// Every branch that showed the notice ends here.
		return false;
		}
}
