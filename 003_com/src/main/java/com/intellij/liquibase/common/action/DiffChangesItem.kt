/*
 * Palette item that runs a registered diff action. actionPerformed looks the action up by
 * getDiffActionId and calls it with an event created at PALETTE_DIFF_ACTION_PLACE. That event's
 * data context answers only the project and a Liquibase file type taken from the PSI file.
 * Subclasses can change the icon, caption or action ID.
 */
package com.intellij.liquibase.common.action

import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import javax.swing.Icon
import org.jetbrains.annotations.Nls

open class DiffChangesItem constructor(val icon: Icon = JpaIcons.DiffLiquibaseChangelog) {

  open val caption: @Nls String
    get() = LiquibaseResourceBundle.message("diff.ddl")

  open fun getDiffActionId(): String {
    return CreateDiffChangeLogAction.ID
  }

  fun actionPerformed(project: Project, psiFile: PsiFile, insertToCaretPosition: Boolean) {
    // If no action is registered under the ID, nothing happens.
    val diffAction = ActionManager.getInstance().getAction(getDiffActionId()) ?: return
    val event = AnActionEvent.createFromDataContext(PALETTE_DIFF_ACTION_PLACE,
      null) { dataId ->
      if (CommonDataKeys.PROJECT.`is`(dataId)) {
        project
      } else if (CreateChangeLogAction.FILE_TYPE.`is`(dataId)) {
        LiquibaseFileType.fromFile(psiFile)
      } else {
        null
      }
    }
    diffAction.actionPerformed(event)
  }

  companion object {
    /**
     * CreateDiffChangeLogAction checks for this place to take the file name from the selected
     * editor and to mark the preview as opened from the palette.
     */
    const val PALETTE_DIFF_ACTION_PLACE = "JpaPaletteDiffAction"

  }
}
