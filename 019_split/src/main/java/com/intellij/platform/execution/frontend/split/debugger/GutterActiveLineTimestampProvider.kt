/*
 * Reads the active line number that the editor gutter keeps as a client property. While the
 * thin-client debug process is active, it sends that number as the action's timestamp model.
 */
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.GutterActiveLineTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

class GutterActiveLineTimestampProvider : ActionTimestampModelProvider {

  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    // Only an explicit false returns early; a null from isActive does not.
    if (ThinClientDebugProcess.isActive() == false) return null
    val editor = dataContext.getData(CommonDataKeys.EDITOR) ?: return null
    val gutterComponentEx = editor.gutter as? EditorGutterComponentEx ?: return null
    // A missing property, or a value that is not an Int, gives null.
    val activeLine = gutterComponentEx.getClientProperty("active.line.number") as? Int ?: return null
    return GutterActiveLineTimestampModel(activeLine)
  }
}
