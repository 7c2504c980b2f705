// Stand-in for the Kotlin plug-in's KaSymbolPointer: a symbol kept across analysis sessions.
package org.jetbrains.kotlin.analysis.api.symbols.pointers

import org.jetbrains.kotlin.analysis.api.symbols.KaSymbol

fun interface KaSymbolPointer<out S : KaSymbol> {
    fun restoreSymbol(): S?
}
