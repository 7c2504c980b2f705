// Stand-in for the host's microservices plug-in: DestinationMQType, a message-queue type known only by its destination type.
package com.intellij.microservices.mq

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

class DestinationMQType(val destinationType: DestinationType, private val localizedTypeNameGetter: () -> String) : MQType {
  override val icon: Icon
    get() = EmptyIcon.ICON_16

  override val localizedTypeName: String
    get() = localizedTypeNameGetter()

  override fun equals(other: Any?): Boolean = other is DestinationMQType && other.destinationType == destinationType

  override fun hashCode(): Int = destinationType.hashCode()
}
