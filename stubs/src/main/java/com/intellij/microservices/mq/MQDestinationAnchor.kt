// Stand-in for the host's microservices plug-in: MQDestinationAnchor, a place in code that names a destination.
package com.intellij.microservices.mq

import com.intellij.psi.PsiElement

class MQDestinationAnchor(override val destination: MQDestination, val psiElement: PsiElement?, override val accessType: MQAccessType) : MQTargetInfo {
  override fun resolveToPsiElement(): PsiElement? = psiElement

  override fun equals(other: Any?): Boolean = other is MQDestinationAnchor && other.destination == destination && other.psiElement == psiElement

  override fun hashCode(): Int = destination.hashCode()
}
