/*
 * Tells the diagram framework which objects are Microservices nodes and how to title them and
 * describe them in tooltips. Titles depend on the element kind. Webservices and external endpoints
 * show their name. MQ destinations add their type, shown in the edge color. Seed elements start a
 * diagram and are never drawn as titled nodes.
 */
package com.intellij.microservices.ui.diagrams

import com.intellij.diagram.AbstractDiagramElementManager
import com.intellij.diagram.DiagramBuilder
import com.intellij.diagram.DiagramColorManager
import com.intellij.diagram.DiagramColors
import com.intellij.microservices.mq.MQType
import com.intellij.microservices.ui.diagrams.model.MsDiagramElement
import com.intellij.microservices.ui.diagrams.model.MsDiagramEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramExternalEndpoint
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQDestination
import com.intellij.microservices.ui.diagrams.model.MsDiagramMQSeedElement
import com.intellij.microservices.ui.diagrams.model.MsDiagramWebservice
import com.intellij.microservices.ui.diagrams.model.MsDiagramWholeProjectSeed
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.ui.SimpleColoredText
import com.intellij.ui.SimpleTextAttributes

class MsDiagramElementManager : AbstractDiagramElementManager<MsDiagramElement>() {
  /**
   * Returning null means no diagram element is ever taken from the current data context.
   */
  override fun findInDataContext(context: DataContext): MsDiagramElement? = null

  override fun isAcceptableAsNode(element: Any?): Boolean = element is MsDiagramElement

  override fun getElementTitle(element: MsDiagramElement): String = element.name

  /**
   * Casts without a check, so it expects only MsDiagramEndpoint nodes. Any other element type
   * throws ClassCastException.
   */
  override fun getNodeTooltip(element: MsDiagramElement): String = (element as MsDiagramEndpoint).htmlDescription

  /**
   * Only endpoints get an item name; every other element yields null.
   */
  override fun getItemName(element: Any?, builder: DiagramBuilder): SimpleColoredText? =
    if (element is MsDiagramEndpoint) SimpleColoredText(element.name, SimpleTextAttributes.REGULAR_ATTRIBUTES) else null

  /**
   * The when covers each element kind explicitly; seeds reaching this point raise
   * IllegalStateException.
   */
  override fun getPresentableElementTitle(element: MsDiagramElement, builder: DiagramBuilder): SimpleColoredText =
    when (element) {
      is MsDiagramMQSeedElement, is MsDiagramWholeProjectSeed -> error("Must be unreachable")
      is MsDiagramWebservice, is MsDiagramExternalEndpoint -> SimpleColoredText().apply {
        append(element.name, SimpleTextAttributes.REGULAR_ATTRIBUTES)
      }
      is MsDiagramMQDestination -> SimpleColoredText().apply {
        val destinationName = element.destination.name
        append(destinationName, SimpleTextAttributes.REGULAR_ATTRIBUTES)

        // With no localized type name, the title stays just the destination name. A type name
        // without a space is kept whole, because substringAfter returns the full string when the
        // delimiter is missing, while "X Topic" becomes "Topic".
        val localizedNameWithoutVendor = element.destination.type.localizedNameWithoutVendor ?: return@apply
        append(": $localizedNameWithoutVendor", SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN,
                                                                    DiagramColorManager.getColorFromScheme(builder, DiagramColors.DEFAULT_EDGE)))
      }
    }

  // Type name with the leading vendor word dropped
  private val MQType.localizedNameWithoutVendor: String?
    get() = localizedTypeName?.substringAfter(" ")
}
