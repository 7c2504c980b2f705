/*
 * Wraps one synchronizer and a JSON payload fixed at construction as a suspending lambda over a
 * CoroutineScope, so it can be launched as a coroutine; running it fires a single event on the
 * model.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.project.ProjectCustomDataSynchronizer
import com.jetbrains.codeWithMe.model.ProjectExtraDataHolder
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope

// Sends the serialized extra data of one synchronizer through the project extras model.
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1x1x1(private val model: ProjectExtrasModel,
                                                                                      private val ext: ProjectCustomDataSynchronizer<*>,
                                                                                      private val json: String) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Every invocation fires again with the same id and JSON pair.
    model.sendExtraData.fire(ProjectExtraDataHolder(ext.id, json))
  }
}
