package jp.gr.java_conf.soboku.screentimeoutqstile;

public final class R {
  private R() {}

  public static final class array {
    public static int pref_timeout_entries = 0x7f030000;

    public static int pref_timeout_values = 0x7f030001;

    private array() {}
  }

  public static final class color {
    public static int cyan_500 = 0x7f06003e;

    public static int cyan_800 = 0x7f06003f;

    public static int gray_800 = 0x7f06006e;

    public static int gray_800_dark = 0x7f06006f;

    public static int gray_800_light = 0x7f060070;

    public static int gray_transparent = 0x7f060071;

    public static int ic_launcher_background = 0x7f060074;

    public static int primaryTextColor = 0x7f060306;

    public static int secondaryTextColor = 0x7f060311;

    private color() {}
  }

  public static final class drawable {
    public static int bg_radio_button = 0x7f08007b;

    public static int bg_ss_imageview = 0x7f08007c;

    public static int ic_help_outline = 0x7f0800a9;

    public static int ic_launcher_foreground = 0x7f0800ab;

    public static int ic_monochrome = 0x7f0800af;

    public static int ic_screen_off_timeout = 0x7f0800b4;

    public static int ic_state_timeout_off = 0x7f0800b6;

    public static int ic_state_timeout_on = 0x7f0800b7;

    public static int ic_timeout_off = 0x7f0800b8;

    public static int ic_timeout_off_disabled = 0x7f0800b9;

    public static int ic_timeout_on = 0x7f0800ba;

    public static int ic_timeout_on_disabled = 0x7f0800bb;

    public static int ss_quick_settings_short = 0x7f080106;

    public static int ss_quick_settings_tall = 0x7f080107;

    private drawable() {}
  }

  public static final class id {
    public static int ad_view_container = 0x7f090047;

    public static int appBar = 0x7f090055;

    public static int button = 0x7f09006f;

    public static int button_help = 0x7f090071;

    public static int divider1 = 0x7f0900ad;

    public static int flow = 0x7f0900d5;

    public static int icon_frame = 0x7f0900eb;

    public static int imageView = 0x7f0900f2;

    public static int imageView2 = 0x7f0900f3;

    public static int linearLayout = 0x7f090107;

    public static int main_container = 0x7f09010d;

    public static int prompt_container = 0x7f090183;

    public static int radio1 = 0x7f090185;

    public static int radio10 = 0x7f090186;

    public static int radio11 = 0x7f090187;

    public static int radio12 = 0x7f090188;

    public static int radio13 = 0x7f090189;

    public static int radio14 = 0x7f09018a;

    public static int radio15 = 0x7f09018b;

    public static int radio16 = 0x7f09018c;

    public static int radio2 = 0x7f09018d;

    public static int radio3 = 0x7f09018e;

    public static int radio4 = 0x7f09018f;

    public static int radio5 = 0x7f090190;

    public static int radio6 = 0x7f090191;

    public static int radio7 = 0x7f090192;

    public static int radio8 = 0x7f090193;

    public static int radio9 = 0x7f090194;

    public static int radioGroup = 0x7f090195;

    public static int scrollView = 0x7f0901aa;

    public static int scrollview = 0x7f0901ac;

    public static int textView = 0x7f0901f9;

    public static int textView2 = 0x7f0901fa;

    public static int textView3 = 0x7f0901fb;

    public static int toolbar = 0x7f09020a;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0c001c;

    public static int activity_prompt = 0x7f0c001d;

    public static int fragment_prompt = 0x7f0c0032;

    public static int pref_time_selector_flow = 0x7f0c006f;

    private layout() {}
  }

  public static final class menu {
    public static int menu_toolbar = 0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0f0000;

    public static int ic_launcher_round = 0x7f0f0001;

    private mipmap() {}
  }

  public static final class plurals {
    public static int plural_mins = 0x7f100001;

    public static int plural_secs = 0x7f100002;

    private plurals() {}
  }

  public static final class string {
    public static int app_name = 0x7f11001c;

    public static int app_title = 0x7f11001d;

    public static int dialog_write_settings_message = 0x7f110044;

    public static int dialog_write_settings_title = 0x7f110045;

    public static int min1 = 0x7f110078;

    public static int min10 = 0x7f110079;

    public static int min15 = 0x7f11007a;

    public static int min2 = 0x7f11007b;

    public static int min20 = 0x7f11007c;

    public static int min25 = 0x7f11007d;

    public static int min3 = 0x7f11007e;

    public static int min30 = 0x7f11007f;

    public static int min4 = 0x7f110080;

    public static int min40 = 0x7f110081;

    public static int min5 = 0x7f110082;

    public static int min50 = 0x7f110083;

    public static int min60 = 0x7f110084;

    public static int notif_action_title = 0x7f1100c7;

    public static int notif_channel_extended = 0x7f1100c8;

    public static int notif_extended_title = 0x7f1100c9;

    public static int pref_default_timeout_message = 0x7f1100d9;

    public static int pref_default_timeout_title = 0x7f1100da;

    public static int pref_extended_timeout_message = 0x7f1100db;

    public static int pref_extended_timeout_title = 0x7f1100dc;

    public static int pref_notify_extended_message = 0x7f1100dd;

    public static int pref_notify_extended_title = 0x7f1100de;

    public static int pref_permission_message_allowed = 0x7f1100df;

    public static int pref_permission_message_not_allowed = 0x7f1100e0;

    public static int pref_permission_title = 0x7f1100e1;

    public static int prompt_message = 0x7f1100e3;

    public static int prompt_note = 0x7f1100e4;

    public static int prompt_title = 0x7f1100e5;

    public static int screen_timeout = 0x7f1100ed;

    public static int sec15 = 0x7f1100f2;

    public static int sec30 = 0x7f1100f3;

    public static int sec45 = 0x7f1100f4;

    public static int tile_title_extended = 0x7f1100f9;

    private string() {}
  }

  public static final class style {
    public static int AlertDialogTheme = 0x7f120004;

    public static int Alert_Button_Neutral = 0x7f120000;

    public static int Alert_Button_Positive = 0x7f120001;

    public static int ButtonStyleTextColor = 0x7f120123;

    public static int ButtonTheme = 0x7f120124;

    public static int Theme_ScreenTimeoutQuickSettingsTile = 0x7f12029a;

    private style() {}
  }

  public static final class xml {
    public static int preference = 0x7f140002;

    private xml() {}
  }
}
