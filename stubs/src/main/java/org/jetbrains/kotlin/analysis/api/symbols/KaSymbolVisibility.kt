// Stand-in for the Kotlin plug-in's KaSymbolVisibility.
package org.jetbrains.kotlin.analysis.api.symbols

enum class KaSymbolVisibility { PUBLIC, PROTECTED, INTERNAL, PRIVATE, PACKAGE_PROTECTED, LOCAL, UNKNOWN }
