// Stand-in for the Kotlin plug-in's KaFunctionSymbol: a function, a constructor or a lambda.
package org.jetbrains.kotlin.analysis.api.symbols

interface KaFunctionSymbol : KaCallableSymbol {
  val valueParameters: List<KaValueParameterSymbol>
  val receiverParameter: KaReceiverParameterSymbol?
  val visibility: KaSymbolVisibility
}
