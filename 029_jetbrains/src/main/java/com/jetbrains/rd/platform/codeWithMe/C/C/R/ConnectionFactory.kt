// The connection layer's classes keep their short obfuscated names (the backend names them so in full); each is
// written plainly from its use.
package com.jetbrains.rd.platform.codeWithMe.C.C.R

import com.jetbrains.codeWithMe.C.l
import com.jetbrains.rd.platform.codeWithMe.C.C.k
import com.jetbrains.rd.platform.codeWithMe.C.C.x
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Makes the connection of one accepted socket, named [name], of the kind [kind], when the host asks for it. */
class s(val name: String, val kind: l, private val create: (Lifetime, LifetimeDefinition) -> x<*>) {
  /**
   * Delegates to the create function given at construction.
   */
  fun createConnection(lifetime: Lifetime, definition: LifetimeDefinition): x<*> = create(lifetime, definition)

  /** Makes the connection for as long as [definition] lives and gives its transport. */
  suspend fun C(definition: LifetimeDefinition): K = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher, since making the connection may block. The same definition serves
    // as both lifetime and definition.
    val transport = createConnection(definition, definition).transport
    // Only socket transports of type k are accepted; any other throws, with the transport in the
    // message.
    if (transport !is k) throw IllegalStateException("$name: the connection's transport is not a socket but $transport")
    K(name, K.Channel(transport.channel))
  }
}
