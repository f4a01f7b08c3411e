package com.jalnoza.doodlehopper;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
