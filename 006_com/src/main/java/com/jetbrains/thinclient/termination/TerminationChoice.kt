package com.jetbrains.thinclient.termination

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.connection.ThinClientAppService
import com.jetbrains.thinclient.connection.ThinClientSignalService
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

fun ThinClientAppService.Companion.getInstance(): ThinClientAppService = application.service()

fun ThinClientSignalService.Companion.getInstance(): ThinClientSignalService = application.service()

/**
 * The action that ends a session: the first one that any of [customizers] gives (a customizer that gives none
 * leaves the choice to the others); null when none gives one.
 */
suspend fun chooseTerminationAction(
  customizers: List<TerminationCustomizer> = TerminationExtensionHolder.extensionPoint.extensionList,
): TerminationAction? = channelFlow {
  // Customizers run concurrently, so the first to answer wins, not the first in the list.
  for (customizer in customizers) {
    // A null answer sends nothing. firstOrNull cancels the rest once a value arrives, and gives
    // null if all finish without one.
    launch { customizer.getTerminationActionSuspending()?.let { send(it) } }
  }
}.firstOrNull()
