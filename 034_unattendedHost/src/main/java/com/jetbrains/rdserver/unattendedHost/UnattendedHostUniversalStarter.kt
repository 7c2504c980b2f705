/*
 * Wraps another application starter so that it can run as an unattended remote-dev host. Every
 * entry point drops the command name and the remote-dev arguments, then picks the delegate from
 * the first remaining argument, falling back to IdeStarter. Both premain and start run the
 * matching UnattendedStarterUtil step before handing the cleaned arguments to the delegate.
 * External command lines are cleaned the same way and passed to CommandLineProcessor.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.ide.findStarter
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.PortDefaults
import com.jetbrains.rdserver.ports.PortSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public open class UnattendedHostUniversalStarter : ModernApplicationStarter() {

  // Drops the command name and the remote-dev specific arguments
  private fun getCleanedArguments(args: List<String>): List<String> = UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()

  /**
   * For example, if the first cleaned argument names no registered starter, findStarter yields
   * null and IdeStarter is used.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter = args.getOrNull(0)?.let { findStarter(it) } ?: IdeStarter()


  /**
   * Subclasses can override this port, which start passes to UnattendedStarterUtil.start.
   */
  public open val defaultPort: PortSpec = PortDefaults.DEFAULT as PortSpec

    @Override
    @Suppress("DEPRECATION")
  public override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedArguments = getCleanedArguments(args)
    getDelegateStarter(cleanedArguments).premain(cleanedArguments)
  }

  /**
   * Subclass hook that receives the cleaned arguments, after UnattendedStarterUtil.start and
   * before the delegate is looked up.
   */
  public open suspend fun beforeDelegatingInStart(args: List<String>) {}

  @Override
  public override suspend fun start(args: List<String>) {
    // Only the command name is dropped here, so the utility still sees the remote-dev arguments
    // that the delegate never gets.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))
    val list = getCleanedArguments(args)
    beforeDelegatingInStart(list)
    val delegateStarter = getDelegateStarter(list)
    // Modern delegates run in the caller's coroutine context and return early, skipping the
    // modality-based context switch.
    if (delegateStarter is ModernApplicationStarter) {
      delegateStarter.start(list)
      return
    }
    // Legacy starters run in the context matching their required modality
    @Suppress("DEPRECATION") val context: CoroutineContext = when (delegateStarter.requiredModality) {
      2 -> Dispatchers.EDT + ModalityState.any().asContextElement()
      // An empty context leaves main on whatever dispatcher start was called from.
      3 -> EmptyCoroutineContext
      else -> Dispatchers.EDT
    }
    
    withContext(context) { delegateStarter.main(list) }
  }

  public override val isHeadless: Boolean
    get() {
      return headless
    }
  private var headless: Boolean = false

  public override val canProcessExternalCommandLine: Boolean
    get() {
      return true
    }

  @Override
  public override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)
    val processorResult = CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory)
    // Suspends until the processor's future completes and returns its result as this starter's
    // CliResult.
    return processorResult.future.await()
  }
}
