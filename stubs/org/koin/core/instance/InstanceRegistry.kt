// Stand-in for org.koin.core.instance (InstanceRequest, InstanceRegistry) of Koin 1.x (not served by any registry): only the members this app calls.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import kotlin.reflect.KClass

class InstanceRequest(val name: String, val clazz: KClass<*>, val scope: Any?, val parameters: ParameterDefinition)

// single definitions: each is created once, on its first resolve
class InstanceRegistry(private val definitions: Map<KClass<*>, () -> Any>) {
    private val instances = mutableMapOf<KClass<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> resolve(request: InstanceRequest): T = instances.getOrPut(request.clazz) {
        (definitions[request.clazz] ?: error("No definition found for ${request.clazz}"))()
    } as T
}
