package com.brirelor.objects.crm

class OvourageStructureLevel {
    var id: Int = 0
    var title: String? = null
}
