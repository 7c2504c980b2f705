// Stand-in for the Kotlin plug-in's KaReceiverParameterSymbol: the receiver of an extension.
package org.jetbrains.kotlin.analysis.api.symbols

interface KaReceiverParameterSymbol : KaCallableSymbol
