/*
 * Gamme with an optional criticPercent; toString shows the title or empty.
 */
package com.brirelor.objects.crm.atelier

class Gamme {
    var id: Int = 0
    var title: String? = null
    var criticPercent: Float? = null

    override fun toString() = title ?: ""
}
