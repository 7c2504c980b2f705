// Stand-in for the host platform's UI DSL bottom gap.
package com.intellij.ui.dsl.builder

enum class BottomGap { NONE, SMALL, MEDIUM }
