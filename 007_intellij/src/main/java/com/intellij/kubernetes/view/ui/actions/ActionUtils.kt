package com.intellij.kubernetes.view.ui.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.intellij.util.ArrayUtil
import org.jetbrains.yaml.psi.YAMLFile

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
