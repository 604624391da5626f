package com.brirelor.controls.ws.main;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.brirelor.api.CRMApi;
import com.brirelor.utils.TranslationsDataHelper;

public class GetLanguageDeviceWSControl {
    private final Context mContext;

    public GetLanguageDeviceWSControl(Context pContext) {
        // The application context keeps the background task from holding an activity.
        mContext = pContext.getApplicationContext();
    }

    /**
     * Fetches the translations of pLang on a background thread and stores them for
     * TranslationsDataHelper; when the fetch fails, the stored ones stay.
     */
    public void getLanguage(final String pAppId, final String pLang) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... pParams) {
                try {
                    // save runs only when the fetch returns. Any exception is only logged, so the
                    // stored translations stay.
                    TranslationsDataHelper.getInstance(mContext).save(new CRMApi(mContext).getLanguageDevice(pAppId, pLang));
                } catch (Exception e) {
                    Log.w("GetLanguageDevice", e);
                }
                return null;
            }
        }.execute();
    }
}
