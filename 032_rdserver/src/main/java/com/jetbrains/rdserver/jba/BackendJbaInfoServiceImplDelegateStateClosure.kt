package com.jetbrains.rdserver.jba

import com.intellij.openapi.client.ClientAppSession
import kotlinx.coroutines.flow.FlowCollector

internal class BackendJbaInfoServiceImplDelegateStateClosure :
  suspend (FlowCollector<JbaAccountInfoBridge>, ClientAppSession?) -> Unit {
  override suspend fun invoke(collector: FlowCollector<JbaAccountInfoBridge>, session: ClientAppSession?) {
    // Without a session there is no controller, so the fallback delegate is emitted
    if (session == null) {
      collector.emit(NoControllerServiceImplDelegate)
      return
    }
    collector.collectDelegateSession(session)
  }
}
