/*
 * Diagram endpoint for one module, taking its project and name from that module. It shows a
 * test-folder icon when the module holds only tests.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.icons.AllIcons
import com.intellij.microservices.ui.diagrams.utils.containsTestsOnly
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import javax.swing.Icon

data class MsDiagramWebservice(val module: Module) : MsDiagramEndpoint() {
  /**
   * Computed once on first use, since icon reads it on every call.
   */
  val containsTestsOnly: Boolean by lazy { module.containsTestsOnly }
  override val project: Project get() = module.project
  override val name: String get() = module.name
  override val icon: Icon get() = if(containsTestsOnly) AllIcons.Nodes.TestSourceFolder else AllIcons.Nodes.Module
  override val htmlDescription: String get() = name
}
