package com.brirelor

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.brirelor.activities.crm.CRMMainActivity
import com.brirelor.application.IApplication
import com.brirelor.standin.CrmServiceStandIn
import com.brirelor.utils.SharedPreferenceHelper
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.FileReader

/**
 * The screens' tests and the start launch the app on the data that the service stand-in serves: the sample, or the
 * file in the start.data property, for the user in start.user.
 */
object AtelierFixture {
    /**
     * Replaced by launch only when restart is true, and launch(restart = false) reuses it; callers
     * must stop it.
     */
    lateinit var server: CrmServiceStandIn

    /**
     * Runs the main-thread tasks queued so far, including results that background work has posted.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first: each view comes before its children.
     */
    fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    inline fun <reified T : View> findAll(view: View) = views(view).filterIsInstance<T>()

    /** Launches CRMMainActivity and waits for its syncs to end and its report screen to show. */
    fun launch(reportId: Int? = null, restart: Boolean = true): CRMMainActivity {
        // Clears AsyncTask state from an earlier launch, such as the run-in-place executor
        // installed below, so the start syncs run as the app runs them.
        ShadowPausedAsyncTask.reset()
        if (restart) {
            server = FileReader(System.getProperty("start.data", "stubs/com/brirelor/standin/sample-data.json")).use { CrmServiceStandIn(it, 0) }
        }
        SharedPreferenceHelper.getInstance(IApplication.mInstance).serviceUrl = server.url()
        SharedPreferenceHelper.getInstance(IApplication.mInstance).crmUserId = System.getProperty("start.user", "7")
        val intent = Intent(IApplication.mInstance, CRMMainActivity::class.java)
        reportId?.let { intent.putExtra(CRMMainActivity.EXTRA_REPORT_ID, it) }
        val activity = Robolectric.buildActivity(CRMMainActivity::class.java, intent).setup().get()
        // Polls for up to 60 s; each pass runs posted main-thread work, then sleeps so that
        // background syncs can progress.
        val deadline = System.currentTimeMillis() + 60_000
        while (activity.fragmentManager.findFragmentById(R.id.frame_main) == null && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(5)
        }
        // Fails here, not inside a screen test, when the report screen never appears within the
        // deadline.
        assertNotNull(activity.fragmentManager.findFragmentById(R.id.frame_main))
        // the screens' own tasks then run on this thread
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        return activity
    }
}
