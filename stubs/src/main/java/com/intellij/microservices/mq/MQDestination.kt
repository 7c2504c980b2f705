// Stand-in for the host's microservices plug-in: MQDestination, a named destination of some message-queue type.
package com.intellij.microservices.mq

data class MQDestination(val type: MQType, val name: String)
