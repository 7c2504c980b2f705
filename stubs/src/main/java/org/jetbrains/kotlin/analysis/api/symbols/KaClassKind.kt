// Stand-in for the Kotlin plug-in's KaClassKind.
package org.jetbrains.kotlin.analysis.api.symbols

enum class KaClassKind { CLASS, ENUM_CLASS, ANNOTATION_CLASS, OBJECT, COMPANION_OBJECT, INTERFACE, ANONYMOUS_OBJECT }
