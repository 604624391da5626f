/*
 * Id and title; toString shows the title, or empty when null.
 */
package com.brirelor.objects.crm

class Ouvrage {
    var id: Int = 0
    var title: String? = null

    override fun toString() = title ?: ""
}
