// Stand-in for the Kotlin plug-in's symbolPointer: the pointer to the symbol of a declaration, restored through its symbol.
package org.jetbrains.kotlin.analysis.api.symbols.pointers

import org.jetbrains.kotlin.analysis.api.KaSession
import org.jetbrains.kotlin.analysis.api.symbols.KaSymbol
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtElement

fun KaSession.symbolPointer(element: KtElement): KaSymbolPointer<KaSymbol> = KaSymbolPointer { (element as? KtDeclaration)?.symbol }
