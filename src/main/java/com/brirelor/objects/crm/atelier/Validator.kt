/*
 * Id and name; toString shows the name, or empty when null.
 */
package com.brirelor.objects.crm.atelier

class Validator {
    var id: String? = null
    var name: String? = null

    override fun toString() = name ?: ""
}
