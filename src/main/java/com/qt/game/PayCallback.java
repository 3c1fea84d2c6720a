/*
 * Applies a billing result to stored purchase state and tells the player the outcome. On success
 * (code 1), the order code picks the item. One-time items 001, 002, 006, 007 and 008 set their buy
 * flag to 1; if the flag is already set, they show an "already bought" dialog and return without a
 * toast. Orders 003, 004, 005 and 011 add 1, 3, 5 and 1 to the buy3 count. Orders 009 and 010 are
 * bundles that set several flags together. Code 2 reports failure and any other code reports
 * cancellation, both by toast.
 */
package com.qt.game;

import android.app.AlertDialog;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

class PayCallback implements GameInterface.IPayCallback {
	final MenuView menuView;
	PayCallback(MenuView menuView){
		this.menuView = menuView;
		// sActivity always refers to the most recently constructed callback.
		sActivity = this;
	}
	public static PayCallback sActivity;
    @Override
    public void onResult(int resultCode, String orderId, Object arg2) {
      String message;
      switch (resultCode) {
      case 1:
    	  // Each order code has its own if rather than else-if; the codes are distinct strings, so
    	  // at most one block runs.
    	  if(orderId.equals("001")){
    		  if(menuView.activity.prefs.getInt("buy1", 0)!=0){
    			  AlertDialog.Builder builder = new AlertDialog.Builder(menuView.activity);
    	            builder.setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认",
    	                new PurchaseDismissListener1(this)).show();
    	            // Returning here skips the success toast, so the dialog is the only feedback
    	            // for a repeat purchase.
    	            return;
    		  }else{
    			  menuView.activity.prefs.edit().putInt("buy1", 1).commit();
    		  }
    		  
    	  }
    	  if(orderId.equals("002")){
    		  if(menuView.activity.prefs.getInt("buy2", 0)!=0){
      			  AlertDialog.Builder builder = new AlertDialog.Builder(menuView.activity);
      	          builder.setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认",
      	                new PurchaseDismissListener2(this)).show();
      	            return;
      		  }else{
      			menuView.activity.prefs.edit().putInt("buy2", 1).commit();
      		  }
    		  
    	  }
    	  if(orderId.equals("003")){
    		  int number = menuView.activity.prefs.getInt("buy3", 0);
    		  // buy3 is a count, not a flag: e.g. a stored 2 becomes 3 after order 003, or 7 after
    		  // order 005.
    		  menuView.activity.prefs.edit().putInt("buy3", number+1).commit();
    	  }
    	  if(orderId.equals("004")){
    		  int number = menuView.activity.prefs.getInt("buy3", 0);
    		  menuView.activity.prefs.edit().putInt("buy3", number+3).commit();
    	  }
    	  if(orderId.equals("005")){
    		  int number = menuView.activity.prefs.getInt("buy3", 0);
    		  menuView.activity.prefs.edit().putInt("buy3", number+5).commit();
    	  }
    	  if(orderId.equals("006")){
    		  if(menuView.activity.prefs.getInt("buy4", 0)!=0){
      			  AlertDialog.Builder builder = new AlertDialog.Builder(menuView.activity);
      	          builder.setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认",
      	                new PurchaseDismissListener3(this)).show();
      	            return;
      		  }else{
      			menuView.activity.prefs.edit().putInt("buy4", 1).commit();
      		  }
    		  
    	  }
    	  if(orderId.equals("007")){
    		  if(menuView.activity.prefs.getInt("buy5", 0)!=0){
      			  AlertDialog.Builder builder = new AlertDialog.Builder(menuView.activity);
      	          builder.setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认",
      	                new PurchaseDismissListener4(this)).show();
      	            return;
      		  }else{
      			menuView.activity.prefs.edit().putInt("buy5", 1).commit();
      		  }
    		  
    	  }
    	  if(orderId.equals("008")){
    		  if(menuView.activity.prefs.getInt("buy6", 0)!=0){
    			  AlertDialog.Builder builder = new AlertDialog.Builder(menuView.activity);
    	            builder.setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认",
    	                new PurchaseDismissListener5(this)).show();
    	            return;
    		  }else{
    			  menuView.activity.prefs.edit().putInt("buy6", 1).commit();
    		  }
    	  }
    	  if(orderId.equals("009")){
    		  int number5 = menuView.activity.prefs.getInt("buy5", 0);
    		  int number4 = menuView.activity.prefs.getInt("buy4", 0);
    		  int number1 = menuView.activity.prefs.getInt("buy1", 0);
    		  // The bundle counts as owned only when all three flags equal 1. If any is missing,
    		  // all three are written as 1, so flags already set stay set.
    		  if(number5==1&&number4==1&&number1==1){
    			  AlertDialog.Builder builder = new AlertDialog.Builder(menuView.activity);
      	          builder.setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认",
      	                new PurchaseDismissListener6(this)).show();
      	            return;
    		  }else{
    			  // Each putInt is committed in its own edit, and commit writes synchronously, so
    			  // each flag is saved before the next is written.
    			  menuView.activity.prefs.edit().putInt("buy5", 1).commit();
    			  menuView.activity.prefs.edit().putInt("buy4", 1).commit();
    			  menuView.activity.prefs.edit().putInt("buy1", 1).commit();
    		  }
    	  }
    	  if(orderId.equals("010")){
    		  int number6 = menuView.activity.prefs.getInt("buy6", 0);
    		  int number4 = menuView.activity.prefs.getInt("buy4", 0);
    		  int number1 = menuView.activity.prefs.getInt("buy1", 0);
    		  int number2 = menuView.activity.prefs.getInt("buy2", 0);
    		  // Same rule as order 009, over four flags: buy6, buy4, buy1 and buy2.
    		  if(number6==1&&number4==1&&number1==1&&number2==1){
    			  AlertDialog.Builder builder = new AlertDialog.Builder(menuView.activity);
      	          builder.setMessage("此道具已购买！").setCancelable(false).setPositiveButton("确认",
      	                new PurchaseDismissListener7(this)).show();
      	            return;
    		  }else{
    			  menuView.activity.prefs.edit().putInt("buy6", 1).commit();
    			  menuView.activity.prefs.edit().putInt("buy4", 1).commit();
    			  menuView.activity.prefs.edit().putInt("buy1", 1).commit();
    			  menuView.activity.prefs.edit().putInt("buy2", 1).commit();
    		  }
    	  }
    	  if(orderId.equals("011")){
    		  // Marks the one-time offer as used, which MenuView checks before allowing order 011
    		  // again, then adds one to buy3 just as order 003 does.
    		  menuView.activity.prefs.edit().putInt("sale", 1).commit();
    		  int number = menuView.activity.prefs.getInt("buy3", 0);
    		  menuView.activity.prefs.edit().putInt("buy3", number+1).commit();
    	  }
        message = "购买道具 成功！";
        break;
      case 2:
        message = "购买道具 失败！";
        break;
      default:
        message = "购买道具取消！";
        break;
      }
      // Reached for every outcome except a repeated one-time purchase, which returned earlier.
      Toast.makeText(menuView.activity, message, Toast.LENGTH_SHORT).show();
    }
  }
