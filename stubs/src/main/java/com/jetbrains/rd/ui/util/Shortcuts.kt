// Stand-in for the rd UI's shortcut presentation: each shortcut of a set as text.
package com.jetbrains.rd.ui.util

import com.intellij.openapi.actionSystem.ShortcutSet

val ShortcutSet.stringPresentation: List<String> get() = shortcuts.map { it.toString() }
