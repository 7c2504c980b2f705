// Stand-in for the Kotlin plug-in's KaType: a type as Kotlin analysis sees it.
package org.jetbrains.kotlin.analysis.api.types

interface KaType {
    val nullability: KaTypeNullability

    val isMarkedNullable: Boolean
        get() = nullability == KaTypeNullability.NULLABLE
}
