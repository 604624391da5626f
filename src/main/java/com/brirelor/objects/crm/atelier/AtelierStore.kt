/*
 * Store id with its nullable profile string, both unset by default.
 */
package com.brirelor.objects.crm.atelier

class AtelierStore {
    var id: Int = 0
    var storeProfile: String? = null
}
