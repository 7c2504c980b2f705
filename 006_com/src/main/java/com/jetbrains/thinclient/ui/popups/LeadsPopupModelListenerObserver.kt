/*
 * Shows each leads popup that the project's protocol model supplies through ThinClientPopupsHost,
 * while projectComponentLifetime lasts.
 */
package com.jetbrains.thinclient.ui.popups

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

suspend fun ThinClientPopupsHost.LeadsPopupModelListener.observeLeadsPopup(project: Project) {
  // view gives each popup a nested lifetime lt, which ends when the model's value changes or the
  // outer lifetime ends, so showLeadsPopup can close the popup then.
  project.frontendProjectSession.protocolModel.leadsPopupModel.let { leadsPopupModel ->
      projectComponentLifetime.let { lifetime ->
        leadsPopupModel.view(lifetime) { lt: Lifetime, popup: BeAbstractPopup -> ThinClientPopupsHost.showLeadsPopup(project, lt, popup) }
      }
    }
}
