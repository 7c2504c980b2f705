/*
 * Defines the kinds of edge a microservices diagram can draw. Each kind carries a fixed internal
 * name, a localized display name and a line style. HTTP, sending, receiving and send-and-receive
 * use solid lines, websocket and stream forwarding use dashed lines, and administration and
 * unknown use dotted lines. The shared instances below are created once, at top level, and are
 * meant to be reused rather than rebuilt per edge.
 */
package com.intellij.microservices.ui.diagrams

import com.intellij.diagram.DiagramRelationshipInfoAdapter
import com.intellij.diagram.presentation.DiagramLineType
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.openapi.util.NlsSafe
import org.jetbrains.annotations.Nls
import java.awt.Shape

/**
 * The localized name is kept beside the plain name given to the adapter. The adapter's other
 * label-related arguments are passed as null, so only label, fromLabel and toLabel can be set.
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

/** A request over HTTP from one webservice to another or to an external service. */
val BASE_HTTP_REQUEST_RELATIONSHIP: MsDiagramRelationship =
  MsDiagramRelationship("HTTP_REQUEST", MicroservicesUiBundle.message("microservices.diagrams.relationship.http.request"), DiagramLineType.SOLID)

/** A request over a websocket. */
val WEBSOCKET_REQUEST_RELATIONSHIP: MsDiagramRelationship =
  MsDiagramRelationship("WEBSOCKET_REQUEST", MicroservicesUiBundle.message("microservices.diagrams.relationship.websocket.request"), DiagramLineType.DASHED)

/** A webservice sends messages to a queue destination. */
val SEND_RELATIONSHIP: MsDiagramRelationship =
  MsDiagramRelationship("MQ_SEND", MicroservicesUiBundle.message("microservices.diagrams.relationship.send"), DiagramLineType.SOLID)

/** A webservice receives messages from a queue destination. */
val RECEIVE_RELATIONSHIP: MsDiagramRelationship =
  MsDiagramRelationship("MQ_RECEIVE", MicroservicesUiBundle.message("microservices.diagrams.relationship.receive"), DiagramLineType.SOLID)

/**
 * A webservice both sends messages to and receives them from the same queue destination.
 */
val SEND_AND_RECEIVE_RELATIONSHIP: MsDiagramRelationship =
  MsDiagramRelationship("MQ_SEND_AND_RECEIVE", MicroservicesUiBundle.message("microservices.diagrams.relationship.send.and.receive"), DiagramLineType.SOLID)

/**
 * Messages are forwarded from one stream to another. It is drawn dashed, like websocket requests.
 */
val STREAM_FORWARD_RELATIONSHIP: MsDiagramRelationship =
  MsDiagramRelationship("MQ_STREAM_FORWARD", MicroservicesUiBundle.message("microservices.diagrams.relationship.stream.forward"), DiagramLineType.DASHED)

/**
 * Administrative access to a queue destination. It is drawn dotted.
 */
val ADMINISTRATION_RELATIONSHIP: MsDiagramRelationship =
  MsDiagramRelationship("MQ_ADMINISTRATION", MicroservicesUiBundle.message("microservices.diagrams.relationship.administration"), DiagramLineType.DOTTED)

/**
 * Fallback for queue access of unknown type. It is dotted, the same style as administration.
 */
val UNKNOWN_RELATIONSHIP: MsDiagramRelationship =
  MsDiagramRelationship("MQ_UNKNOWN", MicroservicesUiBundle.message("microservices.diagrams.relationship.unknown"), DiagramLineType.DOTTED)
