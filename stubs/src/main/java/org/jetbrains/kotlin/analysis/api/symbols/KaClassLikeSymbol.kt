// Stand-in for the Kotlin plug-in's KaClassLikeSymbol.
package org.jetbrains.kotlin.analysis.api.symbols

interface KaClassLikeSymbol : KaDeclarationSymbol
