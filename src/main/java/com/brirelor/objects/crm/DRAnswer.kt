/*
 * Holds one response id string, null until set.
 */
package com.brirelor.objects.crm

class DRAnswer {
    var responseId: String? = null
}
