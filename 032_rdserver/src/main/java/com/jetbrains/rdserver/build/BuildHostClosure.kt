/*
 * Adapts a BuildHost into a suspend function of a coroutine scope whose invocation calls
 * bindWithModel and ignores the scope.
 */
package com.jetbrains.rdserver.build

import kotlinx.coroutines.CoroutineScope

internal class BuildHostClosure(private val host: BuildHost) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    host.bindWithModel()
  }
}
