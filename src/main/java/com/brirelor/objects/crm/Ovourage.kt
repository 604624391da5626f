package com.brirelor.objects.crm

class Ovourage {
    var id: Int = 0
    var title: String? = null

    override fun toString() = title ?: ""
}
