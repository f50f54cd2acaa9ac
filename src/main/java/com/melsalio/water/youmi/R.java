package com.melsalio.water.youmi;

public final class R {
    public static final class attr {
        public static final int backgroundColor = 0x7f010000;
        public static final int backgroundTransparent = 0x7f010002;
        public static final int textColor = 0x7f010001;
    }
    public static final class drawable {
        public static final int background = 0x7f020000;
        public static final int ic_launcher = 0x7f020001;
        public static final int title_background = 0x7f020002;
    }
    public static final class id {
        public static final int about_me = 0x7f060001;
        public static final int about_title = 0x7f060000;
        public static final int adView = 0x7f060002;
        public static final int tips_info = 0x7f060003;
        public static final int water_list = 0x7f060004;
        public static final int web_view = 0x7f060005;
        public static final int water_list_item_drink = 0x7f060007;
        public static final int water_list_item_time = 0x7f060006;
    }
    public static final class layout {
        public static final int about = 0x7f030000;
        public static final int main = 0x7f030001;
        public static final int tips = 0x7f030002;
        public static final int water_item = 0x7f030003;
    }
    public static final class string {
        /**  common string 
         */
        public static final int app_name = 0x7f050000;
        public static final int title = 0x7f050001;
        public static final int info = 0x7f050002;
        public static final int drink = 0x7f050003;
        public static final int have_drink = 0x7f050005;
        public static final int time_subfix = 0x7f050004;
        public static final int enable_notify = 0x7f050008;
        public static final int drink_num = 0x7f050006;
        public static final int notify = 0x7f050007;
        public static final int vibrate = 0x7f050009;
        public static final int sound = 0x7f05000a;
        /**  Setting  
         */
        public static final int ringtong = 0x7f05000b;
        public static final int setting = 0x7f05000c;
        /**  about string 
         */
        public static final int about = 0x7f05000d;
        public static final int about_title = 0x7f05000e;
        public static final int about_me = 0x7f05000f;
    }
    public static final class styleable {
         /**
          * Attributes for the AdView component.
          */
         public static final int[] net_youmi_android_AdView = {
              0x7f010000,    0x7f010001,    0x7f010002};
         /**
          * Offset of the backgroundColor attribute in {@link #net_youmi_android_AdView}.
          */
         public static final int net_youmi_android_AdView_backgroundColor = 0;
         /**
          * Offset of the backgroundTransparent attribute in {@link #net_youmi_android_AdView}.
          */
         public static final int net_youmi_android_AdView_backgroundTransparent = 2;
         /**
          * Offset of the textColor attribute in {@link #net_youmi_android_AdView}.
          */
         public static final int net_youmi_android_AdView_textColor = 1;
     }
    public static final class xml {
        public static final int setting_preference = 0x7f040000;
    }
}
