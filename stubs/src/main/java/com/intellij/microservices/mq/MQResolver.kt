// Stand-in for the host's microservices plug-in: MQResolver, a framework's source of message-queue usages.
package com.intellij.microservices.mq

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project

interface MQResolver {
  fun getVariants(project: Project): Iterable<MQTargetInfo>

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<MQResolver> = ExtensionPointName.create("com.intellij.microservices.mqResolver")
  }
}
