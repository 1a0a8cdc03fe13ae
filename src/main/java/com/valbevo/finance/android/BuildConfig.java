package com.valbevo.finance.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;

}
