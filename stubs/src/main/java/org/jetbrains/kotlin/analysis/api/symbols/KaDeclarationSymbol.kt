// Stand-in for the Kotlin plug-in's KaDeclarationSymbol.
package org.jetbrains.kotlin.analysis.api.symbols

interface KaDeclarationSymbol : KaSymbol
