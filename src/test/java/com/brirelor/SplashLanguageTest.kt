/*
 * Runs SplashViewModel.getLanguage against a CrmServiceStandIn serving sample-data.json, with the
 * configs helper and the language control wired by hand. It then checks that the French
 * translations were stored and that exactly one request was made.
 */
package com.brirelor

import android.os.Looper
import com.brirelor.application.IApplication
import com.brirelor.controls.ws.main.GetLanguageDeviceWSControl
import com.brirelor.standin.CrmServiceStandIn
import com.brirelor.utils.ConfigsDataHelper
import com.brirelor.utils.SharedPreferenceHelper
import com.brirelor.utils.TranslationsDataHelper
import com.brirelor.viewmodels.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.FileReader

@RunWith(RobolectricTestRunner::class)
class SplashLanguageTest {

    @Test
    fun splashFetchesTheFrenchTranslations() {
        val server = FileReader("stubs/com/brirelor/standin/sample-data.json").use { CrmServiceStandIn(it, 0) }
        val app = IApplication.mInstance
        SharedPreferenceHelper.getInstance(app).serviceUrl = server.url()
        // the fetch runs on this thread: the test then sees it done
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        // Both fields are set by hand before getLanguage because the view model is built directly
        // here.
        val splash = SplashViewModel()
        splash.mTAConfigs = ConfigsDataHelper.getInstance(app)
        splash.mWSGetLanguage = GetLanguageDeviceWSControl(app)
        splash.getLanguage()
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()

        val translations = TranslationsDataHelper.getInstance(app)
        assertEquals("Pièce à contrôler", translations.getTranslation("piece_to_control", "piece_to_control").value)
        // An unknown key falls back to the default passed in, here the key itself.
        assertEquals("no_such_key", translations.getTranslation("no_such_key", "no_such_key").value)
        // The single recorded call's second element must match this JSON text exactly.
        assertEquals("""{"appId":"YOUR_APP_ID","lang":"fr"}""", server.calls.single()[1])
    }
}
