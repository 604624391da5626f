/*
 * Instance id with lequip; toString shows lequip, or empty when null.
 */
package com.brirelor.objects.crm.ouvrage.treeview

class InstanceEquip {
    var instanceId: Int = 0
    var lequip: String? = null

    override fun toString() = lequip ?: ""
}
