/*
 * Diagram action that opens the microservices diagram for the whole current project. It outside
 * Ultimate editions. The ShowDiagram base takes the provider from getForcedProvider and the seed
 * from findInDataContext.
 */
package com.intellij.microservices.ui.diagrams.actions

import com.intellij.diagram.DiagramProvider
import com.intellij.icons.AllIcons
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.microservices.ui.diagrams.model.MsDiagramWholeProjectSeed
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.uml.core.actions.ShowDiagram
import com.intellij.util.PlatformUtils
import org.jetbrains.annotations.Nls
import javax.swing.Icon

class MsShowWholeProjectDiagramAction : ShowDiagram() {

  init {
    templatePresentation.setText(lineMarkerName)
    templatePresentation.setIcon(lineMarkerIcon)
  }

  /**
   * This only hides the action. In Ultimate the presentation is left as the base set it, because
   * super is not called.
   */
  override fun update(e: AnActionEvent) {
    if (!PlatformUtils.isIdeaUltimate()) {
      e.presentation.isEnabledAndVisible = false
    }
  }

  private val lineMarkerName: @Nls String get() = MicroservicesUiBundle.message("microservices.diagrams.webservices.action.presentable.name.capitalized")
  val lineMarkerTooltipText: @Nls String get() = MicroservicesUiBundle.message("microservices.diagrams.webservices.show.action.tooltip.text")
  private val lineMarkerIcon: Icon get() = AllIcons.FileTypes.Diagram

  /**
   * Returns null when the context holds no project, so there is then nothing to show.
   */
  override fun findInDataContext(provider: DiagramProvider<*>, context: DataContext): Any? =
    context.getData(PlatformDataKeys.PROJECT)?.let { MsDiagramWholeProjectSeed(it) }

  /**
   * The !! throws if no provider is registered under "Microservices".
   */
  override fun getForcedProvider(): DiagramProvider<*> = DiagramProvider.findByID<Any>("Microservices")!!

}
