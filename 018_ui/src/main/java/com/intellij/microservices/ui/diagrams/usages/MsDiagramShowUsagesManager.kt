/*
 * Runs a request search for a diagram edge or node and shows the found requests in a usage view.
 * Each entry point builds the matching usage target and asks the builder's data model to schedule
 * the search. On success it passes the list to showInUsageView, which converts each request into a
 * usage and opens a view titled with the relationship or node name.
 */
package com.intellij.microservices.ui.diagrams.usages

import com.intellij.diagram.DiagramBuilder
import com.intellij.find.FindUtil
import com.intellij.microservices.ui.diagrams.model.MsDiagramDataModel
import com.intellij.microservices.ui.diagrams.model.MsDiagramRequest
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramEdge
import com.intellij.microservices.ui.diagrams.presentation.MsDiagramNode
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.Nls

/**
 * The builder's data model must be an MsDiagramDataModel, or the cast throws.
 */
internal fun scheduleFindAndShowEdgeRequests(builder: DiagramBuilder, edge: MsDiagramEdge) {
  val targetEdge = MsDiagramEdgeUsageTarget(edge.source.identifyingElement, edge.target.identifyingElement)
  (builder.dataModel as MsDiagramDataModel).scheduleEdgeRequestsSearch(edge).onSuccess { requestsList ->
    showInUsageView(builder.project, edge.relationship.localizedName, targetEdge, requestsList)
  }
}

internal fun scheduleFindAndShowNodeRequests(builder: DiagramBuilder, node: MsDiagramNode) {
  val targetEdge = MsDiagramNodeUsageTarget(node.identifyingElement)
  (builder.dataModel as MsDiagramDataModel).scheduleNodeRequestsSearch(node).onSuccess { requestsList ->
    showInUsageView(builder.project, node.identifyingElement.name, targetEdge, requestsList)
  }
}

private fun showInUsageView(project: Project,
                            @Nls usageViewTitle: String,
                            usageTarget: MsDiagramUsageTarget,
                            requests: List<MsDiagramRequest>) {
  // The search promise may complete off the event dispatch thread, so opening the view is queued
  // onto it.
  ApplicationManager.getApplication().invokeLater {
    FindUtil.showInUsageView(null, requests.toTypedArray(), { MsDiagramRequestUsage.create(it) }, usageViewTitle, null, project)
  }
}
