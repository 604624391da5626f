/*
 * Parses one-key JSON objects with Gson into CRMResponse to check which result keys fill intValue
 * and which fill stringBoolean, and that an unknown key leaves both at their defaults.
 */
package com.brirelor

import com.brirelor.api.response.CRMResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class CRMResponseTest {
    private fun parse(json: String) = Gson().fromJson(json, CRMResponse::class.java)

    @Test
    fun everyResultKeyBecomesIntValue() {
        // Each key gets its own value, i + 10, so a key read into the wrong field fails; the first
        // must give 10 and the eighth 17.
        listOf("DGReathSaveRequestResult", "MeetingExtSaveResponseResult", "CRMClientSendCodeResult",
            "CRMClientVerifyCodeResult", "OuvrageFormSaveSignResult", "WorkShopReportPieceAddResult",
            "WorkShopReportPieceVisualControlUpdateResult", "responseid").forEachIndexed { i, key ->
            assertEquals(key, i + 10, parse("{\"$key\": ${i + 10}}").intValue)
        }
    }

    @Test
    fun stringKeysBecomeStringBoolean() {
        assertEquals("true", parse("{\"DGReathlSetMeetingResult\": \"true\"}").stringBoolean)
        assertEquals("false", parse("{\"OuvrageVerifyFromCodeResult\": \"false\"}").stringBoolean)
    }

    @Test
    fun absentKeysKeepDefaults() {
        val r = parse("{\"OtherResult\": 5}")
        assertEquals(0, r.intValue)
        assertEquals("", r.stringBoolean)
    }
}
