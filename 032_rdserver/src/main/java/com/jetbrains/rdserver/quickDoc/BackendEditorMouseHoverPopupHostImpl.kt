package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

/** Answers a client's hover over code with the quick documentation of what is under the mouse. */
class BackendEditorMouseHoverPopupHost {
  /** The hint of the documentation target, if it is still there and has one. */
  suspend fun computeQuickDocElementInfo(scope: CoroutineScope, targetPointer: Pointer<out DocumentationTarget>): QuickDocElementInfo? =
    targetPointer.dereference()?.computeDocumentationHint()?.let(::QuickDocElementInfo)
}
