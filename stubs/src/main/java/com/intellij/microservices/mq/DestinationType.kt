// Stand-in for the host's microservices plug-in: DestinationType, the kind of a destination (queue, topic, exchange…).
package com.intellij.microservices.mq

data class DestinationType(val name: String)
