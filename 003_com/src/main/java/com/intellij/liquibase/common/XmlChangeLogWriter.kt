/*
 * Creates or updates Liquibase XML changelogs inside the IDE's PSI. collectChangeSetSource turns a
 * changeSet tree node into XML text, and writeChangeLogIntoFile either renders that text through a
 * file template into a new file or appends its top-level tags to an existing file's root tag.
 * After writing, it adds missing property tags and records in the result whether the file still
 * has to be included from a main changelog. addIncludeChangeLog later performs that include, using
 * a per-main-changelog map of directories so a folder is only included once. Every PSI change runs
 * inside a WriteCommandAction and is followed by a reformat where noted.
 */
package com.intellij.liquibase.common

import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.jpa.jpb.model.backend.events.ExceptionEvent
import com.intellij.jpa.jpb.model.core.util.FileUtils
import com.intellij.jpa.jpb.model.util.getClassPathRelativePath
import com.intellij.liquibase.common.LiquibaseCreator.ObjectQuotingStrategy
import com.intellij.liquibase.common.dom.DatabaseChangeLog
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.ChangeModel
import com.intellij.liquibase.common.gui.ChangeSetModel
import com.intellij.liquibase.common.gui.IncludeInfo
import com.intellij.liquibase.common.gui.getChildrenNodeByUserObjectType
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.XmlElementFactory
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.util.startOffset
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import com.intellij.util.xml.DomManager
import javax.swing.tree.DefaultMutableTreeNode
import liquibase.database.Database

class XmlChangeLogWriter(project: Project) : ChangeLogWriterEP(project) {

  /**
   * Used to read a changelog file as a DatabaseChangeLog DOM root in addIncludeChangeLog and
   * isNeedIncludeChangeLog.
   */
  private val domManager = DomManager.getDomManager(project)
  /**
   * Template rendered both by getChangeLogText and, through writeIntoFile, when a new changelog
   * file is created.
   */
  private val templateName = "com.intellij.jpb.JpaLiquibaseChangeLog.xml"

  override fun supportedFileType(): LiquibaseFileType = LiquibaseFileType.XML

  /**
   * Returns an ErrorChangeLogCreationResult when the directory cannot be obtained, when file
   * creation or its reformat throws, or when an existing file has no root tag; otherwise returns
   * an XmlChangeLogCreationResult holding the written file and, if needed, include info.
   */
  override fun writeChangeLogIntoFile(changeLogModel: ChangeLogModel,
                                      changeSource: String,
                                      quotingStrategy: ObjectQuotingStrategy,
                                      propertyTags: List<XmlTag>,
                                      database: Database?): ChangeLogCreationResult<*> {

    // Computed before anything is written; the resulting name-to-tags map is only consumed by
    // addPropertyTags at the very end.
    val toCreatePropertyTags = getExistingPropertyTags(propertyTags, changeSource)
    val changeLogFile = getExistingFile(changeLogModel)
    val result = XmlChangeLogCreationResult()
    val dbChangeLogFile = if (changeLogFile == null) {
      // create new file
      val fileName = changeLogModel.fileName
      val fileNameWithoutExt = FileUtils.getFileNameWithoutExt(fileName, *fileExt)
      val changeLogDir = FileUtils.getOrCreateDir(changeLogModel.getDirectoryAbsolutePath(project), project)
                         ?: return ErrorChangeLogCreationResult(
                           IllegalStateException("Could not find or create changelog file: " + changeLogModel.directory))

      val createdFile = try {
        val newDbChangeLogFile = writeIntoFile(changeSource, quotingStrategy, fileNameWithoutExt, changeLogDir)
        result.file = newDbChangeLogFile
        // Reformatting modifies PSI, so it must run inside a write command; the command name is
        // what the user sees for undo.
        WriteCommandAction
          .writeCommandAction(project)
          .withName(LiquibaseResourceBundle.message("command.name.create.changelog.file"))
          .run<Throwable> {
            val codeStyleManager = CodeStyleManager.getInstance(project)
            codeStyleManager.reformat(newDbChangeLogFile)
          }
        newDbChangeLogFile
      } catch (e: Exception) {
        ExceptionEvent("Exception while trying to create liquibase changelog file: '$fileNameWithoutExt'", e).post(project)
        return ErrorChangeLogCreationResult(e)
      }
      createdFile
    } else {
      val existingChangeLogFile = changeLogFile as XmlFile
      // append changes to existing file
      if (changeSource.isNotBlank()) {
        val dbChangeLogRootTag = existingChangeLogFile.rootTag ?: return ErrorChangeLogCreationResult()
        val xmlElementFactory = XmlElementFactory.getInstance(project)
        // wrap the change sets so that several top-level tags can be parsed at once
        val fakeRootTag = xmlElementFactory.createTagFromText("<fake-root>$changeSource</fake-root>")
        WriteCommandAction
          .writeCommandAction(project)
          .withName(LiquibaseResourceBundle.message("command.name.append.changes.to.exists.changelog.file"))
          .run<Throwable> {
            val changeSetTags = fakeRootTag.subTags

            for (changeSetTag in changeSetTags) {
              // The false argument appends each changeSet after the existing children, keeping new
              // changeSets at the end of the log.
              dbChangeLogRootTag.addSubTag(changeSetTag, false)
            }

            val codeStyleManager = CodeStyleManager.getInstance(project)
            codeStyleManager.reformat(existingChangeLogFile)
          }
      }
      result.file = existingChangeLogFile
      existingChangeLogFile
    }

    // The safe cast yields null for a non-XML include target, which skips the include step
    // entirely.
    val includeChangeLogFile = changeLogModel.getIncludeChangeLogFile(project) as? XmlFile
    if (includeChangeLogFile != null && isNeedIncludeChangeLog(includeChangeLogFile, dbChangeLogFile)) {
      result.includeInfo = IncludeInfo(includeChangeLogFile, dbChangeLogFile,
                                       changeLogModel.includeContext, changeLogModel.includeAsFolder)
    }

    // Runs for both new and existing files, after the changeSets are in place.
    addPropertyTags(dbChangeLogFile, toCreatePropertyTags)

    return result
  }

  /**
   * Returns null when the node has no ChangeModel children, so no empty changeSet element is
   * produced.
   */
  override fun collectChangeSetSource(changeSetNode: DefaultMutableTreeNode, database: Database?): String? {
    val changeNodes = changeSetNode.getChildrenNodeByUserObjectType(ChangeModel::class.java)
    if (changeNodes.isEmpty()) return null

    val changeSetModel = changeSetNode.userObject as ChangeSetModel
    val source = StringBuilder()
    // Optional attributes are emitted only when non-null and non-blank; for example id 1, author
    // me and context dev give <changeSet id="1" author="me" context="dev">.
    source.append("<changeSet id=\"" + changeSetModel.id + "\" author=\"" + changeSetModel.author + "\"")
    if (changeSetModel.context?.isNotBlank() == true) source.append(" context=\"" + changeSetModel.context + "\"")
    if (changeSetModel.labels?.isNotBlank() == true) source.append(" labels=\"" + changeSetModel.labels + "\"")
    if (changeSetModel.dbms?.isNotBlank() == true) source.append(" dbms=\"" + changeSetModel.dbms + "\"")
    source.append(">")

    // ChangeModels without an xmlTag are dropped, and the text of whatever getProcessedChangeTags
    // returns is written, each tag surrounded by newlines.
    val changeSettags = changeNodes.mapNotNull { ((it as DefaultMutableTreeNode).userObject as ChangeModel).xmlTag }.toMutableList()
    val filteredTags = getProcessedChangeTags(changeSettags)
    filteredTags.forEach { changeTag ->
      source.append("\n" + changeTag.text + "\n")
    }

    source.append("</changeSet>\n")
    return source.toString()
  }

  override fun collectChangeSource(model: ChangeModel, database: Database?) = model.xmlTag?.text

  /**
   * The Liquibase version is reduced to major.minor, so major 4 and minor 20 set LIQUIBASE_VERSION
   * to 4.20 for the template.
   */
  fun getChangeLogText(changeSource: String, quotingStrategy: ObjectQuotingStrategy): String {
    val templateManager = FileTemplateManager.getInstance(project)
    val props = templateManager.defaultProperties
    val liquibaseVersion = LiquibaseCommandManager.getInstance(project).liquibaseSupportedVersion
    props.setProperty("LIQUIBASE_VERSION", "${liquibaseVersion.major}.${liquibaseVersion.minor}")
    props.setProperty("CHANGE_SOURCE", changeSource)
    props.setProperty("QUOTING_STRATEGY", quotingStrategy.name)
    val template = templateManager.getJ2eeTemplate(templateName)
    return template.getText(props)
  }

  /**
   * Does nothing if the main changelog cannot be read as a DatabaseChangeLog DOM. The map is keyed
   * by the main changelog's path and lists directories already included as folders; a second
   * folder include of the same directory into the same main changelog returns early.
   */
  override fun addIncludeChangeLog(includeInfo: IncludeInfo, mainChangeLogToDirMap: MutableMap<String, MutableSet<PsiDirectory>>) {
    val mainChangeLogFile = includeInfo.mainChangeLog
    val fileElement = domManager.getFileElement(mainChangeLogFile as XmlFile, DatabaseChangeLog::class.java) ?: return
    val databaseChangeLog = fileElement.rootElement ?: return
    val mainChangeLogPath = (mainChangeLogFile as XmlFile).virtualFile.path
    val changeLogDir = includeInfo.toIncludeChangeLog.containingDirectory
    if (mainChangeLogToDirMap[mainChangeLogPath]?.contains(changeLogDir) == true) {
      return
    }

    val includeFilePath = if (includeInfo.includeAsFolder) {
      // Only folder includes are recorded in the map; the non-null assertion throws if the
      // included file has no containing directory.
      mainChangeLogToDirMap.getOrPut(mainChangeLogPath, { mutableSetOf() }).add(changeLogDir!!)
      changeLogDir.getClassPathRelativePath()
    } else {
      includeInfo.toIncludeChangeLog.getClassPathRelativePath()
    }
    // Without a class-path-relative path there is nothing to reference, so no tag is added.
    if (includeFilePath.isNullOrBlank()) return
    val dbChangeLogTag = databaseChangeLog.xmlTag ?: return
    val lastIncludeTag = getLastIncludeTag(dbChangeLogTag)
    // Folder mode writes an includeAll tag with a path attribute, file mode an include tag with a
    // file attribute.
    val includeTagName = if (includeInfo.includeAsFolder) "includeAll" else "include"
    val newIncludeTag = dbChangeLogTag.createChildTag(includeTagName, null, null, false)
    // Keeps all includes grouped by placing the new tag right after the last existing include or
    // includeAll, or at the end when there is none.
    val addedIncludeTag = if (lastIncludeTag != null) {
      dbChangeLogTag.addAfter(newIncludeTag, lastIncludeTag) as XmlTag
    } else {
      dbChangeLogTag.addSubTag(newIncludeTag, false)
    }

    val pathAttrName = if (includeInfo.includeAsFolder) "path" else "file"
    addedIncludeTag.setAttribute(pathAttrName, StringUtil.escapeXmlEntities(includeFilePath))
    // The context attribute is set only when the include info carries one.
    includeInfo.context?.also {
      addedIncludeTag.setAttribute("context", it)
    }
  }

  /**
   * Union removes duplicates, and the greatest start offset is the tag appearing last in the
   * document; returns null when neither kind exists.
   */
  private fun getLastIncludeTag(dbChangeLogTag: XmlTag): PsiElement? {
    val includeSubTags = dbChangeLogTag.findSubTags("include")
    val includeAllSubTags = dbChangeLogTag.findSubTags("includeAll")
    return (includeSubTags.toList() union includeAllSubTags.toList())
      .maxByOrNull { it.startOffset }
  }

  private fun addPropertyTags(lastDbChangeLogFile: XmlFile, toCreatePropertyTags: Map<String, List<XmlTag>>) {
    val changeLogRootTag = lastDbChangeLogFile.rootTag ?: return
    // The existing property tags are re-read for every name, so a property with the same name
    // already present in the file is never added again.
    WriteCommandAction.runWriteCommandAction(project, null, null, {
      toCreatePropertyTags.forEach { (name, tags) ->
        val existPropertyTags = changeLogRootTag.findSubTags("property")
        if (existPropertyTags.all { it.getAttributeValue("name") != name }) {
          // Copies are inserted as first children, so tags A then B end up with B above A, and all
          // properties precede the changeSets.
          tags.forEach { propertyTag: XmlTag ->
            changeLogRootTag.addSubTag(propertyTag.copy() as XmlTag, true)
          }
        }
      }
    })
  }

  private fun isNeedIncludeChangeLog(mainChangeLogFile: XmlFile, changeLogFile: XmlFile): Boolean {
    // Returns false in dumb mode, when indexes are unavailable, and when the main changelog is the
    // file itself.
    if (DumbService.isDumb(project)) return false
    if (mainChangeLogFile == changeLogFile) return false
    val fileElement = domManager.getFileElement(mainChangeLogFile, DatabaseChangeLog::class.java) ?: return false
    val databaseChangeLog = fileElement.rootElement ?: return false
    val allChangeLogs = LiquibaseManager.getInstance(project).collectAllChangeLogs(listOf(databaseChangeLog)).values.flatten()
    // If nothing is reachable from the main changelog, the file must be included; it is skipped
    // only when some reachable changelog's file is this one.
    if (allChangeLogs.isEmpty()) return true
    allChangeLogs.forEach {
      if (it.xmlElement?.containingFile == changeLogFile) return false
    }
    return true
  }

  private fun writeIntoFile(changeSource: String,
                            quotingStrategy: ObjectQuotingStrategy,
                            fileName: String,
                            targetDirectory: PsiDirectory): XmlFile {
    // The template is rendered with the change source and quoting strategy, then created in the
    // target directory; the returned element's containing file is the new changelog.
    val (props, template) = getJ2EETemplateWithProps(project, changeSource, quotingStrategy, templateName)
    val element = FileTemplateUtil.createFromTemplate(template, fileName, props, targetDirectory)
    return element.containingFile as XmlFile
  }
}
