package uk.co.torsavio.bcdriverknowledgetest.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each font from assets once and keeps it; null when the font cannot be loaded.
 */
public class FontCache {
    /**
     * Hashtable synchronises each call. Two threads may still both load the same font, and the
     * last put wins.
     */
    private static final Hashtable<String, Typeface> fontCache = new Hashtable<>();

    public static Typeface get(String name, Context context) {
        Typeface tf = fontCache.get(name);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            } catch (Exception e) {
                // A failed load is not cached, so it is tried again on every call.
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
