/*
 * Sealed root of diagram nodes; each one belongs to a project and has a name.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe

sealed class MsDiagramElement {

  abstract val project: Project

  abstract val name: @NlsSafe String

}
