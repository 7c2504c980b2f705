/*
 * Seed for a message-queue diagram that holds the project, an optional anchor element and the
 * destinations to show. Its display name comes from a bundle message, and data-class equality
 * covers all three values.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.microservices.mq.MQDestination
import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

data class MsDiagramMQSeedElement(override val project: Project,
                                  private val anchor: PsiElement?,
                                  val destinationsToDisplay: Collection<MQDestination>,) : MsDiagramElement(),
                                                                                           MsDiagramSeed {

  override val name: String get() = MicroservicesUiBundle.message("microservices.diagrams.mq.action.presentable.name.capitalized")

}
