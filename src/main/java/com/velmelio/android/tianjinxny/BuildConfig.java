package com.velmelio.android.tianjinxny;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
