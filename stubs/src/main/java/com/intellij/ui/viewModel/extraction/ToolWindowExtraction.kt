// Stand-in for the host platform's tool window extraction for remote development: how a tool window reaches a client
// (mirrored, one per client, shown by the client, or not at all), as an extension point says or a factory implies.
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory

enum class ToolWindowExtractorMode {
  MIRROR, PER_CLIENT, FALLBACK, DISABLE, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  fun isUnsupported(): Boolean = this == UNSUPPORTED
}

/** A tool window's mode, as a plugin.xml declares it (<toolWindowExtractor id=... mode=.../>). */
class ToolWindowExtractorEP {
  @JvmField
  var id: String = ""

  @JvmField
  var mode: ToolWindowExtractorMode = ToolWindowExtractorMode.UNSUPPORTED

  fun setMode(value: String) {
    mode = ToolWindowExtractorMode.valueOf(value)
  }

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<ToolWindowExtractorEP> = ExtensionPointName("com.intellij.toolWindowExtractor")
  }
}

/** A tool window factory whose content is a view model, which each client shows itself. */
interface ViewModelToolWindowFactory : ToolWindowFactory
