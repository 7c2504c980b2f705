/*
 * Computes quick doc info directly for a given documentation target by handing it to the hover
 * popup host, with no link step.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import kotlinx.coroutines.CoroutineScope

internal class InfoQuickDocLookup(
  private val host: BackendEditorMouseHoverPopupHost,
  private val targetPointer: Pointer<out DocumentationTarget>,
) {
  /**
   * Returns whatever the host produces, null included, using the caller's scope.
   */
  suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
    return host.computeQuickDocElementInfo(scope, targetPointer)
  }
}
