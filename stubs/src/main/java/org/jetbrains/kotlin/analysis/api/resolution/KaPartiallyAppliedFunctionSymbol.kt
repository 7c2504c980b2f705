// Stand-in for the Kotlin plug-in's KaPartiallyAppliedFunctionSymbol: the called function and its receivers.
package org.jetbrains.kotlin.analysis.api.resolution

import org.jetbrains.kotlin.analysis.api.symbols.KaFunctionSymbol

interface KaPartiallyAppliedFunctionSymbol {
  val symbol: KaFunctionSymbol
  val dispatchReceiver: KaReceiverValue?
  val extensionReceiver: KaReceiverValue?
}
