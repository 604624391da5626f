/*
 * Gson model shared by several API calls. Whichever of the listed JSON keys is present fills the
 * matching field, and a field with none of its keys keeps its default.
 */
package com.brirelor.api.response

import com.google.gson.annotations.SerializedName

class CRMResponse {

    @SerializedName(
        value = "DGReathSaveRequestResult",
        alternate = [
            "MeetingExtSaveResponseResult",
            "CRMClientSendCodeResult",
            "CRMClientVerifyCodeResult",
            "OuvrageFormSaveSignResult",
            "WorkShopReportPieceAddResult",
            "WorkShopReportPieceVisualControlUpdateResult",
            "responseid"
        ]
    )
    /**
     * Stays 0 when the JSON has none of these keys.
     */
    val intValue: Int = 0

    @SerializedName(value = "DGReathlSetMeetingResult", alternate = ["OuvrageVerifyFromCodeResult"])
    val stringBoolean: String = ""
}
