/*
 * A project-level message bus topic and listener interface that publish Kubernetes log output per
 * API model as normal, error or system text.
 */
package com.intellij.kubernetes.api

import com.intellij.util.messages.Topic
import kotlin.jvm.JvmField

interface KubernetesLogHandler {

  companion object {
    @Topic.ProjectLevel
    @JvmField
    val TOPIC: Topic<KubernetesLogHandler> =
      Topic.create("K8s log changes", KubernetesLogHandler::class.java, Topic.BroadcastDirection.TO_CHILDREN)
  }

  fun printNormal(apiModel: KubernetesApiModel, message: String)
  fun printError(apiModel: KubernetesApiModel, message: String)
  fun printSystem(apiModel: KubernetesApiModel, message: String)

}
