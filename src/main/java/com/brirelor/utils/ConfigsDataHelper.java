package com.brirelor.utils;

import android.content.Context;

/** App configuration values, read from the string resource of the same name (colours: hex without '#'). */
public class ConfigsDataHelper {
    private final Context mContext;

    private ConfigsDataHelper(Context pContext) {
        mContext = pContext;
    }

    public static ConfigsDataHelper getInstance(Context pContext) {
        return new ConfigsDataHelper(pContext);
    }

    public String getConfig(String pKey) {
        // A key with no string resource gives identifier 0, and getString(0) throws
        // Resources.NotFoundException.
        return mContext.getString(mContext.getResources().getIdentifier(pKey, "string", mContext.getPackageName()));
    }
}
