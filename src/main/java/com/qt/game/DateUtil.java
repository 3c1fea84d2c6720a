package com.qt.game;

import java.util.Date;

public class DateUtil {
	public static String today(){
		Date temp=new Date();
		temp.getTime();//获取当前系统时间	
		// Date counts years from 1900 and months from 0; month and day are zero-padded, so March 5
		// gives "-03-05".
		int year=temp.getYear()+1900;
		int month=temp.getMonth()+1;
		int date=temp.getDate();
		String time=year+"-"+((month<10)?"0"+month:month)+"-"+((date<10)?"0"+date:date);
		return time;
	}

}
