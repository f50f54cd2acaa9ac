/*
 * Holds the fixed daily drinking schedule: seven times with their advice text for the list screen,
 * and matching alarms registered with AlarmManager. Each alarm is a one-shot broadcast carrying
 * hour, minute and index. AlarmBroadcastReceiver handles it and calls registNextAlarm, which
 * schedules the same time again, and the two-minute rule pushes that to the next day.
 * registAlarmManager(Context) sets all seven at once and is called from the main screen and after
 * boot.
 */
package com.melsalio.water.youmi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Utils 
{
	/**
	 * Builds the rows in schedule order; each map has a TIME key with the time and cup label and a
	 * DRINK key with its advice, matching the times and indexes used in
	 * registAlarmManager(Context).
	 */
	public static ArrayList<Map<String, String>> createWaterList()
	{
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("TIME", "6:30" + "  " + "喝第 1 杯水");
		map.put("DRINK", "经过一整夜的睡眠，身体开始缺水，起床之际先喝250CC的水，可帮助肾脏及肝脏解毒。");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("TIME", "8:30" + "  " + "喝第 2 杯水");
		map.put("DRINK", "清晨从起床到办公室的过程，时间总是特别紧凑 ，情绪也较紧张，身体无形中会出现脱水现象，所以到了办公室后，先别急着泡咖啡，给自己一杯至少250CC的水！");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("TIME", "11:00" + "  " + "喝第 3 杯水");
		map.put("DRINK", "在冷气房里工作一段时间后，一定得趁起身动动的时候，再给自己一天里的第三杯水，补充流失的水分，有助于放松紧张的工作情绪！");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("TIME", "12:50" + "  " + "喝第 4 杯水");
		map.put("DRINK", "用完午餐半小时后，喝一些水，可以加强身体的消化功能。");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("TIME", "15:00" + "  " + "喝第5 杯水");
		map.put("DRINK", "以一杯健康矿泉水代替午茶与咖啡等提神饮料吧！能够提神醒脑。");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("TIME", "17:30" + "  " + "喝第 6 杯水");
		map.put("DRINK", "下班离开办公室前，再喝一杯水，增加饱足感，待会吃晚餐时，自然不会暴饮暴食。");
		list.add(map);
		map = new HashMap<String, String>();
		map.put("TIME", "22:00" + "  " + "喝第7 杯水");
		map.put("DRINK", "睡前1至半小时再喝上一杯水！今天已摄取2000CC水量了。不过别一口气喝太多，以免晚上上洗手间影响睡眠质量。");
		list.add(map);
		return list;
	}
	
	/**
	 * Called from the receiver just as an alarm fires; because the target is then within two
	 * minutes of now, the helper moves it to tomorrow.
	 */
	public static void registNextAlarm(Context context, int hour, int min, int index)			// 注册下一个Alarm
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		registAlarmManager(alarmManager, hour, min, context, index);
	}
	
	/**
	 * Indexes 1 to 7 follow the row order of createWaterList.
	 */
	public static void registAlarmManager(Context context) 					// 注册Alarm业务
	{
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		registAlarmManager(alarmManager, 6, 30, context, 1);
		registAlarmManager(alarmManager, 8, 30, context, 2);   
		registAlarmManager(alarmManager, 11, 0, context, 3);  
		registAlarmManager(alarmManager, 12, 50, context, 4);  
		registAlarmManager(alarmManager, 15, 0, context, 5);  
		registAlarmManager(alarmManager, 17, 30, context, 6);  
		registAlarmManager(alarmManager, 22, 0, context, 7);  
	}
	
	private static void registAlarmManager(AlarmManager alarmManager, int hour, int min, Context context, int index) 
	{
		// hour - 0~23 ; min - 0~59
		Log.d("DBug", "registAlarmManager " + hour + ":" + (min < 10 ? ("0" + min) : ("" + min)));

		// Every PendingIntent below uses request code 1, so this per-time type is what makes the
		// seven intents differ.
		String type = "water.date/" + hour + ":" + min;	// 每个闹铃使用不同的类型，避免PendingIntent互相覆盖
		
		// Only hour and minute are set; date, seconds and milliseconds come from the current
		// moment.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, min);
		
		long tarTime = calendar.getTimeInMillis();				// 目标闹铃时刻
		long curTime = System.currentTimeMillis();			// 当前时刻
		Log.d("DBug", "      tarTime: " + tarTime);
		Log.d("DBug", "      curTime: " + curTime);
		// Example: at 8:29:30 the 8:30 target is 30 seconds away, under 120000 ms, so it moves to
		// 8:30 tomorrow; at 8:00 it stays today. Times already past today also move to tomorrow.
		if(tarTime < curTime + 120000)		// 闹铃时间不足2分钟，取明天的
		{
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			Log.d("DBug", "    + tarTime");
		}
		// Read again because the day may have been advanced above.
		tarTime = calendar.getTimeInMillis();

		Intent it = new Intent("android.action.melsalio.water.alarm.gooff");
		it.setType(type);
		it.putExtra("HOUR", hour);
		it.putExtra("MINUTE", min);
		it.putExtra("INDEX", index);
		// set() fires this broadcast once only, which is why each firing must register the next
		// day itself.
		PendingIntent pIntent = PendingIntent.getBroadcast(
						context, 1, it, PendingIntent.FLAG_ONE_SHOT);
		alarmManager.set(AlarmManager.RTC_WAKEUP, // 警报类型 RTC_WAKEUP 唤醒手机CPU，但不会点亮手机屏幕
				tarTime, // 开始警报的时间
				pIntent);  
	}
}
