/*
 * Serializable piece of a report; id and instanceId stay null until set, while the other numbers
 * start at 0.
 */
package com.brirelor.objects.crm.atelier

import java.io.Serializable

class ReportPiece : Serializable {
    var id: Int? = null
    var storeId: Int = 0
    var reportId: Int = 0
    var instanceId: Int? = null
    var localisation: String? = null
    var isSerie: Boolean = false
    var lequip: String? = null
    var status: Int = 0
}
