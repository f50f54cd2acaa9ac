/*
 * Drives the app through Robolectric as a user and the system would. It starts activities the way
 * the manifest resolves them, clicks views and menu items, and hands broadcasts straight to the
 * receiver the manifest names. Alarms and notifications are read back from the shadow AlarmManager
 * and NotificationManager held in fields. nextAlarmIntent removes the earliest alarm as it reads
 * it, so any later count of alarms leaves out the ones already read. Preferences are written to
 * the same named file the settings screen uses, so values put there reach the code under test.
 */
package com.melsalio.water.youmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WaterAppTest
{
  /**
   * JUnit builds a fresh instance for each test and Robolectric a fresh application, so every test
   * starts with no alarms, notifications or saved preferences.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowAlarmManager alarms = shadowOf((AlarmManager)app.getSystemService(Context.ALARM_SERVICE));
  private final ShadowNotificationManager notifications =
      shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE));
  /**
   * This must name the same file as SettingActivity, or the values written here would not be the
   * ones the alarm receiver sees.
   */
  private final SharedPreferences prefs = app.getSharedPreferences("com.melsalio.water_preferences", Context.MODE_PRIVATE);

  /** Starts the activity that the manifest makes the launcher's, as the launcher does. */
  private WaterActivity launch()
  {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    // Takes the first launcher match and fails unless it is WaterActivity, so a manifest change
    // that moves the launcher is caught here.
    ActivityInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
    assertEquals(WaterActivity.class.getName(), info.name);
    // setup() runs create, start and resume, so whatever WaterActivity does on launch, such as
    // registering its seven alarms, has happened when this returns.
    return Robolectric.buildActivity(WaterActivity.class, main.setClassName(app, info.name)).setup().get();
  }

  /** Starts the activity that `from` asked for last. */
  private Activity next(Activity from) throws Exception
  {
    // getNextStartedActivity removes the intent it returns, and the activity class is loaded by
    // the name in the intent's component.
    Intent it = shadowOf(from).getNextStartedActivity();
    return Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it)
        .setup().get();
  }

  private Activity openFromMenu(int title) throws Exception
  {
    WaterActivity main = launch();
    RoboMenu menu = new RoboMenu(main);
    main.onCreateOptionsMenu(menu);
    // The item is found by its displayed title, so the test follows the string resource rather
    // than an item id.
    menu.findMenuItem(app.getString(title)).click();
    return next(main);
  }

  /** Hands a broadcast to the receiver that the manifest resolves it to. */
  private void deliver(Intent intent) throws Exception
  {
    List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
    // Exactly one receiver must declare this intent. It is built with its no-argument constructor
    // and called synchronously, so its effects can be checked right after.
    assertEquals(1, found.size());
    ((BroadcastReceiver)Class.forName(found.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
        .onReceive(app, intent);
  }

  /** The intent of the earliest alarm, taken off the alarm list. */
  private Intent nextAlarmIntent()
  {
    // The saved intent is the one the PendingIntent wraps, carrying the extras the receiver will
    // read.
    return shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
  }

  /** The intent of the alarm that Utils registers for hour:min, taken off the alarm list. */
  private Intent alarmIntent(int hour, int min, int index)
  {
    // The earliest alarm is the one registered here only while the list holds no other, as in
    // tests that never launch WaterActivity.
    Utils.registNextAlarm(app, hour, min, index);
    return nextAlarmIntent();
  }

  @Test
  public void mainScreenShowsSevenRowsAndRegistersSevenAlarms()
  {
    ListView list = (ListView)launch().findViewById(R.id.water_list);
    assertEquals(7, list.getAdapter().getCount());
    TextView time = (TextView)list.getAdapter().getView(0, null, list).findViewById(R.id.water_list_item_time);
    // The row puts two spaces before the count, while the notification title uses one (8:05 喝第 2
    // 杯水).
    assertEquals("6:30  喝第 1 杯水", time.getText().toString());
    assertEquals(7, alarms.getScheduledAlarms().size());
  }

  @Test
  public void tipsOpenWithTheShippedPage() throws Exception
  {
    WaterActivity main = launch();
    main.findViewById(R.id.tips_info).performClick();
    WebView web = (WebView)next(main).findViewById(R.id.web_view);
    String url = shadowOf(web).getLastLoadedUrl();
    assertEquals("file:///android_asset/tips.html", url);
    try (InputStream page = app.getAssets().open("tips.html"))
    {
      // Checks that the asset is packaged and decodes as UTF-8 text with the expected wording, not
      // only that the URL was requested.
      assertTrue(new String(page.readAllBytes(), "UTF-8").contains("喝水"));
    }
  }

  @Test
  public void aboutOpensFromTheMenu() throws Exception
  {
    TextView me = (TextView)openFromMenu(R.string.about).findViewById(R.id.about_me);
    assertEquals(app.getString(R.string.about_me), me.getText().toString());
  }

  @Test
  public void vibrationTurnedOffOnSettingsScreenLeavesTheNextReminderWithoutIt() throws Exception
  {
    PreferenceActivity settings = (PreferenceActivity)openFromMenu(R.string.setting);
    ListView list = settings.getListView();
    for (int i = 0; i < list.getAdapter().getCount(); i++)
      if ("enable_vibrate".equals(((Preference)list.getAdapter().getItem(i)).getKey()))
        list.performItemClick(null, i, i);
    // Launching registered seven alarms, and the earliest one is delivered; its INDEX extra is
    // also the id its notification is posted under.
    Intent next = nextAlarmIntent();
    deliver(next);
    Notification n = notifications.getNotification(next.getIntExtra("INDEX", -1));
    assertEquals(0, n.defaults & Notification.DEFAULT_VIBRATE);
    assertEquals(Notification.DEFAULT_SOUND, n.defaults & Notification.DEFAULT_SOUND);
  }

  @Test
  public void firedAlarmPostsItsNotificationAndRegistersTheNextDay() throws Exception
  {
    deliver(alarmIntent(8, 5, 2));
    Notification n = notifications.getNotification(2);
    assertEquals("8:05 喝第 2 杯水", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals(app.getString(R.string.have_drink), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // With no saved preferences, the notification uses both default vibration and default sound.
    assertEquals(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND, n.defaults);
    // Only the re-registered alarm is left, since alarmIntent took the one it registered off the
    // list; the new alarm keeps the minute and index of the alarm that fired.
    Intent again = nextAlarmIntent();
    assertEquals(5, again.getIntExtra("MINUTE", -1));
    assertEquals(2, again.getIntExtra("INDEX", -1));
  }

  @Test
  public void bootRegistersTheSevenAlarmsAgainWithoutStacking() throws Exception
  {
    deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
    deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
    // Two boots still leave seven alarms, so registering an index again replaces the earlier alarm
    // instead of adding one.
    assertEquals(7, alarms.getScheduledAlarms().size());
  }

  private long triggerInMinutes(int minutes)
  {
    Calendar at = Calendar.getInstance();
    at.add(Calendar.MINUTE, minutes);
    // Passes the hour and minute that lie the given number of minutes ahead; Calendar.add carries
    // the time past midnight.
    Utils.registNextAlarm(app, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), 1);
    return alarms.getNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
  }

  @Test
  public void alarmLessThanTwoMinutesAheadMovesToTomorrow()
  {
    // One minute ahead moves a day on, so the delay exceeds 23 hours; five minutes ahead stays
    // near 300000 ms, within a minute's tolerance for the seconds of the current time.
    assertTrue(triggerInMinutes(1) > 23 * 3600000L);
    assertTrue(Math.abs(triggerInMinutes(5) - 5 * 60000L) < 60000L);
  }

  @Test
  public void nothingIsPostedOrRegisteredWithoutMinuteOrWithNotificationsOff() throws Exception
  {
    Intent noMinute = alarmIntent(8, 5, 2);
    // A fired alarm without MINUTE must be ignored; then, with notifications turned off, a
    // well-formed alarm must be ignored too.
    noMinute.removeExtra("MINUTE");
    deliver(noMinute);
    prefs.edit().putBoolean("enable_notify", false).commit();
    deliver(alarmIntent(8, 5, 2));
    assertEquals(0, notifications.size());
    // alarmIntent took both registered alarms off the list, so any alarm left here would be one
    // the receiver registered.
    assertEquals(0, alarms.getScheduledAlarms().size());
  }

  @Test
  public void soundFollowsTheChosenRingtoneOrIsOff() throws Exception
  {
    String ringtone = "content://media/internal/audio/media/7";
    prefs.edit().putString("select_ringtong", ringtone).commit();
    deliver(alarmIntent(8, 5, 2));
    Notification n = notifications.getNotification(2);
    // A chosen ringtone becomes the notification's own sound, and default sound is cleared.
    assertEquals(Uri.parse(ringtone), n.sound);
    assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);

    prefs.edit().putBoolean("enable_sound", false).commit();
    // Posting again under id 2 replaces the earlier notification, so getNotification reads the new
    // one, which has neither a ringtone nor default sound.
    deliver(alarmIntent(8, 5, 2));
    n = notifications.getNotification(2);
    assertNull(n.sound);
    assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
  }
}
