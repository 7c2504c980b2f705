/*
 * Closed set of requests between two diagram endpoints. Each request can find the PSI element that
 * issued it, if any, and maps to a relationship.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.microservices.ui.diagrams.MsDiagramRelationship
import com.intellij.psi.PsiElement

sealed class MsDiagramRequest {
  abstract val source: MsDiagramEndpoint
  abstract val target: MsDiagramEndpoint
  abstract fun resolveToSourcePsiElement(): PsiElement?
  abstract fun toRelationship(): MsDiagramRelationship
}
