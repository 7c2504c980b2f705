// Stand-in for the Kotlin plug-in's KaValueParameterSymbol: a value parameter of a function.
package org.jetbrains.kotlin.analysis.api.symbols

import org.jetbrains.kotlin.name.Name

interface KaValueParameterSymbol : KaCallableSymbol {
  val name: Name
}
