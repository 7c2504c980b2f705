/*
 * Pairs a session with a lifetime definition; the suspending start hands that definition to the
 * session's C and returns its result.
 */
package com.intellij.cwm.plugin.session

import com.jetbrains.rd.platform.codeWithMe.C.C.R.K
import com.jetbrains.rd.platform.codeWithMe.C.C.R.s
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

internal class LifetimeSessionStarter(
  private val session: s,
  private val definition: LifetimeDefinition,
) {
  suspend fun start(): K =
    session.C(definition)
}
