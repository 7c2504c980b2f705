// Stand-in for the Kotlin plug-in's editor helpers.
package org.jetbrains.kotlin.idea.core

import com.intellij.openapi.editor.Editor

/** Puts the caret at the offset. */
fun Editor.moveCaret(offset: Int) {
  caretModel.moveToOffset(offset)
}
