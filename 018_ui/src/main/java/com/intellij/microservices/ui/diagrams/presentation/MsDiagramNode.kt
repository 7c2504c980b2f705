/*
 * Diagram node that wraps one endpoint, taking its tooltip and icon from that endpoint and using
 * it as its identity.
 */
package com.intellij.microservices.ui.diagrams.presentation

import com.intellij.diagram.DiagramNodeBase
import com.intellij.microservices.ui.diagrams.MsDiagramProvider
import com.intellij.microservices.ui.diagrams.model.MsDiagramElement
import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint
import javax.swing.Icon

class MsDiagramNode(
  private val element: MsDiagramEndpoint,
  provider: MsDiagramProvider,
) : DiagramNodeBase<MsDiagramElement>(provider) {
  override fun getTooltip(): String = element.htmlDescription
  override fun getIcon(): Icon? = element.icon

  override fun getIdentifyingElement(): MsDiagramEndpoint = element

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // Equal nodes must pass the base class check and also wrap equal endpoints.
    if (!super.equals(other)) return false

    other as MsDiagramNode

    return element == other.element
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // The base hash and the endpoint's hash are combined, so nodes that are equal under equals
    // hash alike.
    result = 31 * result + element.hashCode()
    return result
  }
}
