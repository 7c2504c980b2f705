/*
 * Wraps archiving of already collected per-client log triples as a callable step, holding the
 * list, name generator and zip compressor until invoked.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import java.io.File

class LogsArchiveStep(
  private val userLogs: List<Triple<File?, String, String?>>,
  private val prefixGenerator: UniqueNameGenerator,
  private val compressor: Compressor.Zip,
) {
  suspend operator fun invoke() {
    archiveUserLogs(userLogs, prefixGenerator, compressor)
  }
}
