package com.jetbrains.thinclient.toolWindow

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentFactory
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Key under which a content keeps the backend tab it was built from.
 */
private val BE_MODEL = Key.create<BeControl>("thinclient.toolWindow.beModel")

/** A content of a tool window that shows the backend's tab [beTab] while [lifetime] lives; the tab is its model. */
fun ContentFactory.createToolWindowContent(project: Project, beTab: BeControl, lifetime: Lifetime): Content =
  createContent(beTab.getView(lifetime), beTab.caption.orEmpty(), false).also { it.putUserData(BE_MODEL, beTab) }

/** The backend's tab this content shows, or null for a content of the client's own. */
fun Content.getBeModel(): BeControl? = getUserData(BE_MODEL)
