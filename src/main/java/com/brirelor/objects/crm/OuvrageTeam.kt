/*
 * Record holding only a Long id, 0 until set.
 */
package com.brirelor.objects.crm

class OuvrageTeam {
    var id: Long = 0
}
