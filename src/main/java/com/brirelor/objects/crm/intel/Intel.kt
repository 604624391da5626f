/*
 * Numeric id and status, both 0 until set.
 */
package com.brirelor.objects.crm.intel

class Intel {
    var id: Long = 0
    var status: Int = 0
}
