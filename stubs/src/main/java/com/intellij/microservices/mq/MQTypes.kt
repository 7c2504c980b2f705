// Stand-in for the host's microservices plug-in: MQTypes, the message-queue types of the known vendors.
package com.intellij.microservices.mq

import com.intellij.util.ui.EmptyIcon

object MQTypes {
  @JvmField val ACTIVE_MQ_TYPE: NamedMQType = NamedMQType("ActiveMQ destination", EmptyIcon.ICON_16, "ActiveMQ destination")
  @JvmField val ACTIVE_MQ_QUEUE_TYPE: NamedMQType = NamedMQType("ActiveMQ queue", EmptyIcon.ICON_16, "ActiveMQ queue")
  @JvmField val ACTIVE_MQ_TOPIC_TYPE: NamedMQType = NamedMQType("ActiveMQ topic", EmptyIcon.ICON_16, "ActiveMQ topic")
  @JvmField val RABBIT_MQ_TYPE: NamedMQType = NamedMQType("RabbitMQ destination", EmptyIcon.ICON_16, "RabbitMQ destination")
  @JvmField val RABBIT_MQ_QUEUE_TYPE: NamedMQType = NamedMQType("RabbitMQ queue", EmptyIcon.ICON_16, "RabbitMQ queue")
  @JvmField val RABBIT_MQ_TOPIC_TYPE: NamedMQType = NamedMQType("RabbitMQ topic exchange", EmptyIcon.ICON_16, "RabbitMQ topic exchange")
  @JvmField val RABBIT_MQ_FANOUT_TYPE: NamedMQType = NamedMQType("RabbitMQ fanout exchange", EmptyIcon.ICON_16, "RabbitMQ fanout exchange")
  @JvmField val RABBIT_MQ_DIRECT_TYPE: NamedMQType = NamedMQType("RabbitMQ direct exchange", EmptyIcon.ICON_16, "RabbitMQ direct exchange")
  @JvmField val RABBIT_MQ_HEADERS_TYPE: NamedMQType = NamedMQType("RabbitMQ headers exchange", EmptyIcon.ICON_16, "RabbitMQ headers exchange")
  @JvmField val RABBIT_MQ_EXCHANGE_TYPE: NamedMQType = NamedMQType("RabbitMQ exchange", EmptyIcon.ICON_16, "RabbitMQ exchange")
  @JvmField val AMAZON_SQS_QUEUE_TYPE: NamedMQType = NamedMQType("Amazon SQS queue", EmptyIcon.ICON_16, "Amazon SQS queue")
  @JvmField val KAFKA_TOPIC_TYPE: NamedMQType = NamedMQType("Kafka topic", EmptyIcon.ICON_16, "Kafka topic")
}
