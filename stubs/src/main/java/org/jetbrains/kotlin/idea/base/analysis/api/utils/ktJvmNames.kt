// Stand-in for the Kotlin plug-in's analysis helpers of JVM names.
package org.jetbrains.kotlin.idea.base.analysis.api.utils

import org.jetbrains.kotlin.analysis.api.symbols.KaFunctionSymbol
import org.jetbrains.kotlin.psi.KtNamedFunction

/** The name a @JvmName annotation gives the function on the JVM; null when it has none. */
fun KaFunctionSymbol.getJvmName(): String? {
  val function = psi as? KtNamedFunction ?: return null
  val annotation = function.annotationEntries.firstOrNull { it.shortName?.asString() == "JvmName" } ?: return null
  // The argument's written text is used, not its evaluated constant value.
  return annotation.valueArguments.firstOrNull()?.argumentExpression?.text?.removeSurrounding("\"")
}
