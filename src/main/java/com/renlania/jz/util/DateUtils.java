/*
 * Date helpers for a seven-day reservation view. getSevendate formats today and the next six days
 * as yyyy-MM-dd, getWeek turns each date into a Monday-first weekday number, and getWeekStr maps
 * that number to a label.
 */
package com.renlania.jz.util;

import android.content.Context;

import com.renlania.jz.R;
import com.renlania.jz.bean.ReservationTableDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtils 
{
	/**
	  * 根据日期获得是星期几（周一为1，周日为7）
	  */
	public static int getWeek(String date){
	   int week = 0;
	  SimpleDateFormat  format = new SimpleDateFormat  ("yyyy-MM-dd");  
	  Calendar cal = Calendar.getInstance();
	  // If parsing fails, the calendar keeps the current time, so today's weekday is returned.
	  try {
	   cal.setTime (format.parse(date));
	  } catch (ParseException e) {
	   e.printStackTrace();
	  }
	  // Calendar counts Sunday as 1 through Saturday as 7; the branches shift this so that
	  // Sunday's 1 becomes 7 and Monday's 2 becomes 1.
	  if(cal.get(Calendar. DAY_OF_WEEK) == 1){
		  week=7;
	  }
	  if(cal.get(Calendar. DAY_OF_WEEK) == 2){
		  week =1;
	  }
	  if(cal.get(Calendar. DAY_OF_WEEK) == 3){
			  week =2;
		  }
	  if(cal.get(Calendar. DAY_OF_WEEK) == 4){
			  week =3;
		  }
	  if(cal.get(Calendar. DAY_OF_WEEK) == 5){
			  week =4;
		  }
	  if(cal.get(Calendar. DAY_OF_WEEK) == 6){
			  week =5;
		  }
	  if(cal.get(Calendar. DAY_OF_WEEK) == 7){
			  week =6;
		  }
	  return week;
	}
	/**
	 * 根據显示为周几
	 */
	public static String getWeekStr(int i,Context ctx){
		// i must be 1 to 7; any other value falls outside the array and throws.
		return ctx.getResources().getStringArray(R.array.week_array)[i-1];
	}
	/**
	 * 获取一周日期
	 */
	public static List<ReservationTableDate> getSevendate() {
		List<ReservationTableDate> list = new ArrayList<ReservationTableDate>();

		long datel = System.currentTimeMillis();
		for (int i = 0; i < 7; i++) {
			String datestr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(datel));
			String str[] = datestr.split("-");
			list.add(new ReservationTableDate(str[2], str[1], getWeek(datestr), datestr));
			// Adds 86,400,000 ms, one day, per step.
			datel += 60 * 60 * 24 * 1000;
		}
		return list;
	}
}
