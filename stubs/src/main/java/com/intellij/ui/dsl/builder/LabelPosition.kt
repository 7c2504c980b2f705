// Stand-in for the host platform's UI DSL label position.
package com.intellij.ui.dsl.builder

enum class LabelPosition { LEFT, TOP }
