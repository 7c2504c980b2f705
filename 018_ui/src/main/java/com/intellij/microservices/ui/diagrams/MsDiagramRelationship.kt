package com.intellij.microservices.ui.diagrams

import com.intellij.diagram.DiagramRelationshipInfoAdapter
import com.intellij.diagram.presentation.DiagramLineType
import com.intellij.openapi.util.NlsSafe
import org.jetbrains.annotations.Nls
import java.awt.Shape

/**
 * Carries a localized display name beside the raw name given to the adapter; the null arguments
 * leave the adapter's extra label slots empty.
 */
class MsDiagramRelationship(
  name: @NlsSafe String,
  val localizedName: @Nls String,
  lineType: DiagramLineType,
  sourceArrow: Shape? = null,
  targetArrow: Shape? = null,
  width: Int = 1,
  label: @NlsSafe String? = null,
  fromLabel: @NlsSafe String? = null,
  toLabel: @NlsSafe String? = null,
) : DiagramRelationshipInfoAdapter(name, lineType, width, sourceArrow, targetArrow, label, null,
                                    fromLabel, null, toLabel, null)
