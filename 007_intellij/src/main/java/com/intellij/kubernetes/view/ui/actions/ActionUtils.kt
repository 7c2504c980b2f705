package com.intellij.kubernetes.view.ui.actions

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.editor.Document
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.testFramework.LightVirtualFile
import kotlinx.coroutines.CoroutineScope
import com.intellij.psi.PsiFile
import com.intellij.util.ArrayUtil
import org.jetbrains.yaml.psi.YAMLFile
import javax.swing.JComponent

val DataContext.selectedItem
  get() = this.getData(PlatformDataKeys.SELECTED_ITEM)

/**
 * Returns an empty array instead of null when nothing is selected, so callers can iterate without
 * a null check.
 */
val DataContext.selectedItems
  get() = this.getData(PlatformCoreDataKeys.SELECTED_ITEMS) ?: ArrayUtil.EMPTY_OBJECT_ARRAY

val AnActionEvent.selectedItem
  get() = this.dataContext.selectedItem

val AnActionEvent.fileEditor: FileEditor?
  get() = getData(PlatformCoreDataKeys.FILE_EDITOR)

val AnActionEvent.virtualFile
  get() = getData(CommonDataKeys.VIRTUAL_FILE)

/**
 * Falls back to an empty array when no files are in the context.
 */
val AnActionEvent.virtualFiles
  get() = getData(CommonDataKeys.VIRTUAL_FILE_ARRAY)?:VirtualFile.EMPTY_ARRAY

val AnActionEvent.psiFile: PsiFile?
  get() = getData(CommonDataKeys.PSI_FILE)

/**
 * Null both when no PSI file is present and when the file is not YAML.
 */
val AnActionEvent.yamlFile
  get() = getData(CommonDataKeys.PSI_FILE) as? YAMLFile

/**
 * Null when there is no editor or it is not an EditorEx.
 */
val AnActionEvent.editorEx
  get() = getData(CommonDataKeys.EDITOR) as? EditorEx

/**
 * Shows [popup] under the component the action was invoked from, or where the context of [e] suggests when
 * there is none.
 */
fun show(popup: JBPopup, e: AnActionEvent) {
  val component = e.inputEvent?.component as? JComponent
  if (component != null && component.isShowing) popup.showUnderneathOf(component)
  else popup.showInBestPositionFor(e.dataContext)
}

/**
 * The provider that deletes the selected items, null when the context has none.
 */
val AnActionEvent.deleteElementProvider: DeleteProvider?
  get() = getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER)

/**
 * A read-only file in memory with [content], named and typed like this file.
 */
fun VirtualFile.createLightImmutableCopy(content: String): VirtualFile =
  LightVirtualFile(name, fileType, content).apply { isWritable = false }

/**
 * Runs [action] with [file] and [document] writable, and makes them read-only again afterwards when they were.
 */
fun <T> withWritable(file: VirtualFile, document: Document, action: () -> T): T {
  val fileWasReadOnly = !file.isWritable
  val documentWasReadOnly = !document.isWritable
  if (fileWasReadOnly) file.isWritable = true
  if (documentWasReadOnly) document.setReadOnly(false)
  try {
    return action()
  }
  finally {
    if (documentWasReadOnly) document.setReadOnly(true)
    if (fileWasReadOnly) file.isWritable = false
  }
}

/**
 * Runs [action] and waits for its result, for an action of [event] that needs data before it can show anything.
 */
fun <T> computeWithProgressIcon(event: AnActionEvent, action: suspend CoroutineScope.() -> T): T =
  runBlockingCancellable(action)
