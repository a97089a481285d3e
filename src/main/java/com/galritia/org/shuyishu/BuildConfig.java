package com.galritia.org.shuyishu;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
