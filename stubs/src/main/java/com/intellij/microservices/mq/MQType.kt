// Stand-in for the host's microservices plug-in: MQType, a kind of message-queue destination (a Kafka topic, a RabbitMQ queue…).
package com.intellij.microservices.mq

import javax.swing.Icon

interface MQType {
  val icon: Icon

  /** The localized name, vendor first, e.g. "Kafka topic"; null when the type has none. */
  val localizedTypeName: String?
}
