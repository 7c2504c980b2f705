/*
 * Runs as a project startup activity that asks the project's status bar widgets manager to refresh
 * the thin-client write-locks indicator and the thin-client status bar widget.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import com.jetbrains.thinclient.connection.ThinClientStatusBarWidget
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateWidgetsProjectActivity : ProjectActivity {
  /**
   * Uses the EDT with any modality so an open modal dialog does not delay the refresh.
   */
  override suspend fun execute(project: Project) = withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
    // Returns early when the project has no status bar.
    WindowManager.getInstance().getStatusBar(project) ?: return@withContext

    val manager = project.service<StatusBarWidgetsManager>()
    manager.updateWidget(ThinClientWriteLocksIndicatorFactory::class.java)
    manager.updateWidget(ThinClientStatusBarWidget::class.java)
  }
}
