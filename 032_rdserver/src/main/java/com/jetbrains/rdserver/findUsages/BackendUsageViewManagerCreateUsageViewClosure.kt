/*
 * Adds a usage view's find-usages session to the current client's model under a new id, then
 * disposes the view once that entry is removed. The model is touched only after the engine wait
 * returns, and the removal watch lasts only as long as the given lifetime.
 */
package com.jetbrains.rdserver.findUsages

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.requests.getEngine
import kotlinx.coroutines.CoroutineScope

class BackendUsageViewManagerCreateUsageViewClosure(
  private val session: ClientProjectSession,
  private val backendUsageViewManager: BackendUsageViewManager,
  private val usageView: RdUsageView,
  private val lifetime: Lifetime,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    session.appSession.getEngine().awaitNoPatches()
    // Ids come from a shared counter, so a counter at 4 gives this session id 5.
    val newSessionId = backendUsageViewManager.sessionId.incrementAndGet()
    val sessions = backendUsageViewManager.getCurrentClientFindUsagesModel().sessions

    sessions[newSessionId] = usageView.usageSession
    val model = backendUsageViewManager.getCurrentClientFindUsagesModel()
    // Dispose the view once its session entry is removed from the model
    model.sessions.advise(lifetime) {
      // Changes to other sessions' entries are ignored.
      if (it.key != newSessionId) return@advise
      // A null new value means the entry was removed; adding or replacing it keeps the view alive.
      if (it.newValueOpt == null) Disposer.dispose(usageView)
    }
  }
}
