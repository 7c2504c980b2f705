// Stand-in for the host's microservices plug-in: MQReference, a reference from a string to a message queue destination.
package com.intellij.microservices.mq.references

import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.mq.MQResolverManager
import com.intellij.microservices.mq.MQType
import com.intellij.openapi.project.Project
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult

/** Resolves to the other places in the project that use a destination of the same type and name. */
class MQReference(private val type: MQType, element: PsiElement) :
  PsiReferenceBase.Poly<PsiElement>(element, ElementManipulators.getValueTextRange(element), true) {
  override fun multiResolve(incompleteCode: Boolean): Array<ResolveResult> {
    val name = value
    val targets = MQResolverManager.getInstance(element.project).getAllVariants(type)
      .filter { it.destination.name == name }
      .mapNotNull { it.resolveToPsiElement() }
      .filter { it != element }
      .toList()
    return PsiElementResolveResult.createResults(targets)
  }

  override fun getVariants(): Array<Any> =
    MQResolverManager.getInstance(element.project).getAllVariants(type).map { it.destination.name }.distinct().toList().toTypedArray()

  companion object {
    /** The element that a usages search of the destination runs on: the first place that uses it. */
    @JvmStatic
    fun createSearchableElement(project: Project, destination: MQDestination): PsiElement? =
      MQResolverManager.getInstance(project).getAllVariants(destination.type).firstOrNull { it.destination == destination }?.resolveToPsiElement()
  }
}
