package com.ai.wocampus;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
