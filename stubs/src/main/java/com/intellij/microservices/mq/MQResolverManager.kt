// Stand-in for the host's microservices plug-in: MQResolverManager, the project's message-queue usages from every resolver.
package com.intellij.microservices.mq

import com.intellij.openapi.project.Project

class MQResolverManager(private val project: Project) {
  /** Every usage of a destination of this type; UnknownMQProviderType asks for all types. */
  fun getAllVariants(type: MQType): Sequence<MQTargetInfo> =
    MQResolver.EP_NAME.extensionList.asSequence()
      .flatMap { it.getVariants(project) }
      .filter { type == UnknownMQProviderType || it.destination.type == type }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): MQResolverManager = MQResolverManager(project)
  }
}
