package com.intellij.micronaut.jam.mq

/**
 * Topics is listed besides Topic because a method may carry the container instead of single
 * annotations.
 */
object MnMqConstants {
  /** The annotations by which a method receives from or sends to message destinations. */
  @JvmField
  val MN_MESSAGING_METHOD_ANNOTATIONS: List<String> = listOf(
    "io.micronaut.configuration.kafka.annotation.Topic",
    "io.micronaut.configuration.kafka.annotation.Topics",
    "io.micronaut.rabbitmq.annotation.Queue",
    "io.micronaut.messaging.annotation.SendTo",
  )
}
