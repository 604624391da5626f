/*
 * Reads and writes boolean switches in the private preferences file crm_configs, with one key per
 * constant. setConfig accepts any key name, and each isCRM getter reads its own key with false as
 * the default.
 */
package com.brirelor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Which CRM modules this device syncs; each is off until set. */
public class CRMConfigsHelper {
    /**
     * Key names in crm_configs; pass one of these to setConfig so the matching getter sees it.
     */
    public static final String PROFILE_INFO = "CRMProfileInfo", TIME_SHEET = "CRMTimeSheet", PROFILE_FORM = "CRMProfileForm",
            EVENT = "CRMEvent", PROFILE_INTEL = "CRMProfileIntel";
    private final SharedPreferences mPrefs;

    private CRMConfigsHelper(Context pContext) {
        mPrefs = pContext.getSharedPreferences("crm_configs", Context.MODE_PRIVATE);
    }

    public static CRMConfigsHelper getInstance(Context pContext) {
        // Returns a new wrapper on every call. Wrappers share state only through the preferences
        // file, so a value applied through one is read by the next.
        return new CRMConfigsHelper(pContext);
    }

    public void setConfig(String pName, boolean pEnabled) {
        // apply writes to disk in the background, but readers in this process see the new value at
        // once.
        mPrefs.edit().putBoolean(pName, pEnabled).apply();
    }

    public boolean isCRMProfileInfo() {
        return mPrefs.getBoolean(PROFILE_INFO, false);
    }

    public boolean isCRMTimeSheet() {
        return mPrefs.getBoolean(TIME_SHEET, false);
    }

    public boolean isCRMProfileForm() {
        return mPrefs.getBoolean(PROFILE_FORM, false);
    }

    public boolean isCRMEvent() {
        return mPrefs.getBoolean(EVENT, false);
    }

    public boolean isCRMProfileIntel() {
        return mPrefs.getBoolean(PROFILE_INTEL, false);
    }
}
