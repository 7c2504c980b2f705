/*
 * A suspending callable that binds the given host with its model when invoked, ignoring the scope
 * argument.
 */
package com.intellij.platform.vcs.backend.split

import kotlinx.coroutines.CoroutineScope

internal class BackendLocalChangesHostClosure(private val host: BackendLocalChangesHost) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    host.bindWithModel()
  }
}
