// Stand-in for the Kotlin compiler's JVM annotation names.
@file:JvmName("JvmAnnotationUtilKt")

package org.jetbrains.kotlin.resolve.jvm.annotations

import org.jetbrains.kotlin.name.FqName

@JvmField
val TRANSIENT_ANNOTATION_FQ_NAME = FqName("kotlin.jvm.Transient")
