/*
 * Declares the content categories that the Microservices diagram offers for filtering. The
 * provider reuses the same CATEGORIES array, so the two always list the same entries.
 */
package com.intellij.microservices.ui.diagrams

import com.intellij.diagram.AbstractDiagramNodeContentManager
import com.intellij.diagram.DiagramBuilder
import com.intellij.diagram.DiagramCategory
import com.intellij.diagram.extras.custom.CommonDiagramExtras
import com.intellij.icons.AllIcons
import com.intellij.microservices.ui.MicroservicesUiBundle

class MsDiagramCategoryManager : AbstractDiagramNodeContentManager() {

  companion object {
    /**
     * The label is a deferred message pointer, so the text is resolved when the category is shown.
     */
    val FROM_TESTS = DiagramCategory(MicroservicesUiBundle.messagePointer("microservices.diagrams.webservices.category.from.tests"),
                                     AllIcons.Nodes.TestSourceFolder, false, true, true)
    val FROM_LIBRARIES = DiagramCategory(MicroservicesUiBundle.messagePointer("microservices.diagrams.webservices.category.from.libraries"),
                                         AllIcons.Nodes.PpLib, false, true, true)
    /**
     * Order here is the order the categories are listed: tests, libraries, then the shared
     * selection-mode and borders categories.
     */
    internal val CATEGORIES: Array<DiagramCategory> = arrayOf(FROM_TESTS, FROM_LIBRARIES, CommonDiagramExtras.SELECTION_MODE, CommonDiagramExtras.BORDERS)
  }

  /**
   * Always false, so this manager never reports any node item as belonging to any category.
   */
  override fun isInCategory(nodeElement: Any?, item: Any?, category: DiagramCategory, builder: DiagramBuilder?): Boolean = false

  override fun getContentCategories(): Array<DiagramCategory> = CATEGORIES
}
