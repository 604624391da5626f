package com.brirelor.activities.crm

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.widget.TextView
import com.brirelor.R

/** Hosts the workshop screens: a title over frame_main, where each screen goes on the back stack under its class name. */
class CRMMainActivity : FragmentActivity() {

    val navTitle: String?
        get() = findViewById<TextView>(R.id.mTvNavTitle).text?.toString()

    fun setNavTitle(title: String?) {
        findViewById<TextView>(R.id.mTvNavTitle).text = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm_main)
    }

    fun addFragmentBackStack(fragment: Fragment, containerId: Int, enter: Int, exit: Int, popEnter: Int, popExit: Int) {
        val name = fragment.javaClass.name
        fragmentManager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .add(containerId, fragment, name)
                .addToBackStack(name)
                .commit()
    }

    fun popToFragment(name: String, flags: Int) {
        fragmentManager.popBackStack(name, flags)
    }
}
