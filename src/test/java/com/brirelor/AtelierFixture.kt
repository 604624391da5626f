package com.brirelor

import android.os.Looper
import com.brirelor.application.IApplication
import com.brirelor.controls.ExtendedApiListener
import com.brirelor.controls.ws.crm.BaseCRMTask
import com.brirelor.controls.ws.crm.LoadAtelierDataTask
import com.brirelor.standin.CrmServiceStandIn
import com.brirelor.utils.SharedPreferenceHelper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.FileReader
import java.util.concurrent.Executors

/** The screens' tests start from the sample workshop data, synced from the service stand-in. */
object AtelierFixture {
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun sync() {
        val server = FileReader("stubs/com/brirelor/standin/sample-data.json").use { CrmServiceStandIn(it, 0) }
        SharedPreferenceHelper.getInstance(IApplication.mInstance).serviceUrl = server.url()
        SharedPreferenceHelper.getInstance(IApplication.mInstance).crmUserId = "7"
        var done = false
        LoadAtelierDataTask(IApplication.mInstance, object : ExtendedApiListener<Void> {
            override fun onUpdate(task: BaseCRMTask<*>, value: Int) {}
            override fun onConnectionSuccess(task: BaseCRMTask<*>, data: Void?) { done = true }
            override fun onConnectionError(task: BaseCRMTask<*>, e: Exception) = throw e
        }, "7", Executors.newSingleThreadExecutor()).execute()
        while (!done) {
            idle()
            Thread.sleep(5)
        }
        server.stop()
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }
}
