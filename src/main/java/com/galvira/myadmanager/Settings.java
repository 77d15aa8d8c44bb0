package com.galvira.myadmanager;

/**
 * Ad-layer settings. applicationPackageName names the app whose store page the house banner opens.
 */
public final class Settings {
    public static String applicationPackageName;
}
