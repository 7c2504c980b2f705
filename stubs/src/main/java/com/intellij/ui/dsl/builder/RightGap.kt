// Stand-in for the host platform's UI DSL right gap.
package com.intellij.ui.dsl.builder

enum class RightGap { SMALL, COLUMNS }
