// Stand-in for the Kotlin plug-in's KaClassSymbol.
package org.jetbrains.kotlin.analysis.api.symbols

interface KaClassSymbol : KaClassLikeSymbol {
    val classKind: KaClassKind
}
