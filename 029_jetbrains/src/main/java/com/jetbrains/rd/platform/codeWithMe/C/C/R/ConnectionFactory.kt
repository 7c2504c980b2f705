// The connection layer's classes keep their short obfuscated names (the backend names them so in full); each is
// written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.C.C.R

import com.jetbrains.rd.platform.codeWithMe.C.C.x
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** Makes the connection of one accepted socket, named [name], of the kind [kind], when the host asks for it. */
class s<K>(val name: String, val kind: K, private val create: (Lifetime, LifetimeDefinition) -> x<*>) {
  fun createConnection(lifetime: Lifetime, definition: LifetimeDefinition): x<*> = create(lifetime, definition)
}
