/*
 * Models a diagram edge from a webservice to a message-queue destination. The edge's relationship
 * kind comes from the access type recorded in its queue target info, and navigation to source goes
 * through that same info.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.microservices.mq.MQAccessTypes
import com.intellij.microservices.mq.MQTargetInfo
import com.intellij.microservices.ui.diagrams.ADMINISTRATION_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import com.intellij.microservices.ui.diagrams.RECEIVE_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.SEND_AND_RECEIVE_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.SEND_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.STREAM_FORWARD_RELATIONSHIP
import com.intellij.microservices.ui.diagrams.UNKNOWN_RELATIONSHIP
import com.intellij.psi.PsiElement

data class RequestToMQueue(
  override val source: MsDiagramWebservice,
  override val target: MsDiagramMQDestination,
  val info: MQTargetInfo,
) : MsDiagramRequest() {
  /**
   * The result is nullable, so callers must handle a queue target that does not resolve to any PSI
   * element.
   */
  override fun resolveToSourcePsiElement(): PsiElement? = info.resolveToPsiElement()

  /**
   * Each known access type maps to exactly one relationship constant. Any other value throws
   * IllegalStateException, so a new access type needs a branch here.
   */
  override fun toRelationship(): MsDiagramRelationship = when (info.accessType) {
    MQAccessTypes.ADMINISTRATION_TYPE -> ADMINISTRATION_RELATIONSHIP
    MQAccessTypes.RECEIVE_TYPE -> RECEIVE_RELATIONSHIP
    MQAccessTypes.SEND_TYPE -> SEND_RELATIONSHIP
    MQAccessTypes.SEND_AND_RECEIVE_TYPE -> SEND_AND_RECEIVE_RELATIONSHIP
    MQAccessTypes.STREAM_FORWARDING_TYPE -> STREAM_FORWARD_RELATIONSHIP
    MQAccessTypes.UNKNOWN_TYPE -> UNKNOWN_RELATIONSHIP
    else -> error("Unknown Access Type")
  }
}
