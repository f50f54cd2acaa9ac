/*
 * Handles each fired drink alarm. It reads the hour, minute and index extras that Utils packed
 * into the broadcast. When notifications are enabled in the shared preferences, it posts a
 * notification for that cup and asks Utils to schedule the same time again. If hour or minute is
 * missing, nothing is posted and nothing is rescheduled, so that alarm stops repeating until the
 * full set is registered again.
 */
package com.melsalio.water.youmi;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

public class AlarmBroadcastReceiver extends BroadcastReceiver 
{
	@Override  
  public void onReceive(Context context, Intent intent) 
  {
		Log.d("DBug", "AlarmBroadcastReceiver onReceive");
		Log.d("DBug", "    -> " + intent.getIntExtra("HOUR", -1) + ":" + 
				(intent.getIntExtra("MINUTE", -1) < 10 ? ("0" + intent.getIntExtra("MINUTE", -1)) : 
					(intent.getIntExtra("MINUTE", -1))));
		
    int hour = intent.getIntExtra("HOUR", -1);
    int min = intent.getIntExtra("MINUTE", -1);
    // 12345 is used only when the extra is absent; alarms from Utils carry 1 to 7, which also
    // serve as notification ids.
    int idx = intent.getIntExtra("INDEX", 12345);
    if(hour == -1 || min == -1)
    {
    	//暂不处理
      Log.d("DBug", "    invalid arguments");
    }
    else
    {
    	// Pads single-digit minutes for display, e.g. 5 becomes "05", so 11:05 is not shown as
    	// 11:5.
    	String sMin = min < 10 ? ("0" + min) : (Integer.toString(min));
    	SharedPreferences sp = context.getSharedPreferences("com.melsalio.water_preferences", Context.MODE_PRIVATE);  
		  // Each of these settings is read as true when it has never been stored.
		  boolean enableNotify = sp.getBoolean("enable_notify", true);  
		  // When notifications are off, the next day's alarm is not registered either, so the
		  // reminder chain for this cup ends here.
		  if(enableNotify)
		  {
		    boolean enableVibrate = sp.getBoolean("enable_vibrate", true);  
		    boolean enableSound = sp.getBoolean("enable_sound", true);
		  	Resources res = context.getResources();
		  	NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		    Notification notification = new Notification(R.drawable.ic_launcher, res.getString(R.string.drink), System.currentTimeMillis());
		    
		    Intent it = new Intent();
		    PendingIntent pIt = PendingIntent.getActivity(
		    						context, 1, it, PendingIntent.FLAG_ONE_SHOT);
		    notification.setLatestEventInfo(context, 
		    		res.getString(R.string.time_subfix, hour, sMin, idx), 
    				res.getString(R.string.have_drink), pIt);
		    // Removes the notification once the user taps it.
		    notification.flags |= Notification.FLAG_AUTO_CANCEL;
		    if(enableVibrate)
		    	notification.defaults |= Notification.DEFAULT_VIBRATE;
		    if(enableSound)
		    {
		    	String ringTong = sp.getString("select_ringtong", "");  
		    	// An empty stored value means the system default sound is used; otherwise the
		    	// string is parsed as a sound URI.
		    	if(ringTong == null || ringTong.length() == 0)	// 没有提示音，使用默认的
		    		notification.defaults |= Notification.DEFAULT_SOUND;
		    	else
		    		notification.sound = Uri.parse(ringTong);
		    }
		    // Using the cup index as the id gives each of the seven reminders its own slot, and a
		    // later alarm with the same index replaces the earlier notification.
		    mNotificationManager.notify(idx, notification);
		    Utils.registNextAlarm(context, hour, min, idx);			// 注册下一天的Alarm
	    }
    }
  }
}
