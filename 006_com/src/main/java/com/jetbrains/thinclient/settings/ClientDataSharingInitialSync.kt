/*
 * Runs at project startup to send the initial data-sharing flag to the backend through the synced
 * settings model, with the value chosen by whether the client-side dialog is enabled for initial
 * sync.
 */
package com.jetbrains.thinclient.settings

import com.intellij.internal.statistic.persistence.UsageStatisticsPersistenceComponent
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.codeWithMe.model.syncedSettingsModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rdclient.services.IdeBackend
import com.jetbrains.thinclient.connection.SharingPolicyChecker

internal class ClientDataSharingInitialSync : ProjectActivity {
  override suspend fun execute(project: Project) {
    val isClientSideDialogAllowedToShow = FrontendLocaleAndRegionExtListener.isEnabledForInitialSync()
    // With the dialog enabled, the stored consent is sent only when the project's policy allows
    // sharing; without the dialog, the policy result itself becomes the flag.
    val isSharingAllowed = if (isClientSideDialogAllowedToShow) {
      if (SharingPolicyChecker.isSharingAllowed(project)) {
        UsageStatisticsPersistenceComponent.getInstance().isAllowed
      }
      else {
        //do nothing if procedure is not allowed
        return
      }
    }
    else {
      SharingPolicyChecker.isSharingAllowed(project)
    }

    // The fire runs on the UI thread, tied to the project's lifetime.
    project.lifetime.launchOnUi {
      IdeBackend.getInstance(project).protocol.syncedSettingsModel.dataSharingEnabled.fire(isSharingAllowed)
    }
  }
}
