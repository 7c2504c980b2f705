/*
 * Diagram edge between two microservice nodes that holds the requests forming it. Opening its
 * navigation schedules a search that shows those requests rather than jumping to a PSI element.
 */
package com.intellij.microservices.ui.diagrams.presentation

import com.intellij.diagram.DiagramBuilder
import com.intellij.diagram.DiagramEdgeBase
import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import com.intellij.microservices.ui.diagrams.model.MsDiagramElement
import com.intellij.microservices.ui.diagrams.model.MsDiagramRequest
import com.intellij.microservices.ui.diagrams.usages.scheduleFindAndShowEdgeRequests
import com.intellij.psi.PsiElement

class MsDiagramEdge(
  source: MsDiagramNode,
  target: MsDiagramNode,
  relationship: MsDiagramRelationship,
  private val builder: DiagramBuilder,
) : DiagramEdgeBase<MsDiagramElement>(source, target, relationship) {
  /**
   * Filled after construction by whoever builds the edge. RequestsToMQSearcher returns this list
   * as an Iterable.
   */
  val requests: MutableList<MsDiagramRequest> = mutableListOf()

  /**
   * These casts hold because the constructor accepts only MsDiagramNode endpoints and an
   * MsDiagramRelationship.
   */
  override fun getSource(): MsDiagramNode = super.getSource() as MsDiagramNode
  override fun getTarget(): MsDiagramNode = super.getTarget() as MsDiagramNode
  override fun getRelationship(): MsDiagramRelationship = super.getRelationship() as MsDiagramRelationship

  override fun getName(): String = relationship.localizedName

  override fun getNavigationElements(): Array<PsiElement> {
    // Returning an empty array leaves no PSI target, so the scheduled search is the only effect of
    // navigating.
    scheduleFindAndShowEdgeRequests(builder, this)
    return arrayOf()
  }
}
