package com.velrania.audiorecovery.restore.kv;

public final class R {
  private R() {}

  public static final class color {
    public static final int background = 0x7f06003d;

    public static final int btnbg = 0x7f060048;

    public static final int btnclr = 0x7f060049;

    public static final int colorAccent = 0x7f060050;

    public static final int colorPrimary = 0x7f060051;

    public static final int colorPrimaryDark = 0x7f060052;

    public static final int green = 0x7f060090;

    public static final int ic_launcher_background = 0x7f060093;

    public static final int red = 0x7f0602a6;

    public static final int txtclr = 0x7f0602b5;

    public static final int white = 0x7f0602b6;

    private color() {}
  }

  public static final class dimen {
    public static final int banner_height = 0x7f070314;

    private dimen() {}
  }

  public static final class drawable {
    public static final int background = 0x7f08010c;

    public static final int card_button_start = 0x7f080115;

    public static final int circle = 0x7f080116;

    public static final int gradient = 0x7f080132;

    public static final int header = 0x7f080133;

    public static final int ic_audio_file = 0x7f080135;

    public static final int ic_download = 0x7f080138;

    public static final int ic_folder = 0x7f080139;

    public static final int ic_launcher_background = 0x7f08013b;

    public static final int ic_launcher_foreground = 0x7f08013c;

    public static final int ic_music = 0x7f080144;

    public static final int icon = 0x7f080146;

    public static final int iocn = 0x7f080147;

    public static final int rate = 0x7f08018f;

    public static final int rate_us = 0x7f080190;

    public static final int redroundedbutton = 0x7f080191;

    public static final int restore = 0x7f080192;

    public static final int roundedbutton = 0x7f080193;

    public static final int scan = 0x7f080194;

    public static final int share = 0x7f080195;

    public static final int sp = 0x7f080196;

    public static final int sp_bg = 0x7f080197;

    public static final int sp_pic = 0x7f080198;

    private drawable() {}
  }

  public static final class id {
    public static final int accept = 0x7f0a001e;

    public static final int ad_view_container = 0x7f0a005a;

    public static final int deny = 0x7f0a00f0;

    public static final int download = 0x7f0a0101;

    public static final int empty = 0x7f0a0113;

    public static final int empty_txt = 0x7f0a0114;

    public static final int filename = 0x7f0a0124;

    public static final int head = 0x7f0a0147;

    public static final int headertext = 0x7f0a0149;

    public static final int img = 0x7f0a0158;

    public static final int myscroll = 0x7f0a01b6;

    public static final int nametxt = 0x7f0a01b7;

    public static final int rate = 0x7f0a01ed;

    public static final int recycler_view = 0x7f0a01f0;

    public static final int restore = 0x7f0a01f3;

    public static final int scan = 0x7f0a0206;

    public static final int share = 0x7f0a0229;

    public static final int spin_kit = 0x7f0a023f;

    public static final int t1 = 0x7f0a0257;

    public static final int t2 = 0x7f0a0258;

    public static final int thumbnail = 0x7f0a0278;

    public static final int videoView1 = 0x7f0a0291;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0d001c;

    public static final int activity_main_recovery = 0x7f0d001d;

    public static final int activity_privacy_recovery = 0x7f0d001e;

    public static final int activity_restored_recovery = 0x7f0d001f;

    public static final int activity_scanned_recovery = 0x7f0d0020;

    public static final int activity_splash_recovery = 0x7f0d0021;

    public static final int activity_video_view_recovery = 0x7f0d0022;

    public static final int recovery_recovery = 0x7f0d0091;

    public static final int restore_item_recovery = 0x7f0d0092;

    public static final int scanned_video_item_recovery = 0x7f0d0093;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_foreground = 0x7f100001;

    public static final int ic_launcher_round = 0x7f100002;

    private mipmap() {}
  }

  public static final class raw {
    public static final int file_recover = 0x7f120003;

    private raw() {}
  }

  public static final class string {
    public static final int Banner = 0x7f130000;

    public static final int Interstitial = 0x7f130001;

    public static final int app_name = 0x7f130054;

    public static final int banner = 0x7f130077;

    public static final int empty = 0x7f130094;

    public static final int interstitial = 0x7f13009c;

    public static final int terms = 0x7f130109;

    public static final int todo = 0x7f13010a;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f14002a;

    public static final int CustomShapeAppearance = 0x7f14014c;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f160000;

    public static final int data_extraction_rules = 0x7f160001;

    public static final int provider_paths = 0x7f160002;

    private xml() {}
  }
}
