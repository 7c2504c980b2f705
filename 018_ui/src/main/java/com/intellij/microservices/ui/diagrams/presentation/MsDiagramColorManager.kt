/*
 * Picks the color key for each edge from its microservice relationship; it is registered as an
 * application-level service.
 */
package com.intellij.microservices.ui.diagrams.presentation

import com.intellij.diagram.DiagramBuilder
import com.intellij.diagram.DiagramColorManagerBase
import com.intellij.diagram.DiagramColors
import com.intellij.diagram.DiagramEdge
import com.intellij.microservices.ui.diagrams.ADMINISTRATION_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.BASE_HTTP_REQUEST_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.RECEIVE_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.SEND_AND_RECEIVE_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.SEND_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.STREAM_FORWARD_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.UNKNOWN_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.WEBSOCKET_REQUEST_RELATIONSHIP
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.colors.ColorKey

@Service(Service.Level.APP)
class MsDiagramColorManager : DiagramColorManagerBase() {
  override fun getEdgeColorKey(builder: DiagramBuilder, edge: DiagramEdge<*>): ColorKey = when (edge.relationship) {
    // HTTP and websocket requests share the default edge color. Unknown relationships and any
    // unlisted ones fall through to NOTE_BORDER.
    WEBSOCKET_REQUEST_RELATIONSHIP, BASE_HTTP_REQUEST_RELATIONSHIP -> DiagramColors.DEFAULT_EDGE
    ADMINISTRATION_RELATIONSHIP -> DiagramColors.ANNOTATION_EDGE
    RECEIVE_RELATIONSHIP -> DiagramColors.REALIZATION_EDGE
    SEND_RELATIONSHIP -> DiagramColors.GENERALIZATION_EDGE
    SEND_AND_RECEIVE_RELATIONSHIP, STREAM_FORWARD_RELATIONSHIP -> DiagramColors.INNER_EDGE
    UNKNOWN_RELATIONSHIP -> DiagramColors.NOTE_BORDER
    else -> DiagramColors.NOTE_BORDER
  }
}
