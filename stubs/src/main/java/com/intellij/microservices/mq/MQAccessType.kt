// Stand-in for the host's microservices plug-in: MQAccessType, how code uses a destination (sends, receives…).
package com.intellij.microservices.mq

class MQAccessType(val id: String) {
  override fun toString(): String = id
}
