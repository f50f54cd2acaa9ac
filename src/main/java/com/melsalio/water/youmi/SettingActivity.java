/*
 * Settings screen built from the setting_preference XML.
 */
package com.melsalio.water.youmi;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingActivity extends PreferenceActivity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      // The file that AlarmBroadcastReceiver reads
      getPreferenceManager().setSharedPreferencesName("com.melsalio.water_preferences");
      // The file name is set before the XML is added, so the preferences bind to that file and not
      // to the default one.
      addPreferencesFromResource(R.xml.setting_preference);
  }
}
