/*
 * Typed getters and setters over the private preferences file crm_session. Each getInstance call
 * builds a new wrapper over that same file, so every wrapper sees the others' writes.
 */
package com.brirelor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brirelor.R;

import java.util.Collections;
import java.util.Set;

/** The session settings: the signed-in user id, the service URL and the enabled specific modules. */
public class SharedPreferenceHelper {
    private static final String USER_ID = "crm_user_id", SERVICE_URL = "service_url", MODULES = "specific_modules";
    /**
     * Kept so getServiceUrl can read its default from the string resources.
     */
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private SharedPreferenceHelper(Context pContext) {
        mContext = pContext;
        mPrefs = pContext.getSharedPreferences("crm_session", Context.MODE_PRIVATE);
    }

    public static SharedPreferenceHelper getInstance(Context pContext) {
        return new SharedPreferenceHelper(pContext);
    }

    public String getCRMUserId() {
        // Gives an empty string when no user id has been stored.
        return mPrefs.getString(USER_ID, "");
    }

    public void setCRMUserId(String pUserId) {
        mPrefs.edit().putString(USER_ID, pUserId).apply();
    }

    public void setCRMLastUpdateTime(long pTime) {
        mPrefs.edit().putLong("crm_last_update_time", pTime).apply();
    }

    public Set<String> getSpecificModuleList() {
        // Gives an empty set when nothing is stored. Callers should copy the set before changing
        // it, because the set getStringSet returns is not to be modified.
        return mPrefs.getStringSet(MODULES, Collections.<String>emptySet());
    }

    public void setSpecificModuleList(Set<String> pModules) {
        mPrefs.edit().putStringSet(MODULES, pModules).apply();
    }

    /** The string resource service_url unless a URL was set. */
    public String getServiceUrl() {
        return mPrefs.getString(SERVICE_URL, mContext.getString(R.string.service_url));
    }

    public void setServiceUrl(String pUrl) {
        mPrefs.edit().putString(SERVICE_URL, pUrl).apply();
    }
}
