/*
 * Splash-screen ViewModel that takes a SessionManager from the Koin standalone context and starts
 * the device language request.
 */
package com.brirelor.viewmodels

import android.arch.lifecycle.ViewModel

import com.brirelor.controls.SessionManager
import com.brirelor.controls.ws.main.GetLanguageDeviceWSControl
import com.brirelor.utils.ConfigsDataHelper

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.standalone.StandAloneContext

class SplashViewModel : ViewModel(){

    /**
     * Resolved at construction from the Koin instance registry, so Koin must be started before
     * this ViewModel is created.
     */
    val mSessionManager:SessionManager = (StandAloneContext.getKoinContext() as KoinContext).instanceRegistry.resolve(
            InstanceRequest("", SessionManager::class, null, emptyParameterDefinition()))

    lateinit var mTAConfigs:ConfigsDataHelper
    lateinit var mWSGetLanguage:GetLanguageDeviceWSControl

    /**
     * mWSGetLanguage must be assigned before this call, or the lateinit access throws.
     */
    fun getLanguage(){
        mWSGetLanguage.getLanguage("YOUR_APP_ID","fr")
    }


}
