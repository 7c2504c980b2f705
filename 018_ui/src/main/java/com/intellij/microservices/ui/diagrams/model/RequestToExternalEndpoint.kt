/*
 * Request from a module to an external endpoint. It carries the optional URL target info and path
 * reference through which it was found.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.psi.PsiElement

data class RequestToExternalEndpoint(override val source: MsDiagramWebservice,
                                     override val target: MsDiagramExternalEndpoint,
                                     val targetInfo: UrlTargetInfo?,
                                     val pathReference: UrlPathReference?) : MsDiagramRequest() {
  /**
   * Null when no path reference was recorded.
   */
  override fun resolveToSourcePsiElement(): PsiElement? = pathReference?.element

  /**
   * Built from the target info alone; a null targetInfo is passed on as is.
   */
  override fun toRelationship(): MsDiagramRelationship = urlRequestToRelationship(targetInfo)
}
