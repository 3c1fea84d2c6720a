package com.zalletor.bhfq;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
