/*
 * Pairs an id with the id of a report.
 */
package com.brirelor.objects.crm.atelier

class GammeDocControl {
    var id: Int = 0
    var reportId: Int = 0
}
