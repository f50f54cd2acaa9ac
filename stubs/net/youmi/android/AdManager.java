// Stand-in for the ad SDK that the app is built with: it is not rebuilt here, so init only lets
// WaterActivity start and no ad is ever fetched or shown.
package net.youmi.android;

import android.content.Context;

public class AdManager
{
	public static void init(Context context, String appId, String appSecret, int requestInterval, boolean testMode)
	{
	}
}
