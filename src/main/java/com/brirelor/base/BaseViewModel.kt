/*
 * Base view model that is also a coroutine scope, so coroutines it launches run on the main thread
 * and are cancelled together when it is cleared.
 */
package com.brirelor.base

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

open class BaseViewModel(
    app: Application
) : AndroidViewModel(app), CoroutineScope {

    /**
     * With a SupervisorJob, one failing child does not cancel its siblings.
     */
    val viewModelJob: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + viewModelJob

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }
}
