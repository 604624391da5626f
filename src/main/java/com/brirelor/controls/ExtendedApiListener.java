package com.brirelor.controls;

import com.brirelor.controls.ws.crm.BaseCRMTask;

/** An ApiListener that also gets the task's progress in percent. */
public interface ExtendedApiListener<T> extends ApiListener<T> {
    /**
     * CRMMainActivity averages this value from two tasks into its loading title.
     */
    void onUpdate(BaseCRMTask<?> pTask, int pProgress);
}
