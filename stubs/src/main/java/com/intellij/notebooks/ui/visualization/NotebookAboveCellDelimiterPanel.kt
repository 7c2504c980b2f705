// Stand-in for the notebooks plug-in's panel above a notebook cell: the line between cells, in the cell's editor.
package com.intellij.notebooks.ui.visualization

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import javax.swing.JPanel

class NotebookAboveCellDelimiterPanel(val editor: Editor, val isCodeCell: Boolean) : JPanel() {
  val project: Project get() = editor.project!!
}
