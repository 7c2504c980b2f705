/*
 * Seed for a diagram covering the project's webservices, named by a bundle message. Equality rests
 * on the project alone.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.microservices.ui.MicroservicesUiBundle
import com.intellij.openapi.project.Project

data class MsDiagramWholeProjectSeed(override val project: Project) : MsDiagramElement(), MsDiagramSeed {
  override val name: String get() = MicroservicesUiBundle.message("microservices.diagrams.webservices.presentable.name.sentence")
}
