package com.intellij.liquibase.common.gui

/**
 * What the changelog preview offers: the include and file-type fields of a changelog, the ways to
 * save it, and the change set fields shown and editable.
 */
class PreviewDialogSettings(
  val includeSettingsEnabled: Boolean = true,
  val fileTypeSettingsEnabled: Boolean = true,
  val saveTypes: MutableList<ChangeLogModel.SaveType> = mutableListOf(ChangeLogModel.SaveType.File, ChangeLogModel.SaveType.Scratch),
  val withContexts: Boolean = true,
  val withLabels: Boolean = true,
  val withDbms: Boolean = true,
  val changeSetEditingAllowed: Boolean = true,
)
