/*
 * Returns today's local date as year-month-day, padding month and day to two digits (3 becomes
 * 03).
 */
package com.qt.game;

import java.util.Date;

public class DateUtil {
	public static String today(){
		Date now=new Date();
		int year=now.getYear()+1900;
		int month=now.getMonth()+1;
		int date=now.getDate();
		String time=year+"-"+((month<10)?"0"+month:month)+"-"+((date<10)?"0"+date:date);
		return time;
	}

}
