// Stand-in for org.koin.dsl.module of Koin 1.x (not served by any registry): module { single { ... } } only.
package org.koin.dsl.module

import kotlin.reflect.KClass

class ModuleDefinition {
    val definitions = mutableMapOf<KClass<*>, () -> Any>()

    inline fun <reified T : Any> single(noinline definition: () -> T) {
        definitions[T::class] = definition
    }
}

fun module(body: ModuleDefinition.() -> Unit): ModuleDefinition = ModuleDefinition().apply(body)
