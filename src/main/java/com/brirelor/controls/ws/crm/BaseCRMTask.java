/*
 * Subclasses supply callApiMethod, which runs on the AsyncTask worker thread with a CRMApi built
 * from the context; the outcome reaches the listener on the main thread.
 */
package com.brirelor.controls.ws.crm;

import android.content.Context;
import android.os.AsyncTask;

import com.brirelor.api.CRMApi;
import com.brirelor.controls.ApiListener;

/** Runs callApiMethod in the background and hands its result, or the exception it threw, to the listener. */
public abstract class BaseCRMTask<T> extends AsyncTask<Void, Object, T> {
    protected final Context mContext;
    protected final CRMApi mApi;
    protected final ApiListener<T> mListener;
    private Exception mException;

    public BaseCRMTask(Context pContext, ApiListener<T> pListener) {
        mContext = pContext;
        mApi = new CRMApi(pContext);
        mListener = pListener;
    }

    protected abstract T callApiMethod() throws Exception;

    @Override
    protected T doInBackground(Void... pParams) {
        try {
            return callApiMethod();
        } catch (Exception e) {
            // The exception is kept for onPostExecute, which AsyncTask runs after doInBackground
            // returns, so the null result is not mistaken for success.
            mException = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(T pResult) {
        if (mListener == null) {
            return;
        }
        if (mException != null) {
            mListener.onConnectionError(this, mException);
        } else {
            // A null result with no exception still counts as success.
            mListener.onConnectionSuccess(this, pResult);
        }
    }
}
