package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Sends the client each registered synchronizer's data of the project, as each value comes, one child per synchronizer. */
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(
  private val session: ClientProjectSession,
  private val model: ProjectExtrasModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    for (synchronizer in ProjectCustomDataSynchronizer.EP_NAME.extensionList) {
      // One child coroutine per synchronizer, so a slow or endless flow does not hold up the
      // others; all of them end when [scope] is cancelled.
      scope.launch {
        // Each value the flow emits is sent as it arrives.
        synchronizer.getJsonValues(session.project).collect { json ->
          BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1x1(model, synchronizer, json).invoke(this)
        }
      }
    }
  }
}
