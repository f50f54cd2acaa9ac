/*
 * After the device restarts, registers all seven daily drink alarms again through Utils.
 */
package com.melsalio.water.youmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver
{ 
	@Override
	public void onReceive(Context context, Intent it) 
	{ 
		// 开机后重新注册所有Alarm
		Utils.registAlarmManager(context);
	} 
}
