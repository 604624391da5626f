// Stand-in for org.koin.core.parameter of Koin 1.x (not served by any registry): only the members this app calls.
package org.koin.core.parameter

class ParameterList

typealias ParameterDefinition = () -> ParameterList

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
