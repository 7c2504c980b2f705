/*
 * Diagram elements that also give an optional icon and HTML tooltip text.
 */
package com.intellij.microservices.ui.diagrams.model

import org.jetbrains.annotations.Nls
import javax.swing.Icon

sealed class MsDiagramEndpoint : MsDiagramElement() {
  abstract val icon: Icon?
  abstract val htmlDescription: @Nls String
}
