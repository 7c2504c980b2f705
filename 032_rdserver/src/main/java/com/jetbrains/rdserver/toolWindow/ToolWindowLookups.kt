package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode

/** Says how a tool window reaches a client, when it can for that client. */
interface ToolWindowViewModelExtractor {
  /**
   * Matched against the tool window id that is looked up.
   */
  val id: String
  val mode: ToolWindowExtractorMode

  fun isApplicable(session: ClientProjectSession): Boolean

  companion object {
    val EP_NAME: ExtensionPointName<ToolWindowViewModelExtractor> = ExtensionPointName("com.jetbrains.rdserver.toolWindowViewModelExtractor")
  }
}

/**
 * Returns the first registered extractor with this id that applies to the session, or null if none
 * does.
 */
internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.id == id && it.isApplicable(session) }

internal fun findToolWindowFactory(id: String): ToolWindowFactory? = ToolWindowManager.getRegisteredFactory(id)
