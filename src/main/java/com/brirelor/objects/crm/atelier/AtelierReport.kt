/*
 * Serializable report record whose ids and counts start at 0 and whose texts start at null.
 * ReportFormViewModel writes the typed OT, order and poste numbers and quantityTotal into it. It
 * enables Save only when gammeId and quantityTotal are both above 0.
 */
package com.brirelor.objects.crm.atelier

import java.io.Serializable

class AtelierReport : Serializable {
    var rapportId: Int = 0
    var rapportStatut: Int = 0
    var rapportNumber: Int = 0
    var storeId: Int = 0
    var gammeId: Int = 0
    var quantityTotal: Int = 0
    var quantityControl: Int = 0
    var rapportQuantityOk: Int = 0
    var rapportSREUser: String? = null
    var validatorId: String? = null
    var isRapportIsSRE: Boolean = false
    var isAQ: Boolean = false
    var gammePlanFolio: String? = null
    var gammeDesignation: String? = null
    var rapportValidator: String? = null
    var rapportCahierNum: String? = null
    var rapportOrderNum: String? = null
    var rapportOTNum: String? = null
    var rapportPosteNum: String? = null
    var gammePlanRef: String? = null
    var gammeTitle: String? = null
    var gammeStatutEquip: String? = null
    var gammePlanRepere: String? = null
    var gammePlanRevision: Int = 0
    var rapportCreator: String? = null
    var gammeCriticTitle: String? = null
    /**
     * Times in milliseconds; 0 means unset, which ReportFormViewModel.getDate shows as an empty
     * string.
     */
    var rapportDateBegin: Long = 0
    var rapportSREDate: Long = 0
    var rapportDateEnd: Long = 0
}
