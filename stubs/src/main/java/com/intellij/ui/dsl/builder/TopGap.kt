// Stand-in for the host platform's UI DSL top gap.
package com.intellij.ui.dsl.builder

enum class TopGap { NONE, SMALL, MEDIUM }
