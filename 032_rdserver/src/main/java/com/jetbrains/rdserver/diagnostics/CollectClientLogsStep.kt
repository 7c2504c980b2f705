/*
 * Runs one progress item per client session that fetches that client's logs and returns the
 * outcome as a triple, the same shape LogsArchiveStep takes.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.platform.util.progress.ProgressReporter
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import java.io.File
import java.util.concurrent.CancellationException

class CollectClientLogsStep(
  val reporter: ProgressReporter,
) {
  /**
   * Success yields (logs, session name, null). Any failure yields (null, session name, exception
   * message), and that message may itself be null.
   */
  suspend operator fun invoke(session: ClientAppSession): Triple<File?, String, String?> = reporter.itemStep {
    val name = session.name
    // Any failure, cancellation included, is reported for this client instead of aborting the whole collection
    try {
      val clientLogs = getLogsFromClient(session)
      return@itemStep Triple(clientLogs, name, null)
    }
    catch (e: CancellationException) {
      return@itemStep Triple(null, name, e.message)
    }
    catch (e: LogTransmissionException) {
      return@itemStep Triple(null, name, e.message)
    }
    catch (e: Throwable) {
      return@itemStep Triple(null, name, e.message)
    }
  }
}
