// Stand-in for org.koin.standalone.StandAloneContext of Koin 1.x (not served by any registry): only the members this app calls.
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.core.instance.InstanceRegistry
import org.koin.dsl.module.ModuleDefinition

object StandAloneContext {
    private var koinContext = KoinContext(InstanceRegistry(emptyMap()))

    fun getKoinContext(): KoinContext = koinContext

    // each start replaces the definitions and forgets the instances made so far
    fun startKoin(list: List<ModuleDefinition>) {
        koinContext = KoinContext(InstanceRegistry(list.flatMap { it.definitions.entries }.associate { it.toPair() }))
    }
}
