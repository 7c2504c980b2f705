/*
 * Reacts to written data-sharing consent by forwarding the stored usage-statistics consent to the
 * backend of each open project. The consent is read at once, and the per-project loop runs later
 * on the UI thread.
 */
package com.jetbrains.thinclient.settings

import com.intellij.ide.gdpr.DataSharingSettingsChangeListener
import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.ex.ProjectManagerEx
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.thinclient.connection.SharingPolicyChecker

internal class ClientDataSharingSettingsSync : DataSharingSettingsChangeListener {
  private fun updateSendDataSettings() {
    val isAllowed = UsageStatisticsPersistenceComponent.getInstance().isAllowed
    // The consent value is captured before queuing, so every project gets the value read when the
    // listener fired.
    application.invokeLater {
      val projects = ProjectManagerEx.getInstanceEx().openProjects
      // This check does not depend on the project, so it is read once for all projects.
      val isSettingsChangeEnabled = FrontendLocaleAndRegionExtListener.isEnabledForSettingsChange()
      for (project in projects) {
        // skips a project that may not be updated
        if (!isSettingsChangeEnabled || !SharingPolicyChecker.isSharingAllowed(project)) continue
        IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(isAllowed)
      }
    }
  }

  override fun consentWritten() {
    updateSendDataSettings()
  }
}
