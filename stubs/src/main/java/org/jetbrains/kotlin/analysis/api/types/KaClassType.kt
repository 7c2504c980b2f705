// Stand-in for the Kotlin plug-in's KaClassType: a type that is a class.
package org.jetbrains.kotlin.analysis.api.types

import org.jetbrains.kotlin.analysis.api.symbols.KaClassLikeSymbol

interface KaClassType : KaType {
    val symbol: KaClassLikeSymbol

    val classId: org.jetbrains.kotlin.name.ClassId
}
