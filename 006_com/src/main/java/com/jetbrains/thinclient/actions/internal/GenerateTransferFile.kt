/*
 * Produces a simulated test file of the requested size and hands it back as this suspending step's
 * result; the scope is unused.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulation
import kotlinx.coroutines.CoroutineScope

import java.io.File

internal class GenerateTransferFile(private val fileSize: Long) : suspend (CoroutineScope) -> File {
  override suspend fun invoke(scope: CoroutineScope): File {
    // The size goes through unchanged.
    return FileTransferSimulation.generateTestFile(fileSize)
  }

}
