/*
 * Application-wide extras for the Microservices diagram. They turn off the source and delete
 * actions, name saved files after the element, and give every diagram one shared left-to-right
 * incremental hierarchic layouter. Editing a node does not change it. It schedules find-and-show
 * requests for that node through the diagram's builder.
 */
package com.intellij.microservices.ui.diagrams

import com.intellij.diagram.extras.EditNodeHandler
import com.intellij.diagram.extras.custom.CommonDiagramExtras
import com.intellij.microservices.ui.diagrams.model.MsDiagramElement
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramNode
import com.intellij.microservices.ui.diagrams.usages.scheduleFindAndShowNodeRequests
import com.intellij.openapi.components.Service
import com.intellij.openapi.graph.GraphManager
import com.intellij.openapi.graph.layout.LayoutOrientation
import com.intellij.openapi.graph.layout.LayoutStage
import com.intellij.openapi.graph.layout.Layouter
import com.intellij.openapi.graph.layout.hierarchic.IncrementalHierarchicLayouter
import com.intellij.openapi.graph.services.GraphLayoutService
import com.intellij.openapi.graph.settings.GraphSettings
import com.intellij.openapi.project.Project

@Service(Service.Level.APP)
class MsDiagramExtras : CommonDiagramExtras<MsDiagramElement>() {

  /**
   * Casts the node to MsDiagramNode, so it relies on every node in this diagram being one.
   */
  private val editHandler = EditNodeHandler<MsDiagramElement> { node, presentationModel ->
    val diagramBuilder = presentationModel.diagramBuilder
    scheduleFindAndShowNodeRequests(diagramBuilder, node as MsDiagramNode)
  }
  override fun isSourceActionsImplemented(): Boolean = false

  override fun isDeleteActionImplemented(): Boolean = false

  override fun suggestDiagramFileName(element: MsDiagramElement): String = element.name

  /**
   * Ignores settings and project and returns the same instance each time. Every diagram therefore
   * shares one layouter.
   */
  override fun getCustomLayouter(settings: GraphSettings?, project: Project?): Layouter = customLayouter

  override fun getEditNodeHandler() = editHandler

  /**
   * Lazy, so the graph manager is used only on the first layout request. Defaults are applied
   * before the orientation, so the left-to-right stage replaces the default one.
   */
  private val customLayouter: IncrementalHierarchicLayouter by lazy {
    GraphManager.getGraphManager().createIncrementalHierarchicLayouter().apply {
      GraphLayoutService.getInstance().setupDefaultParamsFor(this)
      orientationLayouter = GraphManager.getGraphManager().createOrientationLayouter(LayoutOrientation.LEFT_TO_RIGHT) as LayoutStage
    }
  }
}
