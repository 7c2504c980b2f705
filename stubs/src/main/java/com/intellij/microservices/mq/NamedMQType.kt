// Stand-in for the host's microservices plug-in: NamedMQType, a message-queue type of a known vendor.
package com.intellij.microservices.mq

import javax.swing.Icon

open class NamedMQType(val name: String, override val icon: Icon, override val localizedTypeName: String?) : MQType {
  override fun toString(): String = name
}
