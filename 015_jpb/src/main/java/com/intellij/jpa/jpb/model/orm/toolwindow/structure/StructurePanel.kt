/*
 * Base panel for the ORM structure tool window; subclasses supply the project view pane.
 */
package com.intellij.jpa.jpb.model.orm.toolwindow.structure

import com.intellij.jpa.jpb.model.ui.structure.HProjectViewPane
import com.intellij.openapi.ui.SimpleToolWindowPanel

abstract class StructurePanel : SimpleToolWindowPanel(true, true) {
  abstract fun getProjectViewPane(): HProjectViewPane
}
