package com.telsaren.funnyphotoeffectsfree;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
