/*
 * Keeps the running Application in mInstance and, when the app starts, starts Koin with one module
 * holding a single SessionManager.
 */
package com.brirelor.application

import android.app.Application
import com.brirelor.controls.SessionManager
import org.koin.dsl.module.module
import org.koin.standalone.StandAloneContext

class IApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        mInstance = this
        StandAloneContext.startKoin(listOf(module { single { SessionManager() } }))
    }

    companion object {
        lateinit var mInstance: IApplication
    }
}
