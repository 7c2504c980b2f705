/*
 * Defines the base for pluggable Liquibase changelog writers, each tied to one file type, and the
 * helpers they share. The companion picks a registered writer for a project by file extension or
 * by file type. getAll lists every registered writer, using a comparator keyed on the project's
 * configured file type. getSourceFromTree builds changelog text by asking the writer for the
 * source of each change-set node in a model tree. The protected helpers merge column-level change
 * tags, pick the property tags a source actually references, and locate an existing changelog
 * file.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.util.FileUtils
import com.intellij.liquibase.common.config.DatabaseMigrationConfig
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.ChangeModel
import com.intellij.liquibase.common.gui.ChangeSetModel
import com.intellij.liquibase.common.gui.IncludeInfo
import com.intellij.liquibase.common.gui.getChildrenNodeByUserObjectType
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlTag
import javax.swing.tree.DefaultMutableTreeNode
import liquibase.database.Database

abstract class ChangeLogWriterEP(val project: Project) {
  abstract fun supportedFileType(): LiquibaseFileType
  abstract fun writeChangeLogIntoFile(changeLogModel: ChangeLogModel,
                                      changeSource: String,
                                      quotingStrategy: LiquibaseCreator.ObjectQuotingStrategy,
                                      propertyTags: List<XmlTag>,
                                      database: Database?): ChangeLogCreationResult<*>

  abstract fun addIncludeChangeLog(includeInfo: IncludeInfo, mainChangeLogToDirMap: MutableMap<String, MutableSet<PsiDirectory>>)
  /**
   * The default returns the XML source unchanged and ignores the database.
   */
  open fun convertXmlToCurrentType(changeSource: String, database: Database? = null): String = changeSource
  abstract fun collectChangeSetSource(changeSetNode: DefaultMutableTreeNode, database: Database?): String?
  abstract fun collectChangeSource(model: ChangeModel, database: Database?): String?
  open fun getSourceFromTree(changeLogNode: DefaultMutableTreeNode, database: Database?): String = changeLogNode
    .getChildrenNodeByUserObjectType(ChangeSetModel::class.java)
    .mapNotNull { collectChangeSetSource(it, database) }
    .joinToString("")

  /**
   * This is recomputed from supportedFileType on every read rather than cached.
   */
  val fileExt: Array<out String>
    get() = supportedFileType().fileExtensions

  protected fun XmlTag.getPropertyModel() = PropertyModel(
    this.getAttributeValue("name"),
    this.getAttributeValue("value"),
    this.getAttributeValue("dbms")
  )

  /**
   * Processes the list of change tags and ensures that only one self-closing `addColumn` or `dropColumn` change tag
   * is present for each table. Only the first occurrence is kept, and it receives the column tags of all
   * self-closing change tags in the list with the same change kind and table.
   *
   * @param changeTags The list of change tags to be processed.
   * @return The modified list of change tags with redundant `addColumn` and `dropColumn` tags removed.
   */
  protected fun getProcessedChangeTags(changeTags: List<XmlTag>): List<XmlTag> {
    val result = mutableListOf<XmlTag>()
    val alreadyProcessedTableNames = linkedSetOf<String>()

    changeTags.forEach { changeTag ->
      val localName = changeTag.localName
      val tableName = changeTag.getAttributeValue("tableName")

      // Only addColumn or dropColumn tags that have a table name and no columnName attribute are
      // merged; every other tag is copied through as is.
      if (!tableName.isNullOrBlank() && (localName == "addColumn" || localName == "dropColumn") && StringUtil.isEmpty(changeTag.getAttributeValue("columnName"))) {
        // The change kind is part of the key, so for example "addColumn#person" and
        // "dropColumn#person" are merged separately.
        val key = "$localName#$tableName"

        // A later tag with the same key is dropped completely, because its columns were already
        // moved into the first one.
        if (alreadyProcessedTableNames.contains(key)) return@forEach
        alreadyProcessedTableNames.add(key)

        // Columns are gathered only from the self-closing tags for this table and this change kind.
        val columnTags = getAllColumnTags(changeTags.filter {
          it.localName == localName && it.getAttributeValue("tableName") == tableName &&
            StringUtil.isEmpty(it.getAttributeValue("columnName"))
        })

        // If no column sub-tags were found, the original tag is kept unchanged by falling through
        // to the add below.
        if (columnTags.isNotEmpty()) {
          // The tag is copied so that deleting and re-adding sub-tags does not change the caller's
          // PSI tags.
          val copyTag = changeTag.copy() as XmlTag

          copyTag.subTags.forEach { it.delete() }
          columnTags.forEach { copyTag.addSubTag(it, false) }

          result.add(copyTag)
          return@forEach
        }
      }

      result.add(changeTag)
    }
    return result
  }

  /**
   * Keeps the property tags whose name appears as ${name} in the source, grouped by name so that
   * several dbms-specific variants of one property stay together.
   */
  protected fun getExistingPropertyTags(propertyTags: List<XmlTag>, changeLogSource: String): Map<String, List<XmlTag>> {
    return propertyTags.filter {
      changeLogSource.contains("\${${it.getAttributeValue("name")}}")
    }.groupBy { it.getAttributeValue("name")!! }
  }

  private fun getAllColumnTags(tags: List<XmlTag>) = tags
    .filter { it.localName == "addColumn" || it.localName == "dropColumn" }
    .flatMap { it.findSubTags("column").toList() }

  protected fun getExistingFile(changeLogModel: ChangeLogModel): PsiFile? {
    // The changelog directory is created if it is missing; null is returned when it cannot be
    // obtained.
    val changeLogDir = FileUtils.getOrCreateDir(changeLogModel.getDirectoryAbsolutePath(project), project) ?: return null
    var fileName = changeLogModel.fileName
    // Appends one of the writer's extensions when the model's file name lacks one.
    fileName = FileUtils.getFileNameWithExt(fileName, *fileExt)
    return changeLogDir.findFile(fileName)
  }

  companion object {
    private const val EP_FQN = "com.intellij.liquibase.changeLogWriter"
    val EP_NAME: ExtensionPointName<ChangeLogWriterEP> = ExtensionPointName.create(EP_FQN)

    /**
     * With a null extension, the filter accepts every writer, so the first registered writer is
     * returned.
     */
    fun getInstance(project: Project, extension: String? = null) = getInstance(project) {
      extension == null || extension in it.supportedFileType().fileExtensions
    }

    fun getInstance(project: Project, fileType: LiquibaseFileType) = getInstance(project) {
      it.supportedFileType() == fileType
    }

    /**
     * All three lookups throw IllegalStateException when no registered writer matches.
     */
    private fun getInstance(project: Project, filter: (ChangeLogWriterEP) -> Boolean) = EP_NAME.getExtensionList(project)
      .firstOrNull(filter)
      ?: throw IllegalStateException("ChangeLogWriter not found")

    fun getAll(project: Project): List<ChangeLogWriterEP> {
      val fileType = DatabaseMigrationConfig.getInstance(project).state.liquibaseFileType
      return EP_NAME.getExtensionList(project).sortedWith { a, _ ->
        if (a.supportedFileType() == fileType) -1 else 1
      }
    }
  }
}
