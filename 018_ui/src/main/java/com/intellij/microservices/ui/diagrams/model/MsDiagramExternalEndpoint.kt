/*
 * Diagram endpoint for an external host, identified by its authority string. That string serves as
 * both the name and the tooltip text. Every instance shows the same web icon, and targetInfo may
 * be null. Equality compares the project, authority and targetInfo.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.icons.AllIcons
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import org.jetbrains.annotations.Nls
import javax.swing.Icon

data class MsDiagramExternalEndpoint(override val project: Project,
                                     val authority: @NlsSafe String,
                                     val targetInfo: UrlTargetInfo?) : MsDiagramEndpoint() {
  override val name: @NlsSafe String get() = authority
  override val icon: Icon get() = AllIcons.Nodes.PpWeb
  override val htmlDescription: @Nls String
    get() {
      return name
    }
}
