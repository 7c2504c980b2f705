/*
 * Holds the settings for writing a Liquibase changelog: file name, target directory, an optional
 * included changelog and context, file type, save destination and database connection. It extends
 * a jgoodies binding Model, and its two lookup methods turn the stored path strings into a PsiFile
 * or an absolute directory, with the save destination choosing which directory applies.
 */
package com.intellij.liquibase.common.gui

import com.intellij.ide.scratch.ScratchFileService
import com.intellij.ide.scratch.ScratchRootType
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.ui.component.AbstractProjectBrowseFileField
import com.intellij.liquibase.common.LiquibaseFileType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.psi.PsiFile
import com.jgoodies.binding.beans.Model

class ChangeLogModel(
  @NlsSafe
  var fileName: String
) : Model() {

  var directory: String = ""

  var includeChangeLogPath: String? = null

  var includeContext: String? = null

  var includeAsFolder: Boolean = false

  var fileType: LiquibaseFileType? = null

  var saveType: SaveType = SaveType.File

  var dbConnection: DataStore? = null

  enum class SaveType {
    File,
    Scratch,
    Clipboard,
    DatabaseConsole;

    /**
     * Gives display labels: Scratch shows "Scratch File", DatabaseConsole shows "Database
     * Console", and File and Clipboard show their enum names.
     */
    override fun toString(): String {
      return when (this) {
        Scratch -> "Scratch File"
        DatabaseConsole -> "Database Console"
        else -> name
      }
    }
  }

  override fun toString(): String {
    return this::class.simpleName + "($fileName)"
  }

  /**
   * Returns null for a null or blank path without a lookup, which is what makes the non-null
   * assertion below hold.
   */
  fun getIncludeChangeLogFile(project: Project): PsiFile? {
    if (includeChangeLogPath.isNullOrBlank()) {
      return null
    }
    return ChangeLogField.getChangeLogFile(project, includeChangeLogPath!!)
  }

  /**
   * For Scratch the directory field is ignored and the scratch root path is returned; every other
   * save type resolves directory against the project.
   */
  fun getDirectoryAbsolutePath(project: Project): String {
    return when (saveType) {
      SaveType.Scratch -> ScratchFileService.getInstance().getRootPath(ScratchRootType.getInstance())
      else -> AbstractProjectBrowseFileField.getAbsolutePath(project, directory)
    }
  }
}
