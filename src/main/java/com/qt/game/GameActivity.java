/*
 * Hosts the whole game in one activity and swaps full-screen views with setContentView. Each show
 * method builds its view on first use, reuses it afterwards, and records a screenState code that
 * onKeyDown reads to route the back key. Scores live in a highScore table in a SQLite file: each
 * query opens the database, runs inside try/catch with a toast on error, and closes it in finally.
 * The activity also owns the looping background music, the preferences that hold purchase flags,
 * and a static instance through which other classes reach them.
 */
package com.qt.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.zalletor.bhfq.R;

public class GameActivity extends Activity{

	/**
	 * Set in onCreate; other classes read preferences through it, so they need onCreate to have
	 * run first.
	 */
	public static GameActivity instance = null;
	/**
	 * Codes set by the show methods: 0 splash, 1 menu, 2 game, 3 rank, 4 win, 5 lose, 6 pause, 7
	 * help, 8 about, 9 exit.
	 */
	int screenState; //屏幕所处状态的变量
	MenuView mainMenuView;//主菜单界面
	GameView2 gameView;//游戏中的界面
	SQLiteDatabase db;
	SplashView splashView;
	GameSurface helpView;//帮助界面
	LogoView aboutView;//关于游戏界面
	GameView3 rankView;//排行榜界面
	WinView winView;//胜利界面
	LoseView loseView;//失败界面
	/**
	 * Static, so it outlives a recreated activity and ScreenLayout.applyScreenSize runs once per
	 * process.
	 */
	static int screenInitCount=0;// 判断是否新的进入状态
	int score;
	int bestScore;
	Handler handler=new MessageHandler(this);//初始化处理器对象
	public int pausedFlag=0;//设置程序从后台暂停的标记	
	boolean timedMode=true;
	private boolean musicEnabled = false;//背景音乐是否可以播放
	private boolean soundEnabled = true;// 声音是否可用
	public SharedPreferences prefs;
	public MediaPlayer bgMusic;//背景音乐媒体播放器
	RecordView pauseView;
	GameView exitView;
	/**
	 * 加载闪屏界面
	 */
	final void showSplash(){
		if(splashView==null){
			splashView=new SplashView(this);
		}
		this.setContentView(splashView);	
		screenState=0;
	}
	/**
	 * 加载主菜单界面
	 */
	final void showMainMenu(){
		if(gameView!=null)gameView.stopWorkers();
		if(mainMenuView==null){
			mainMenuView=new MenuView(this);
		}
		this.setContentView(mainMenuView);
		
		screenState=1;
	}
	/**
	 * 加载游戏界面
	 */
	final void showGame(){
		if(gameView==null){
			gameView=new GameView2(this);
		}
		this.setContentView(gameView);
		screenState=2;
	}
	/**
	 * 加载帮助界面
	 */
	final void showHelp(){
		if(helpView==null){
			helpView=new GameSurface(this);
		}
		this.setContentView(helpView);
		screenState=7;
	}
	/**
	 * 加载关于界面
	 */
	final void showAbout(){
		if(aboutView==null){
			aboutView=new LogoView(this);
		}
		this.setContentView(aboutView);
		screenState=8;
	}
	/**
	 * 加载排行榜界面
	 */
	final void showRank(){
		if(rankView==null){
			rankView=new GameView3(this);
		}
		this.setContentView(rankView);
		screenState=3;
	}
	/**
	 * 加载胜利界面
	 */
	final void showWin(){
		if(winView==null){
			winView=new WinView(this);
		}
		this.setContentView(winView);
		screenState=4;
	}
	/**
	 * 加载失败界面
	 */
	final void showLose(){
		if(loseView==null){
			loseView=new LoseView(this);
		}
		this.setContentView(loseView);
		screenState=5;
	}
	/**
	 * 加载退出界面
	 */
	final void showExit(){
		if(exitView==null){
			exitView=new GameView(this);
		}
		this.setContentView(exitView);
		screenState=9;
	}
	/**
	 * 加载暂停游戏界面
	 */
	final void showPause(){
		if(pauseView==null){
			pauseView=new RecordView(this);
		}
		this.setContentView(pauseView);
		screenState=6;
	}
	/**
	 * 结束游戏对话框
	 */
	final void finishGame(){
		Cursor cursor=null;
		openDatabase();
		try{
			// The best score is read before the current score is inserted, so the comparison
			// covers earlier games only. With a best of 120, a score of 150 shows the win view,
			// while 120 shows the lose view because the test is strictly greater.
			String sqlString="select max(score) from highScore;";
			cursor=db.rawQuery(sqlString, null);
			if(cursor.moveToNext())
			{
				bestScore=cursor.getInt(0);
			}
			
			String time=DateUtil.today();
			// saveRecord uses the db opened above and closes it itself.
			saveRecord(score,time);
		}
		catch(Exception e){
			Toast.makeText(GameActivity.this, "数据库错误："+e.toString(), Toast.LENGTH_SHORT).show();
	    }
		finally{
			if(cursor!=null)cursor.close();
			closeDatabase();
		}
		if(score>bestScore){
			showWin();
		}
		else{
			showLose();
		}
	}
	/**
	 *读取记录的函数startposition 开始记录的序号，id+1；n 记录的数量
	 */
	public String loadScores(int startPosition,int n){
		// Returns rows in descending score order as score/date pairs, each followed by a slash,
		// e.g. "300/d1/250/d2/", or an empty string when nothing is read. moveToPosition followed
		// by moveToNext makes the first row read the one at startPosition+1, so -1 starts from the
		// top.
		StringBuilder builder=new StringBuilder();
		openDatabase();
		String sql="select score,date from highScore order by score desc;";
		Cursor cursor=null;
		int i=0;
		try{
			cursor=db.rawQuery(sql, null);
			cursor.moveToPosition(startPosition);		
			while(cursor.moveToNext()&&i<n){			
				i++;
				int score=cursor.getInt(0);
				String date=cursor.getString(1);
				builder.append(score);
				builder.append("/");
				builder.append(date);
				builder.append("/");
			}
		}
		catch(Exception e){
			Toast.makeText(GameActivity.this, "数据库错误："+e.toString(), Toast.LENGTH_SHORT).show();
	    }
		finally{
			if(cursor!=null)cursor.close();
			closeDatabase();
		}
		return builder.toString();
	}
	/**
	 * 发送UI主线程处理消息的函数
	 * @param i
	 */
	public void sendUiMessage(int i){
		// The handler is created along with the activity object, so the message code i is handled
		// on the main thread whichever thread calls this.
		Message msg=handler.obtainMessage(i);//获得Message对象
		handler.sendMessage(msg);//发送消息给自己
	}
	/**
	 * 保存记录函数
	 * @param score
	 * @param date
	 */
	public void saveRecord(int score,String date){
		try {
			String sql="insert into highScore values(?,?);";
			// Score and date are bound as parameters. db must already be open, as finishGame
			// arranges, and it is closed here.
			db.execSQL(sql, new Object[]{score, date});
			db.close();
		}
		catch(Exception e){
			Toast.makeText(GameActivity.this, "数据库错误："+e.toString(), Toast.LENGTH_SHORT).show();
	    }
	}
	/**
	 *设置是否可以播放音乐
	 */
	public void setMusicEnabled(boolean musicEnabled){
		this.musicEnabled=musicEnabled;
		// Sound effects follow the music setting, so switching music off also mutes effects.
		this.setSoundEnabled(musicEnabled);
	}
	/**
	 *判断是否可以播放音乐 
	 */
	public boolean isMusicEnabled(){
		return musicEnabled;
	}
	/**
	 *设置是否可以播放音效 
	 */
	public void setSoundEnabled(boolean soundEnabled){
		this.soundEnabled=soundEnabled;
	}
	/**
	 *判断是否可以播放音效 
	 */
	public boolean isSoundEnabled(){
		return soundEnabled;
	}
	/**
	 * 打开数据库
	 */
	public void openDatabase(){
		try{
			// Opens or creates the file and makes sure the table exists. On failure a toast is
			// shown and db keeps its previous value, so a caller's later query fails inside its
			// own try.
			db=SQLiteDatabase.openDatabase("/data/data/com.qt.tt/mydb",null,SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.CREATE_IF_NECESSARY);
			db.execSQL("create table if not exists highScore( score integer,date varchar(20));");
		}catch(Exception e){
			Toast.makeText(GameActivity.this, "数据库错误："+e.toString(), Toast.LENGTH_SHORT).show();	
		}
	}
	/**
	 * 关闭数据库
	 */
    public void closeDatabase(){
		try{
			db.close();
		}catch(Exception e){
			Toast.makeText(GameActivity.this, "数据库错误："+e.toString(), Toast.LENGTH_SHORT).show();	
		}
	}
    /**
	 * 查询数据库中的记录数
	 */
    public int countRecords(){
    	int count=0;
    	Cursor cursor=null;
    	openDatabase();
    	try{
    		// count(score) counts only rows whose score is not null.
    		String sql="select count(score) from highScore;";
    		cursor=db.rawQuery(sql, null);
    		if(cursor.moveToNext()){
    			count=cursor.getInt(0);
    		}
    		
    	}catch(Exception e){
			Toast.makeText(GameActivity.this, "数据库错误："+e.toString(), Toast.LENGTH_SHORT).show();	
		}
    	finally{
    		if(cursor!=null)cursor.close();
    		closeDatabase();
    	}
    	return count;
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,                                
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏无通知栏
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	//设置游戏无标题，全屏，横屏
    	// instance is set before the billing library is initialised and before any view is made.
    	instance = this;
		GameInterface.initializeApp(this);
    	System.out.println("fffffffffffffffffff createactivity");
    	 prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		 // On the first launch, sale and every purchase flag are written as 0 and isFirst as 1, so
		 // later launches keep the stored purchases.
		 if(prefs.getInt("isFirst",0)==0){
		 prefs.edit().putInt("sale",0).commit();
		 prefs.edit().putInt("buy1",0).commit();
		 prefs.edit().putInt("buy2",0).commit();
		 prefs.edit().putInt("buy3",0).commit();
		 prefs.edit().putInt("buy4",0).commit();
		 prefs.edit().putInt("buy5",0).commit();
		 prefs.edit().putInt("buy6",0).commit();
		 prefs.edit().putInt("isFirst",1).commit();}
		this.bgMusic=MediaPlayer.create(this, R.raw.backsound);//播放的资源
		this.bgMusic.setLooping(true);//设置音乐重复播放
		// Whether music starts comes from the library's isMusicEnabled flag, which also sets sound
		// effects through setMusicEnabled.
		if(GameInterface.isMusicEnabled){
			this.setMusicEnabled(true);
			bgMusic.start();
		}
		else{
			this.setMusicEnabled(false);
		}
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);//设置音量为媒体音量
		DisplayMetrics dm=new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕大小
		if(screenInitCount==0){
			// Layout values are applied before showMainMenu, so the first view is built with them.
			ScreenLayout.applyScreenSize(dm.widthPixels,dm.heightPixels);	//初始化屏幕布局各层信息
			screenInitCount++;
		}
		this.showMainMenu();//加载主菜单

	}
	    @Override    
	    public boolean onKeyDown(int keyCode, KeyEvent event) {    
	         // Back is always consumed; other keys return false and get default handling.
	         boolean rs = false;    
	         switch (keyCode) {    
	           case KeyEvent.KEYCODE_BACK:    
	                rs = true;    
	                // From the menu, back goes through the library's exit dialog with
	                // ExitCallback; from pause it opens the exit view; splash (0) does nothing;
	                // every other screen returns to the menu.
	                switch (this.screenState) {
	               case 1:
	          		    GameInterface.exit(this, new ExitCallback(this));	        
	           		    break;
	           	   case 2:
	           	   case 3:
	           	   case 4:
	           	   case 5:
	           	   case 7:
	           	   case 8:
	           	   case 9:
	           	        showMainMenu();
	           		    break;
	           	   case 6:
	           	        showExit();
	           	        break;
	           		}
	                break;    
	         }    
	         return rs;    
	    }    
	    /**
	     * 暂停活动
	     */
	    @Override
	    protected void onPause() {		
	        // Music is paused only when enabled, matching onResume, which restarts it under the
	        // same test.
	        if(this.isMusicEnabled()){
	    		this.bgMusic.pause();
	    	}
	        System.out.println("fffffffffffffffffff pause1");
			pausedFlag=1;
	        super.onPause();			
	    }
	    
	    /**
	     * 恢复活动
	     */
		@Override
		protected void onResume() {
	        System.out.println("fffffffffffffffffff resume resume 11111111111111111");
	        super.onResume();
	        System.out.println("fffffffffffffffffff resume resume 2222222222222222");
	        if(this.isMusicEnabled()){
	    		this.bgMusic.start();
	    		
	    	}
	        		if(gameView!=null){
	        			System.out.println("fffffffffffffffffff resume not null");
	        		}
	        		
	        		else{
	        			System.out.println("fffffffffffffffffff resume null");
	        		}
	        		if(mainMenuView!=null){
	        			System.out.println("fffffffffffffffffff mainMenuView resume not null");
	        		}
	        		
	        		else{
	        			System.out.println("fffffffffffffffffff  mainMenuView resume null");
	        		}
		}

	    /**
	     * 销毁活动
	     */
	    @Override
	    protected void onDestroy() {
	        // The player made in onCreate is let go here, so a recreated activity holds only its own.
	        this.bgMusic.release();
	        super.onDestroy();
	    }
	    
}
