// Stand-in for the Kotlin plug-in's KaFunctionCall: a call of a function, with the receivers it is made on.
package org.jetbrains.kotlin.analysis.api.resolution

interface KaFunctionCall : KaCall {
  val partiallyAppliedSymbol: KaPartiallyAppliedFunctionSymbol
}
