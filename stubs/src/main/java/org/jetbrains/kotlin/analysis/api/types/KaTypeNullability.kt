// Stand-in for the Kotlin plug-in's KaTypeNullability.
package org.jetbrains.kotlin.analysis.api.types

enum class KaTypeNullability { NULLABLE, NON_NULLABLE, UNKNOWN }
