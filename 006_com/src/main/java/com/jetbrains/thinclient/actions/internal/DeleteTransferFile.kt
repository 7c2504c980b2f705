/*
 * Deletes the given file as a suspending step, ignoring the coroutine scope it receives.
 */
package com.jetbrains.thinclient.actions.internal

import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class DeleteTransferFile(private val file: File) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    file.delete()
  }
}
