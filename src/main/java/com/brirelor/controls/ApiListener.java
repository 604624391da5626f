package com.brirelor.controls;

import com.brirelor.controls.ws.crm.BaseCRMTask;

/** Receives a task's result, or the exception that stopped it, on the main thread. */
public interface ApiListener<T> {
    void onConnectionSuccess(BaseCRMTask<?> pTask, T pData);

    /**
     * CRMMainActivity's listeners treat this as the task's end, just as they treat success.
     */
    void onConnectionError(BaseCRMTask<?> pTask, Exception pException);
}
