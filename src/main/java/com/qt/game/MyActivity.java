/*
 * Subclass of GameActivity that changes only where the score database lives: openDatabase points
 * at a different fixed path. Because finishGame, loadScores and countRecords all call
 * openDatabase, they use that file. The other overrides just delegate to the parent.
 */
package com.qt.game;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import org.lwjgl.Sys;

public class MyActivity extends GameActivity{
	Sys sysUtil;
    @Override
	public void openDatabase(){
		try{
			db=SQLiteDatabase.openDatabase("/data/data/com.zalletor.bhfq/mydb",null,SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
			db.execSQL("create table if not exists highScore( score integer,date varchar(20));");
		}catch(Exception e){
			Toast.makeText(MyActivity.this, "数据库错误："+e.toString(), Toast.LENGTH_SHORT).show();	
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
	}
	@Override    
    public boolean onKeyDown(int keyCode, KeyEvent event) {    
	    return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {		
		super.onPause();
	}
    @Override
    protected void onResume() {
        super.onResume();
	}
}
