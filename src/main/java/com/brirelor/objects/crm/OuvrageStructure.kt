/*
 * Titled entry with a level id; toString shows the title or empty.
 */
package com.brirelor.objects.crm

class OuvrageStructure {
    var id: Int = 0
    var levelId: Int = 0
    var title: String? = null

    override fun toString() = title ?: ""
}
