// Stand-in for org.koin.core.KoinContext of Koin 1.x (not served by any registry): only the members this app calls.
package org.koin.core

import org.koin.core.instance.InstanceRegistry

class KoinContext(val instanceRegistry: InstanceRegistry)
