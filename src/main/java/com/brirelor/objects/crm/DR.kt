/*
 * Record holding only a numeric id, 0 until set.
 */
package com.brirelor.objects.crm

class DR {
    var id: Long = 0
}
