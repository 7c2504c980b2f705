package com.jetbrains.thinclient.ui.popups

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The popups that the backend opens on the client. */
object ThinClientPopupsHost {
  /** The leads popup shown in each project, while its lifetime lives. */
  val shownLeadsPopups: MutableMap<Project, BeAbstractPopup> = ConcurrentHashMap()

  /** Follows a project's leads popups while [projectComponentLifetime] lives. */
  class LeadsPopupModelListener(val projectComponentLifetime: Lifetime)

  fun showLeadsPopup(project: Project, lifetime: Lifetime, popup: BeAbstractPopup) {
    // A later popup in the same project replaces the earlier entry.
    shownLeadsPopups[project] = popup
    // Removes the entry only if it still holds this popup, so ending an older popup's lifetime
    // leaves a newer one in place.
    lifetime.onTermination { shownLeadsPopups.remove(project, popup) }
  }
}
