package com.intellij.liquibase.inspection

import com.intellij.codeInsight.daemon.quickFix.NewFileLocation
import com.intellij.codeInspection.LocalQuickFixOnPsiElement
import com.intellij.liquibase.common.LiquibaseCreator
import com.intellij.liquibase.common.action.CreateChangeLogAction
import com.intellij.liquibase.common.action.CreateDiffChangeLogAction
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/** The directory that the missing changelog goes to, its missing subdirectories created. */
private fun NewFileLocation.createDirectory(): PsiDirectory? {
  // Null when the target directory is gone; the fixes then do nothing.
  var directory = targetDirectory.directory ?: return null
  for (name in subdirectories) {
    // Existing subdirectories are reused, so a second run creates none twice; createSubdirectory
    // needs a write action.
    directory = directory.findSubdirectory(name) ?: directory.createSubdirectory(name)
  }
  return directory
}

/** Creates the changelog that an include names, empty. */
class CreateEmptyChangelogQuickFix(element: PsiElement, private val location: NewFileLocation) : LocalQuickFixOnPsiElement(element) {
  override fun getFamilyName(): String = LiquibaseResourceBundle.message("create.empty.changelog")

  override fun getText(): String = familyName

  override fun invoke(project: Project, file: PsiFile, startElement: PsiElement, endElement: PsiElement) {
    // Runs in the default write action of LocalQuickFixOnPsiElement, which creating the
    // directories and the file needs.
    val directory = location.createDirectory() ?: return
    LiquibaseCreator.getInstance(project).createDbChangeLogFile(directory, location.newFileName)
  }
}

/** Creates the changelog that an include names with the diff changelog action, as its directory and file name. */
class CreateDiffChangelogQuickFix(element: PsiElement, private val location: NewFileLocation) : LocalQuickFixOnPsiElement(element) {
  override fun getFamilyName(): String = LiquibaseResourceBundle.message("action.CreateLiquibaseDiff.description")

  override fun getText(): String = familyName

  /**
   * Off, because the action opens a dialog; only the directory creation below takes a write
   * action.
   */
  override fun startInWriteAction(): Boolean = false

  override fun invoke(project: Project, file: PsiFile, startElement: PsiElement, endElement: PsiElement) {
    // Nothing happens if the action isn't registered.
    val action = ActionManager.getInstance().getAction(CreateDiffChangeLogAction.ID) ?: return
    // The directories are made first, so the dialog is given a path that exists.
    val directory = WriteAction.compute<PsiDirectory?, RuntimeException> { location.createDirectory() } ?: return
    // A minimal context: the project and the prefilled directory and file name; any other key is
    // null for the action.
    val event = AnActionEvent.createFromDataContext(CreateDiffChangeLogAction.CHANGELOG_QUICK_FIX, null) { dataId ->
      when {
        CommonDataKeys.PROJECT.`is`(dataId) -> project
        CreateChangeLogAction.INIT_DIRECTORY_NAME.`is`(dataId) -> directory.virtualFile.path
        CreateChangeLogAction.INIT_FILE_NAME.`is`(dataId) -> location.newFileName
        else -> null
      }
    }
    action.actionPerformed(event)
  }
}
