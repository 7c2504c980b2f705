// Stand-in for the host platform's EditorColorsListener: the global colour scheme changed.
package com.intellij.openapi.editor.colors

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}
