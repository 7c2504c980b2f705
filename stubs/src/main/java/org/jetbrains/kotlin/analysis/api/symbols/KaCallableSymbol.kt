// Stand-in for the Kotlin plug-in's KaCallableSymbol: a function or property.
package org.jetbrains.kotlin.analysis.api.symbols

import org.jetbrains.kotlin.analysis.api.types.KaType

interface KaCallableSymbol : KaDeclarationSymbol {
    val returnType: KaType
}
