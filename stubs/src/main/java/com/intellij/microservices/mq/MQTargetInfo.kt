// Stand-in for the host's microservices plug-in: MQTargetInfo, one place in code that uses a message-queue destination.
package com.intellij.microservices.mq

import com.intellij.psi.PsiElement

interface MQTargetInfo {
  val destination: MQDestination

  val accessType: MQAccessType

  fun resolveToPsiElement(): PsiElement?
}
