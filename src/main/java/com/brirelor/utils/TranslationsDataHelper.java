/*
 * Stores translations as key/value strings in the private translations preferences file and
 * returns them wrapped in Translation. Each save replaces the whole set, and each lookup falls
 * back to the caller's default.
 */
package com.brirelor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import java.util.List;

/** The translations of the language last fetched by GetLanguageDeviceWSControl. */
public class TranslationsDataHelper {
    private final SharedPreferences mPrefs;

    private TranslationsDataHelper(Context pContext) {
        mPrefs = pContext.getSharedPreferences("translations", Context.MODE_PRIVATE);
    }

    public static TranslationsDataHelper getInstance(Context pContext) {
        return new TranslationsDataHelper(pContext);
    }

    /** Replaces the stored translations with the given {key, value} records. */
    public void save(List<JsonObject> pTranslations) {
        // clear on an editor takes effect before that editor's puts, so keys missing from the new
        // list disappear in the same commit.
        SharedPreferences.Editor lEditor = mPrefs.edit().clear();
        for (JsonObject lItem : pTranslations) {
            // Each record needs string members key and value. If either is absent, get returns
            // null and the call throws before anything is committed.
            lEditor.putString(lItem.get("key").getAsString(), lItem.get("value").getAsString());
        }
        // commit writes synchronously, so save returns only after the file is written.
        lEditor.commit();
    }

    public Translation getTranslation(String pKey, String pDefault) {
        return new Translation(mPrefs.getString(pKey, pDefault));
    }

    public static class Translation {
        public final String value;

        Translation(String pValue) {
            value = pValue;
        }
    }
}
