/*
 * Numeric id and nullable title, with nothing set by default.
 */
package com.brirelor.objects.crm

class OuvrageStructureLevel {
    var id: Int = 0
    var title: String? = null
}
