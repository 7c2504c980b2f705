// Stand-in for the host's generated UI model of a Run Dashboard content that the backend wraps for the client.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.ide.model.RdProjectId

/** The backend's content [contentModel] of the dashboard of [projectId]; [contentId] names the run it shows, if any. */
class BeRunDashboardComponentWrapper(val contentId: Int?, val contentModel: BeControl, val projectId: RdProjectId) :
  BeControl("runDashboardComponentWrapper")
