package com.hg.tattootycoon;

public final class R {
    public static final class bool {
        public static final int USE_CUSTOM_RESOURCES = 0x7f070000;
    }
    public static final class dimen {
        public static final int adview_border_left = 0x7f060000;
        public static final int adview_border_right = 0x7f060001;
    }
    public static final class drawable {
        public static final int banner = 0x7f020000;
        public static final int facebook_button = 0x7f020001;
        public static final int facebook_button_pressed = 0x7f020002;
        public static final int hud_xperia_buttons = 0x7f020003;
        public static final int icon = 0x7f020004;
        public static final int icon_free = 0x7f020005;
        public static final int icon_xperia = 0x7f020006;
        public static final int icon_xperia_free = 0x7f020007;
        public static final int moregames_button = 0x7f020008;
        public static final int s0 = 0x7f020009;
        public static final int scrollbar = 0x7f02000a;
        public static final int settings_backlight_off = 0x7f02000b;
        public static final int settings_backlight_on = 0x7f02000c;
        public static final int settings_info = 0x7f02000d;
        public static final int settings_sound_off = 0x7f02000e;
        public static final int settings_sound_on = 0x7f02000f;
        public static final int settings_vibra_off = 0x7f020010;
        public static final int settings_vibra_on = 0x7f020011;
        public static final int xperia_menu_logo_225 = 0x7f020012;
    }
    public static final class raw {
        public static final int arcade_machine = 0x7f040000;
        public static final int basic = 0x7f040001;
        public static final int briefing_loop = 0x7f040002;
        public static final int campaign = 0x7f040003;
        public static final int cash = 0x7f040004;
        public static final int conversation_intro = 0x7f040005;
        public static final int door_bell = 0x7f040006;
        public static final int ingame_loop_1 = 0x7f040007;
        public static final int ingame_loop_2 = 0x7f040008;
        public static final int ingame_loop_3 = 0x7f040009;
        public static final int ingame_loop_4 = 0x7f04000a;
        public static final int intro = 0x7f04000b;
        public static final int locked = 0x7f04000c;
        public static final int main = 0x7f04000d;
        public static final int menu_loop = 0x7f04000e;
        public static final int minigame_failed = 0x7f04000f;
        public static final int perfect = 0x7f040010;
        public static final int place_object = 0x7f040011;
        public static final int player_attack = 0x7f040012;
        public static final int pointer = 0x7f040013;
        public static final int rotate_object = 0x7f040014;
        public static final int scream_female_1 = 0x7f040015;
        public static final int scream_female_2 = 0x7f040016;
        public static final int scream_male_1 = 0x7f040017;
        public static final int scream_male_2 = 0x7f040018;
        public static final int select = 0x7f040019;
        public static final int success = 0x7f04001a;
        public static final int tattoo_intro = 0x7f04001b;
        public static final int tattooing = 0x7f04001c;
        public static final int vending_machine = 0x7f04001d;
    }
    public static final class layout {
        public static final int dialog_sound_settings = 0x7f030000;
        public static final int dlg_rateme = 0x7f030001;
        public static final int dlg_remove_ads = 0x7f030002;
    }
    public static final class id {
        public static final int ad = 0x7f080001;
        public static final int ad_background = 0x7f080002;
        public static final int bt_rateme_ratelater = 0x7f08000b;
        public static final int bt_rateme_ratenever = 0x7f08000c;
        public static final int bt_rateme_ratenow = 0x7f08000a;
        public static final int dlc_remove_ads_buy = 0x7f08000e;
        public static final int dlc_remove_ads_description = 0x7f08000d;
        public static final int dlc_remove_ads_later = 0x7f08000f;
        public static final int dlc_remove_ads_never = 0x7f080010;
        public static final int game_layout = 0x7f080000;
        public static final int gamescreen = 0x7f080003;
        public static final int mg_ratenow_description = 0x7f080009;
        public static final int music_checkbox = 0x7f080004;
        public static final int music_volume = 0x7f080005;
        public static final int settings_info = 0x7f080014;
        public static final int settings_light = 0x7f080013;
        public static final int settings_sound = 0x7f080011;
        public static final int settings_vibra = 0x7f080012;
        public static final int sfx_checkbox = 0x7f080006;
        public static final int sfx_volume = 0x7f080007;
        public static final int sound_settings_ok = 0x7f080008;
    }
    public static final class menu {
        public static final int settings = 0x7f090000;
    }
    public static final class string {
        public static final int MIDlet = 0x7f050014;
        public static final int T_AD_CONTINUE = 0x7f050000;
        public static final int T_AD_MESSAGE = 0x7f050001;
        public static final int T_AD_PURCHASE = 0x7f050002;
        public static final int T_AD_WARNING = 0x7f050003;
        public static final int T_APPNAME = 0x7f05001b;
        public static final int T_APPNAME_FREE = 0x7f05001c;
        public static final int T_CROSS_PROMO_YES = 0x7f050020;
        public static final int T_FB_LIKE_HEADER = 0x7f050021;
        public static final int T_FB_LIKE_TEXT = 0x7f050022;
        public static final int T_INAPP_BUY = 0x7f050004;
        public static final int T_INAPP_OK = 0x7f050005;
        public static final int T_INAPP_THANKS = 0x7f050006;
        public static final int T_INFO_COPYRIGHT_YEAR = 0x7f050023;
        public static final int T_INNAPP_REMOVE_ADS = 0x7f050007;
        public static final int T_MENU_SUPPORT_EMAIL = 0x7f050024;
        public static final int T_MENU_VENDOR = 0x7f050025;
        public static final int T_MORE_GAMES = 0x7f050008;
        public static final int T_MORE_GAMES_ASCII = 0x7f050009;
        public static final int T_PRIVACY_POLICY = 0x7f050026;
        public static final int T_RATING_HEADER = 0x7f05000a;
        public static final int T_RATING_LATER = 0x7f05000b;
        public static final int T_RATING_NO = 0x7f05000c;
        public static final int T_RATING_TEXT = 0x7f05000d;
        public static final int T_RATING_YES = 0x7f05000e;
        public static final int adview_config = 0x7f050015;
        public static final int app_name = 0x7f050019;
        public static final int contains_manual = 0x7f05001e;
        public static final int haspsxcontrols = 0x7f050017;
        public static final int hello = 0x7f050018;
        public static final int j2me_end = 0x7f050016;
        public static final int moregames_webview_activity_listener = 0x7f05000f;
        public static final int moregames_webview_game_activity_class = 0x7f050010;
        public static final int moregames_webview_game_orientation = 0x7f050013;
        public static final int moregames_webview_source_orientation = 0x7f050012;
        public static final int moregames_webview_url_prefix = 0x7f050011;
        public static final int parental_rating = 0x7f05001d;
        public static final int xperiaplay_content = 0x7f05001f;
        public static final int xperiaplayoptimized = 0x7f05001a;
    }
    public static final class attr {
        public static final int backgroundColor = 0x7f010004;
        public static final int colorscheme = 0x7f010003;
        public static final int faces = 0x7f010002;
        public static final int keywords = 0x7f010007;
        public static final int layout = 0x7f010001;
        public static final int primaryTextColor = 0x7f010005;
        public static final int refreshInterval = 0x7f010008;
        public static final int secondaryTextColor = 0x7f010006;
        public static final int what = 0x7f010000;
    }
    public static final class styleable {
        /** Attributes that can be used with a FacebookLikeButton.
           @see #FacebookLikeButton_colorscheme
           @see #FacebookLikeButton_faces
           @see #FacebookLikeButton_layout
           @see #FacebookLikeButton_what
         */
        public static final int[] FacebookLikeButton = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#colorscheme}
          attribute's value can be found in the {@link #FacebookLikeButton} array.

          @attr name com.hg.tattootycoon:colorscheme
        */
        public static final int FacebookLikeButton_colorscheme = 3;
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#faces}
          attribute's value can be found in the {@link #FacebookLikeButton} array.

          @attr name com.hg.tattootycoon:faces
        */
        public static final int FacebookLikeButton_faces = 2;
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#layout}
          attribute's value can be found in the {@link #FacebookLikeButton} array.

          @attr name com.hg.tattootycoon:layout
        */
        public static final int FacebookLikeButton_layout = 1;
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#what}
          attribute's value can be found in the {@link #FacebookLikeButton} array.
          
          @attr name com.hg.tattootycoon:what
        */
        public static final int FacebookLikeButton_what = 0;
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.hg.tattootycoon:backgroundColor
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
          
          @attr name com.hg.tattootycoon:keywords
        */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.hg.tattootycoon:primaryTextColor
        */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
          
          @attr name com.hg.tattootycoon:refreshInterval
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.hg.tattootycoon.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.hg.tattootycoon:secondaryTextColor
        */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    };
}
