/*
 * Turns a notebook above-cell delimiter panel into a BeControl. It finds the project session for
 * the panel's project and binds the panel's editor through the backend editor host. It then
 * returns a delimiter model with that editor id and the code-cell flag.
 */
package com.intellij.cwm.plugin.notebooks

import com.intellij.notebooks.ui.visualization.NotebookAboveCellDelimiterPanel
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.BeAboveCellDelimiter
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions

internal class AboveCellDelimiterConverter :
  RdConverter<NotebookAboveCellDelimiterPanel> {
  override fun convert(component: NotebookAboveCellDelimiterPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // The !! throws NullPointerException if no project session exists for this project.
    val session: ClientProjectSession = trackOptions.session.getProjectSession(component.project)!!

    val editorId = BackendEditorHost.getInstance(session.appSession).bindEditor(component.editor)

    // The second argument is always an empty list here.
    return BeAboveCellDelimiter(editorId, emptyList() , component.isCodeCell)
  }
}
