/*
 * Main screen that shows the seven-entry drinking schedule from Utils in a list and registers all
 * daily alarms each time the activity is created. It also links the tips text to the tips screen
 * and the options menu to the settings and about screens.
 */
package com.melsalio.water.youmi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import net.youmi.android.AdManager;

public class WaterActivity extends Activity 
{
	ListView mListView;
	ArrayList<Map<String, String>> mWaterList;
	
  @Override  
  public void onCreate(Bundle savedInstanceState) 
  {  
      super.onCreate(savedInstanceState);  
      AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 60, false);
      // 设置视图  
      setContentView(R.layout.main);
      mListView = (ListView)findViewById(R.id.water_list); 
      mWaterList = Utils.createWaterList();
      // The adapter maps each row's TIME and DRINK strings to the two text views in the item
      // layout, and the key order must match the id order.
      mListView.setAdapter(new SimpleAdapter(this, mWaterList, R.layout.water_item,
              new String[] {"TIME", "DRINK"},
              	new int[] {R.id.water_list_item_time, R.id.water_list_item_drink}));
      
      // This runs on every creation, including rotations, so the alarms are set again each time
      // the screen is built.
      Utils.registAlarmManager(this);			// 注册定时器
      TextView tip = (TextView)findViewById(R.id.tips_info);
      // Tapping the tips text opens TipsActivity.
      tip.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	Intent it = new Intent(WaterActivity.this, TipsActivity.class);
          startActivity(it);
        }});
  }
  
  /**
   * Adds nothing beyond the base behaviour.
   */
  @Override
  protected void onResume() 
  {  
      super.onResume();
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) 
  {
    // Menu items are added without ids, so each one gets its own click listener instead of a
    // shared item-selected handler.
    MenuItem item = menu.add(R.string.setting);
    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
    {
      @Override
      public boolean onMenuItemClick(MenuItem item)
      {
        Intent intent = new Intent(WaterActivity.this,
               SettingActivity.class);
         startActivity(intent);
         // Returning true marks the click as handled.
         return true;
      }
    });
    item = menu.add(R.string.about);
    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
    {
      @Override
      public boolean onMenuItemClick(MenuItem item)
      {
        Intent intent = new Intent(WaterActivity.this,
               AboutActivity.class);
         startActivity(intent);
         return true;
      }
    });
    // Returning true lets the menu be shown.
    return true;
  }
}
