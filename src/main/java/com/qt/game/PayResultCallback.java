/*
 * Turns the billing SDK's payment result into a toast naming the item code, and on success records
 * the purchase in the activity's SharedPreferences. Codes 001, 002, 006, 007 and 008 each set a
 * one-time flag (buy1, buy2, buy4, buy5, buy6); 003, 004, 005 and 011 add to the buy3 counter; 009
 * and 010 set several flags at once. When a one-time item or bundle is already recorded, a
 * non-cancelable alert with the matching listener is shown instead, and the method returns without
 * a toast.
 */
package com.qt.game;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

class PayResultCallback
  implements GameInterface.IPayCallback
{
  /**
   * Used only for its activity, which supplies prefs for purchase state and the context for alerts
   * and toasts.
   */
  final GameView2 gameView;

  PayResultCallback(GameView2 gamep)
  {
	  gameView = gamep;
  }

  @Override
  public void onResult(int i, String s, Object obj)
  {
	  String s1;
	  // Result 2 builds the failure text, 1 the success text after bookkeeping, and any other
	  // value the cancel text.
	  switch(i){
	  case 2:
		  s1 = (new StringBuilder("购买道具：[")).append(s).append("] 失败！").toString();
		  break;
	  case 1:
		  // The codes are distinct, so at most one of the following blocks runs; a first 001
		  // stores buy1=1 and then falls through to the success toast.
		  if(s.equals("001"))
			if(gameView.activity.prefs.getInt("buy1", 0)!=0)
			{
				(new android.app.AlertDialog.Builder(gameView.activity)).setMessage("\u6B64\u9053\u5177\u5DF2\u8D2D\u4E70\uFF01").setCancelable(false).setPositiveButton("\u786E\u8BA4", new ItemOneDialogListener(this)).show();
				return;
			}  else
			{
				gameView.activity.prefs.edit().putInt("buy1", 1).commit();
			}
			
		  if(s.equals("002"))
			if(gameView.activity.prefs.getInt("buy2", 0)!=0)
			{
					(new android.app.AlertDialog.Builder(gameView.activity)).setMessage("\u6B64\u9053\u5177\u5DF2\u8D2D\u4E70\uFF01").setCancelable(false).setPositiveButton("\u786E\u8BA4", new ItemTwoDialogListener(this)).show();
					return;
			}
			else
			{
				gameView.activity.prefs.edit().putInt("buy2", 1).commit();
			}
		  if(s.equals("003"))
			{
			  	int j = gameView.activity.prefs.getInt("buy3", 0);
			  	gameView.activity.prefs.edit().putInt("buy3", j+1).commit();
			}
		  	  
		  // buy3 is a running count rather than a flag: with buy3=2, code 003 would store 3, while
		  // this code 004 stores 5.
		  if(s.equals("004"))
		    {
			  	int j = gameView.activity.prefs.getInt("buy3", 0);
			  	gameView.activity.prefs.edit().putInt("buy3", j+3).commit();
		    }
		  if(s.equals("005"))
		    {
			  	int j = gameView.activity.prefs.getInt("buy3", 0);
			  	gameView.activity.prefs.edit().putInt("buy3", j+5).commit();
		    }
		  if(s.equals("006"))
		    if(gameView.activity.prefs.getInt("buy4", 0)!=0)
		    {
		    	(new android.app.AlertDialog.Builder(gameView.activity)).setMessage("\u6B64\u9053\u5177\u5DF2\u8D2D\u4E70\uFF01").setCancelable(false).setPositiveButton("\u786E\u8BA4", new ItemFourDialogListener(this)).show();
		    	return;
		    }
		    else
		    {
		    	gameView.activity.prefs.edit().putInt("buy4", 1).commit();
		    }
		  if(s.equals("007"))
		    if(gameView.activity.prefs.getInt("buy5", 0)!=0)
		    {
		    	(new android.app.AlertDialog.Builder(gameView.activity)).setMessage("\u6B64\u9053\u5177\u5DF2\u8D2D\u4E70\uFF01").setCancelable(false).setPositiveButton("\u786E\u8BA4", new ItemFiveDialogListener(this)).show();
		    	return;
		    }
		    else
		    {
		    	gameView.activity.prefs.edit().putInt("buy5", 1).commit();
		    }
		  if(s.equals("008"))
		    if(gameView.activity.prefs.getInt("buy6", 0)!=0)
		    {
		    	(new android.app.AlertDialog.Builder(gameView.activity)).setMessage("\u6B64\u9053\u5177\u5DF2\u8D2D\u4E70\uFF01").setCancelable(false).setPositiveButton("\u786E\u8BA4", new ItemSixDialogListener(this)).show();
		    	return;
		    }
		    else
		    {
		    	gameView.activity.prefs.edit().putInt("buy6", 1).commit();
		    }
		  if(s.equals("009"))
		  {
			int buy5 = gameView.activity.prefs.getInt("buy5", 0);
		  	int buy4 = gameView.activity.prefs.getInt("buy4", 0);
		  	int buy1 = gameView.activity.prefs.getInt("buy1", 0);
		  	// The alert needs all three flags to equal exactly 1; otherwise all three are written
		  	// as 1, so parts already bought are simply set again.
		  	if(buy5==1 && buy4==1 && buy1==1){
		    	(new android.app.AlertDialog.Builder(gameView.activity)).setMessage("\u6B64\u9053\u5177\u5DF2\u8D2D\u4E70\uFF01").setCancelable(false).setPositiveButton("\u786E\u8BA4", new ComboNineDialogListener(this)).show();
		    	return;
		    }
		  	else{
		  		gameView.activity.prefs.edit().putInt("buy5", 1).commit();
	  			gameView.activity.prefs.edit().putInt("buy4", 1).commit();
	  			gameView.activity.prefs.edit().putInt("buy1", 1).commit();	  
			}
			
		  }
		  if(s.equals("010"))
		 {
			 int buy6 = gameView.activity.prefs.getInt("buy6", 0);
		        int buy4 = gameView.activity.prefs.getInt("buy4", 0);
		        int buy1 = gameView.activity.prefs.getInt("buy1", 0);
		        int buy2 = gameView.activity.prefs.getInt("buy2", 0);
		        // Same rule as 009 over four flags: the purchase is refused only when buy6, buy4,
		        // buy1 and buy2 are all 1.
		        if(buy6==1 && buy4==1 && buy1==1 && buy2==1){
			    	(new android.app.AlertDialog.Builder(gameView.activity)).setMessage("\u6B64\u9053\u5177\u5DF2\u8D2D\u4E70\uFF01").setCancelable(false).setPositiveButton("\u786E\u8BA4", new ComboTenDialogListener(this)).show();
			    	return;
			    }
			  	else{
			  		gameView.activity.prefs.edit().putInt("buy6", 1).commit();
		  			gameView.activity.prefs.edit().putInt("buy4", 1).commit();
		  			gameView.activity.prefs.edit().putInt("buy1", 1).commit();
		  			gameView.activity.prefs.edit().putInt("buy2", 1).commit();		  
				}
		 }
		  if(s.equals("011")){
			  // Besides setting sale, 011 adds one to buy3, just like 003.
			  gameView.activity.prefs.edit().putInt("sale", 1).commit();
			  int j = gameView.activity.prefs.getInt("buy3", 0);
			  gameView.activity.prefs.edit().putInt("buy3", j+1).commit();
		  }
		  s1 = (new StringBuilder("购买道具：[")).append(s).append("] 成功！").toString();
		  break;
	  default:
		  s1 = (new StringBuilder("购买道具：[")).append(s).append("] 取消！").toString();
		  break;
	  }
	  // Reached only when no alert returned early; gameView.activity serves as the toast's
	  // context.
	  Toast.makeText(gameView.activity, s1, Toast.LENGTH_SHORT).show();
  }
}
