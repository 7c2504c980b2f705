// Stand-in for the Kotlin plug-in's KaNamedFunctionSymbol: a function declared with a name.
package org.jetbrains.kotlin.analysis.api.symbols

import org.jetbrains.kotlin.name.Name

interface KaNamedFunctionSymbol : KaFunctionSymbol {
  val name: Name
}
