package com.brirelor.objects.crm

class OvourageTeam {
    var id: Long = 0
}
