/*
 * Holds one nullable name, carried in ItemAnnuaireViewModel's LiveData.
 */
package com.brirelor.objects.crm.annuaire

class AnnuaireAnnuaire {
    var name: String? = null
}
