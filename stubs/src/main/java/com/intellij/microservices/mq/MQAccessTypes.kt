// Stand-in for the host's microservices plug-in: MQAccessTypes, the ways code can use a message-queue destination.
package com.intellij.microservices.mq

object MQAccessTypes {
  @JvmField val SEND_TYPE: MQAccessType = MQAccessType("send")
  @JvmField val RECEIVE_TYPE: MQAccessType = MQAccessType("receive")
  @JvmField val SEND_AND_RECEIVE_TYPE: MQAccessType = MQAccessType("send-and-receive")
  @JvmField val STREAM_FORWARDING_TYPE: MQAccessType = MQAccessType("stream-forwarding")
  @JvmField val ADMINISTRATION_TYPE: MQAccessType = MQAccessType("administration")
  @JvmField val UNKNOWN_TYPE: MQAccessType = MQAccessType("unknown")
}
