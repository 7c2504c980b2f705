// Stand-in for the Docker plug-in's DevcontainerDataExchangeProxy: message printers that log, fan out, or report progress.
package com.intellij.docker.agent.devcontainers.feautures

import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.openapi.diagnostic.Logger

object DevcontainerDataExchangeProxy {
  class LoggingPrinter : DockerMessagesPrinter {
    private val log = Logger.getInstance(DevcontainerDataExchangeProxy::class.java)

    override fun printInfo(info: String) = log.info(info)
    override fun printWarning(warning: String) = log.warn(warning)
    override fun printError(error: String) = log.warn(error)
    override fun printSuccess(success: String) = log.info(success)
  }

  class CombinedMessagesPrinter(private vararg val printers: DockerMessagesPrinter) : DockerMessagesPrinter {
    override fun printInfo(info: String) = printers.forEach { it.printInfo(info) }
    override fun printWarning(warning: String) = printers.forEach { it.printWarning(warning) }
    override fun printError(error: String) = printers.forEach { it.printError(error) }
    override fun printSuccess(success: String) = printers.forEach { it.printSuccess(success) }
  }

  /** Hands a download's progress reports on to a printer. */
  class RemoteProxy(val printer: DockerMessagesPrinter)
}
