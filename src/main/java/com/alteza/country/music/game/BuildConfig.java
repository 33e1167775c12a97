package com.alteza.country.music.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alteza.country.music.game";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1937159547;
  public static final String VERSION_NAME = "36.1.5.9547";
}
