/*
 * Binds any editor whose document has a provider kind, and leaves every other editor undecided.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

class DebuggerEditorBindingPolicy : FrontendTextControlBindingPolicy {
  override fun shouldBind(editor: Editor): ThreeState {
    if (with(ThinClientEditorsProviderBase) { editor.document.providerKind } != null) {
      return ThreeState.YES
    }

    // UNSURE rather than NO, so this policy gives no verdict on editors without a provider kind.
    return ThreeState.UNSURE
  }
}
