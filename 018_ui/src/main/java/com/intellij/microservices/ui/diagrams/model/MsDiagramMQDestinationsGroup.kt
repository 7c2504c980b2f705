/*
 * Builds the open group node that holds one message-queue vendor's destinations in a diagram. The
 * group is named after the vendor and drawn as a thin frame with no fill. Its top label shows the
 * vendor icon in the builder's header font and colors.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.diagram.DiagramBuilder
import com.intellij.diagram.components.ScalableIconWrapper
import com.intellij.icons.AllIcons
import com.intellij.openapi.graph.GraphManager
import com.intellij.openapi.graph.builder.components.BasicNodesGroup
import com.intellij.openapi.graph.layout.DiscreteNodeLabelModel
import com.intellij.openapi.graph.view.LineType
import com.intellij.openapi.graph.view.YLabel
import com.intellij.openapi.graph.view.hierarchy.GroupNodeRealizer
import java.awt.Insets

internal data class MsDiagramMQDestinationsGroup(private val vendor: MQVendor, private val builder: DiagramBuilder)
  : BasicNodesGroup(vendor.name) {

  init {
    // Starts the group open so its member nodes are shown rather than collapsed.
    isClosed = false
  }

  override fun createGroupNodeRealizer(): GroupNodeRealizer? {
    val realizer = GraphManager.getGraphManager().createGroupNodeRealizer()

    realizer.isAutoBoundsEnabled = true
    realizer.isInnerGraphDisplayEnabled = false
    realizer.isConsiderNodeLabelSize = true

    // Minimal padding kept around member nodes while auto bounds resize the group.
    realizer.minimalInsets = GraphManager.getGraphManager().createYInsets(
      10.0,
      7.0,
      10.0,
      10.0);

    realizer.labelText = groupName
    // No open or closed group icons, so the only icon shown is the vendor one set on the label
    // below.
    realizer.openGroupIcon = null
    realizer.closedGroupIcon = null

    // A null fill leaves the group transparent, so only the border, colored like node borders,
    // shows.
    realizer.fillColor = null
    realizer.lineColor = builder.provider.colorManager.getNodeBorderColor(builder, null, false)
    realizer.lineType = LineType.LINE_1

    val label = realizer.label
    val labelModel = GraphManager.getGraphManager().createDiscreteNodeLabelModel(DiscreteNodeLabelModel.TOP)
    label.labelModel = labelModel
    label.backgroundColor = builder.colorScheme.defaultBackground
    label.textColor = builder.colorScheme.defaultForeground
    label.font = builder.provider.colorManager.getNodeHeaderFont(builder)
    label.horizontalTextPosition = YLabel.RIGHT_TEXT_POSITION
    label.verticalTextPosition = YLabel.CENTER_TEXT_POSITION
    label.autoSizePolicy = YLabel.AUTOSIZE_CONTENT

    label.iconTextGap = 5.toByte()
    label.isUnderlinedTextEnabled = true
    // Vendors without their own icon fall back to the generic message-queue icon.
    val icon = vendor.icon ?: AllIcons.Webreferences.MessageQueue
    label.icon = ScalableIconWrapper.wrap(icon)

    label.insets = Insets(5, 7, 0, 10)

    return realizer
  }
}
