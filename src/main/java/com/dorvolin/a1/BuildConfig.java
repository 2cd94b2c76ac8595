package com.dorvolin.a1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
