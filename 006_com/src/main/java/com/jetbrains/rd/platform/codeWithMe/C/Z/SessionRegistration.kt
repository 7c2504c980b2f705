// The thin client's session registry keeps the short obfuscated names that its callers use; each is written plainly
// from its use.
package com.jetbrains.rd.platform.codeWithMe.C.Z

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.C.C.R.K
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ConnectionRegistryService

/** A connected session: its wire and the lifetime of its connection. */
class D(val session: Z, val lifetime: LifetimeDefinition)

/** Whether a transport may carry a client's session. */
sealed class b

/** It may. */
object A : b()

/** The client already has the session [existing]. */
class i(val existing: com.jetbrains.rd.platform.codeWithMe.C.Z.C.G) : b()

object c {
  /** [A] when [connect] may carry [clientId]'s session, [i] when the client has one already; null when [connect] has closed. */
  fun C(clientId: ClientId, registry: ConnectionRegistryService.Registry, connect: K): b? {
    // The closed check comes first, so a closed transport yields null even when the client already
    // has a session.
    if (!connect.C().isOpen) return null
    // No registered session for the client means this transport may carry one.
    val existing = registry[clientId] ?: return A
    return i(existing)
  }
}
