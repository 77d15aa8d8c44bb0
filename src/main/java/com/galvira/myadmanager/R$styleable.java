/*
 * Holds attribute ID arrays for the MyAdView and TemplateView styleables.
 */
package com.galvira.myadmanager;

public abstract class R$styleable
{
    public static final int[] MyAdView = {2130903082, 2130903089, 2130903148, 2130903270};

    public static final int[] TemplateView = {2130903559};
}
