/*
 * Action shown only when a client generator is found and the current editor holds
 * OAS_SPECIFICATION_FOR_CLIENT_GENERATOR user data. On invocation both are passed to the project's
 * ClientGeneratorOpenInScratchService, which creates a scratch file without endpoint change
 * tracking.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.client.generator.ClientGeneratorOpenInScratchService
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.components.service

class OpenInScratchFileAction : AnAction() {
  /**
   * Update runs on a background thread, so getClientGenerator and the user-data read must not
   * require the EDT.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
  override fun update(e: AnActionEvent) {
    e.presentation.isEnabledAndVisible =
      getClientGenerator(e) != null && e.getData(CommonDataKeys.EDITOR)?.getUserData(OAS_SPECIFICATION_FOR_CLIENT_GENERATOR) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Every lookup is repeated rather than trusted from update; if any piece is missing, the
    // action does nothing.
    val project = e.project ?: return
    val editor = e.getData(CommonDataKeys.EDITOR) ?: return
    val clientGenerator = getClientGenerator(e) ?: return
    val oas = editor.getUserData(OAS_SPECIFICATION_FOR_CLIENT_GENERATOR) ?: return
    project.service<ClientGeneratorOpenInScratchService>().createScratchFileWithoutEndpointsChangeTracking(clientGenerator, oas)
  }
}
