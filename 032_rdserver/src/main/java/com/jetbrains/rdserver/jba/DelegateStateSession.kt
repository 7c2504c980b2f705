/*
 * Emits one delegate built from the session's model host, giving it a coroutine scope tied to this
 * collection call.
 */
package com.jetbrains.rdserver.jba

import com.intellij.openapi.client.ClientAppSession
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<JbaAccountInfoBridge>.collectDelegateSession(session: ClientAppSession) {
  coroutineScope {
    val instance = BackendJbaInfoModelHost.getInstance(session)
    // The delegate receives this scope, so coroutineScope returns only after any coroutines it
    // launches here complete.
    val impl = BackendJbaInfoServiceDelegateImpl(this, instance)
    emit(impl)
  }
}
