/*
 * Holds one application-level Signal through which TerminationAction values are fired and
 * observed.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.components.Service
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.termination.TerminationAction

@Service(Service.Level.APP)
class ThinClientSignalService {
    companion object

    val signal: Signal<TerminationAction> = Signal()
}
