/*
 * A suspend function object that holds the five constructor values and, when invoked, passes four
 * of them unchanged to the listener's scheduleFindUsages.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.codeWithMe.asContextElement
import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Schedules find usages for a newly created find-in-project session,
 * running under the client ID of the owning session.
 */
internal class BackendFindInProjectListenerExtensionCreatedClosure1x1(
  private val session: ClientProjectSession,
  private val listener: BackendFindInProjectListener,
  private val sessionLifetime: Lifetime,
  private val findModel: FindModel,
  private val findInProjectSession: RdFindInProjectSession,
) : suspend (CoroutineScope) -> Unit {

  /**
   * The scope parameter is never read; the call runs in the invoking coroutine.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    // The client ID context element applies only inside this block, and the caller's context
    // returns once scheduling finishes.
    withContext(session.clientId.asContextElement()) {
      listener.scheduleFindUsages(
        sessionLifetime,
        session,
        findModel,
        findInProjectSession,
      )
    }
  }
}
