/*
 * Diagram endpoint for a message-queue destination together with the usages that access it. Its
 * icon comes from the destination type. Its tooltip reports how many usages have each access type.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.icons.AllIcons
import com.intellij.microservices.mq.MQAccessTypes
import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQTargetInfo
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import org.jetbrains.annotations.Nls
import javax.swing.Icon

data class MsDiagramMQDestination(override val project: Project,
                                  val destination: MQDestination,
                                  val usages: List<MQTargetInfo>) : MsDiagramEndpoint() {
  override val name: @NlsSafe String get() = destination.name
  /**
   * Falls back to the generic message-queue icon when the destination type has none.
   */
  override val icon: Icon get() = destination.type.icon ?: AllIcons.Webreferences.MessageQueue
  override val htmlDescription: @Nls String
    get() {
      // The counts are passed in the order receive, send, send-and-receive, stream forwarding,
      // administration, unknown. Absent types count 0. For usages typed SEND, SEND, RECEIVE the
      // counts are 1, 2, 0, 0, 0, 0.
      val byType = usages.groupingBy { it.accessType }.eachCount()
      return MicroservicesUiBundle.message("microservices.diagrams.webservices.node.queue.tooltip",
                                           byType.getOrDefault(MQAccessTypes.RECEIVE_TYPE, 0),
                                           byType.getOrDefault(MQAccessTypes.SEND_TYPE, 0),
                                           byType.getOrDefault(MQAccessTypes.SEND_AND_RECEIVE_TYPE, 0),
                                           byType.getOrDefault(MQAccessTypes.STREAM_FORWARDING_TYPE, 0),
                                           byType.getOrDefault(MQAccessTypes.ADMINISTRATION_TYPE, 0),
                                           byType.getOrDefault(MQAccessTypes.UNKNOWN_TYPE, 0))

    }
}
