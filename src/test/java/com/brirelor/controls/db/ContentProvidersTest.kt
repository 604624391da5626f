/*
 * Checks the six content providers on Robolectric. Each freshly created database must hold its
 * expected number of tables. The CAB and commercial databases, reopened at an older schema
 * version, must recreate the tables they lack and clear the stored CRM last update time. Table
 * names are read through each provider's sqlite_master path. Files are opened directly only to
 * drop tables or set their version. A second test checks that a failing bulk insert reports 0 rows
 * and leaves the table empty.
 */
package com.brirelor.controls.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.brirelor.application.IApplication
import com.brirelor.utils.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.brirelor.controls.db.crm.atelier.ContentProviderDB as Atelier
import com.brirelor.controls.db.crm.cab.ContentProviderDB as Cab
import com.brirelor.controls.db.crm.comercial.ContentProviderDB as Commercial
import com.brirelor.controls.db.crm.digital.ContentProviderDB as Digital
import com.brirelor.controls.db.crm.profile.ContentProviderDB as Profile
import com.brirelor.controls.db.main.ContentProviderDB as Main

@RunWith(RobolectricTestRunner::class)
class ContentProvidersTest {
    private val app = IApplication.mInstance

    /**
     * Asks the provider's sqlite_master path for the names of rows of type 'table', reading names
     * until moveToNext returns false. It then removes android_metadata and sqlite_sequence, which
     * Android and SQLite create themselves, so the counts cover only the app's own tables.
     */
    private fun tables(provider: Uri): Set<String> =
        app.contentResolver.query(Uri.withAppendedPath(provider, "sqlite_master"), arrayOf("name"), "type='table'", null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() } -
                setOf("android_metadata", "sqlite_sequence")

    /**
     * Flags 0 opens the file read-write outside any provider, so a test can drop tables and set
     * the user version by hand.
     */
    private fun db(file: String) = SQLiteDatabase.openDatabase(app.getDatabasePath(file).path, null, 0)

    @Test
    fun everyProviderCreatesItsTablesAndTheOldOnesUpgrade() {
        // Querying each provider opens its database at the current schema. The map keeps each
        // provider's table set, after checking its size, for comparison once the old files are
        // upgraded.
        val fresh = mapOf(Atelier.CONTENT_URI to 16, Profile.CONTENT_URI to 27, Digital.CONTENT_URI to 26, Main.CONTENT_URI to 1,
            Cab.CONTENT_URI to 13, Commercial.CONTENT_URI to 46).mapValues { (uri, count) -> tables(uri).also { assertEquals(count, it.size) } }
        // an old file lacks the tables that later versions brought
        db("CRMCABDatabase").use { old -> fresh.getValue(Cab.CONTENT_URI).forEach { old.execSQL("DROP TABLE $it") }; old.version = 1 }
        // Drops only the commercial tables whose names start with audit, intervention, certificate
        // or form_, and marks the file as version 2. Upgrading from 2 must therefore recreate
        // exactly those.
        db("CRMDatabase").use { old ->
            fresh.getValue(Commercial.CONTENT_URI).filter { it.matches(Regex("(audit|intervention|certificate|form_).*")) }
                .forEach { old.execSQL("DROP TABLE $it") }
            old.version = 2
        }
        // A nonzero last update time, so the check below shows that the upgrade reset it to 0.
        SharedPreferenceHelper.getInstance(app).setCRMLastUpdateTime(5)

        // Setting the providers up again reopens both files at their old versions, so their
        // upgrade runs.
        Robolectric.setupContentProvider(Cab::class.java, Cab.AUTHORITY)
        Robolectric.setupContentProvider(Commercial::class.java, Commercial.AUTHORITY)

        assertEquals(fresh[Cab.CONTENT_URI], tables(Cab.CONTENT_URI))
        assertEquals(fresh[Commercial.CONTENT_URI], tables(Commercial.CONTENT_URI))
        // After the upgrade the CAB file reports version 11 and the commercial file version 20.
        assertEquals(listOf(11, 20), listOf("CRMCABDatabase", "CRMDatabase").map { f -> db(f).use { it.version } })
        assertEquals(0L, app.getSharedPreferences("crm_session", 0).getLong("crm_last_update_time", -1))

        // the task table that the upgrade from 19 rebuilds is fetched again whole
        db("CRMDatabase").use { it.version = 19 }
        SharedPreferenceHelper.getInstance(app).setCRMLastUpdateTime(5)
        // The tables call makes the provider open the file, so the upgrade from 19 runs before the
        // preference is read.
        Robolectric.setupContentProvider(Commercial::class.java, Commercial.AUTHORITY)
        tables(Commercial.CONTENT_URI)
        assertEquals(0L, app.getSharedPreferences("crm_session", 0).getLong("crm_last_update_time", -1))
    }

    @Test
    fun aBulkInsertThatFailsCountsNoRow() {
        for ((provider, table) in listOf(Cab.CONTENT_URI to "form", Commercial.CONTENT_URI to "task")) {
            val uri = Uri.withAppendedPath(provider, table)
            // Two rows, one of which makes the insert fail. bulkInsert must return 0, not 1, and
            // the query then finds no row, so the whole batch is undone.
            assertEquals(0, app.contentResolver.bulkInsert(uri, arrayOf(ContentValues().apply { put("id", 1) }, ContentValues().apply { put("title", "x") })))
            assertEquals(0, app.contentResolver.query(uri, null, null, null, null)!!.use { it.count })
        }
    }
}
