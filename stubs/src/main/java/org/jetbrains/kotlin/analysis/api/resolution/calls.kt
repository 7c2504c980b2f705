// Stand-in for the Kotlin plug-in's helpers of resolved calls.
package org.jetbrains.kotlin.analysis.api.resolution

import org.jetbrains.kotlin.analysis.api.symbols.KaFunctionSymbol

/** The function call, when the call resolved to exactly one. */
fun KaCallInfo.singleFunctionCallOrNull(): KaFunctionCall? = calls.singleOrNull() as? KaFunctionCall

/** The function that is called. */
val KaFunctionCall.symbol: KaFunctionSymbol
  get() = partiallyAppliedSymbol.symbol
