/*
 * Holds the intelId it refers to, 0 until set.
 */
package com.brirelor.objects.crm.intel

class IntelResponse {
    var intelId: Long = 0
}
