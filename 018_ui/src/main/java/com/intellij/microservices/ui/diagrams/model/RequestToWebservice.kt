package com.intellij.microservices.ui.diagrams.model

import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.references.UrlPathReference
import com.intellij.psi.PsiElement

/**Describes a request that was discovered in a certain Webservice and is aimed to another Webservice.
 *
 * @property pathReference provides additional context information. Can be useful when there are multiple references
 * from a single [source] to a single [target]
 * */
data class RequestToWebservice(override val source: MsDiagramWebservice,
                               override val target: MsDiagramWebservice,
                               val targetInfo: UrlTargetInfo,
                               val pathReference: UrlPathReference) : MsDiagramRequest() {
  /**
   * Navigates to the element holding the URL path reference, so two requests between the same pair
   * of webservices still lead to different places.
   */
  override fun resolveToSourcePsiElement(): PsiElement = pathReference.element

  /**
   * The edge kind is derived from the target info, not from the path reference.
   */
  override fun toRelationship(): MsDiagramRelationship = urlRequestToRelationship(targetInfo)
}
