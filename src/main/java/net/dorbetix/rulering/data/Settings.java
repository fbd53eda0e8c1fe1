package net.dorbetix.rulering.data;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * The ruler's unit: inches where the locale's country uses them, else centimetres
 */
public class Settings {

    private static final List<String> IMPERIAL_COUNTRIES = Arrays.asList("US", "LR", "MM");

    private Context mContext;

    public Settings(Context context) {
        mContext = context;
    }

    public boolean isImperial() {
        String country = mContext.getResources().getConfiguration().getLocales().get(0).getCountry();
        return IMPERIAL_COUNTRIES.contains(country);
    }

    // Pixels of the smallest step: a millimetre, or 1/32 inch
    public float getMinUnit() {
        float xdpi = mContext.getResources().getDisplayMetrics().xdpi;
        return isImperial() ? xdpi / 32f : xdpi / 25.4f;
    }
}
