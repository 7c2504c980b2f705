/*
 * A suspending closure that holds one file and, when invoked, reveals that file through
 * RevealFileAction.openFile, ignoring the given scope.
 */
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.ide.actions.RevealFileAction
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class CollectZippedLogsWithRemoteActionBaseActionPerformedClosure1x1x1(
  private val file: File,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(p1: CoroutineScope) {
    RevealFileAction.openFile(file)
  }
}
