// Stand-in for the Docker plug-in's DockerMessagesPrinter: where progress messages go; it travels in the coroutine context.
package com.intellij.docker.agent.terminal.pipe

import kotlin.coroutines.CoroutineContext

interface DockerMessagesPrinter : CoroutineContext.Element {
  fun printInfo(info: String)

  fun printWarning(warning: String)

  fun printError(error: String)

  fun printSuccess(success: String)

  override val key: CoroutineContext.Key<*> get() = Key

  companion object Key : CoroutineContext.Key<DockerMessagesPrinter> {
    fun getMessagesPrinter(context: CoroutineContext): DockerMessagesPrinter? = context[Key]
  }
}
