// Stand-in for the frontend client library's text-control bindings: which editors are bound to backend text controls
// (an extension point that may decide it) and the editor that shows a text control.
@file:JvmName("FrontendTextControlsKt")

package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorFactory
import com.intellij.util.ThreeState
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rdclient.document.textControlId

interface FrontendTextControlBindingPolicy {
  /** YES or NO decides; UNSURE leaves it to the other policies. */
  fun shouldBind(editor: Editor): ThreeState
}

/** The editor that shows this text control, or null when none does. */
fun TextControlId.toEditorOrNull(): Editor? = EditorFactory.getInstance().allEditors.firstOrNull { it.textControlId == this }
