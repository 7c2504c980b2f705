// Stand-in for the host platform's UI DSL horizontal alignment.
package com.intellij.ui.dsl.builder

enum class AlignX { LEFT, CENTER, RIGHT, FILL }
