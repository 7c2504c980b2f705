// Stand-in for the host's microservices plug-in: UnknownMQProviderType, "any message-queue type" in searches.
package com.intellij.microservices.mq

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

object UnknownMQProviderType : MQType {
  override val icon: Icon
    get() = EmptyIcon.ICON_16

  override val localizedTypeName: String?
    get() = null
}
