/*
 * Bundles a listener, a lifetime definition and an app session, so that one suspending call passes
 * them to the listener's pre-initialization hook.
 */
package com.jetbrains.rdserver.session

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener

internal class AppSessionInitializer(private val listener: RemoteClientSessionListener,
                                     private val lifetimeDefinition: LifetimeDefinition,
                                     private val appSession: RemoteAppSessionImpl) {

  /**
   * Each call notifies the listener again, because no state records an earlier call.
   */
  suspend operator fun invoke() {
    listener.beforeAppSessionInitialized(lifetimeDefinition, appSession)
  }
}
