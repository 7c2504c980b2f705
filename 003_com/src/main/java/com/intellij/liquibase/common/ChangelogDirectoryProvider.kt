package com.intellij.liquibase.common

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory

/** Tells in which directory an action was invoked to create a changelog, if it is one for changelogs. */
interface ChangelogDirectoryProvider {
  /**
   * Null means the event was not for a changelog directory, so the next provider is asked.
   */
  fun getChangelogDirectory(project: Project, event: AnActionEvent): PsiDirectory?

  companion object {
    // The first provider in the extension list that gives a directory wins.
    val EP_NAME: ExtensionPointName<ChangelogDirectoryProvider> = ExtensionPointName.create("com.intellij.liquibase.changelogDirectoryProvider")

    /** The directory the first provider gives, or null. */
    fun findChangelogDirectory(project: Project, event: AnActionEvent): PsiDirectory? =
      EP_NAME.extensionList.firstNotNullOfOrNull { it.getChangelogDirectory(project, event) }
  }
}
