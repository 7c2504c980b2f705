/*
 * Converts Liquibase changes written as XML into another changelog format and writes the result to
 * files. Liquibase's XML SAX parser parses the XML text into a change log, and the serializer
 * supplied by the subclass writes its change sets in the target format. Subclasses then turn that
 * text into a PsiFile and store it. For previews, a single change set or change is wrapped into a
 * complete XML changelog, converted, and then unwrapped by hooks that subclasses can override.
 * Text built from the tree is delegated to an XmlChangeLogWriter and stays XML.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.util.FileUtils
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.ChangeModel
import com.intellij.liquibase.common.gui.IncludeInfo
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.codeStyle.CodeStyleManager
import com.intellij.psi.xml.XmlTag
import java.io.ByteArrayOutputStream
import javax.swing.tree.DefaultMutableTreeNode
import liquibase.Contexts
import liquibase.LabelExpression
import liquibase.changelog.ChangeLogParameters
import liquibase.database.Database
import liquibase.database.core.MockDatabase
import liquibase.parser.core.xml.XMLChangeLogSAXParser
import liquibase.sdk.resource.MockResourceAccessor
import liquibase.serializer.ChangeLogSerializer

abstract class ChangeLogDeserializerWriter(project: Project) : ChangeLogWriterEP(project) {
  private val xmlWriter = XmlChangeLogWriter(project)

  abstract fun writeToFile(existingFile: PsiFile?,
                           changeLogModel: ChangeLogModel,
                           newFile: PsiFile,
                           propertyTags: List<XmlTag>,
                           changeSource: String): ChangeLogCreationResult<*>

  abstract fun createFileFromContent(changeLogModel: ChangeLogModel, content: String): PsiFile

  abstract fun getChangeLogSerializer(): ChangeLogSerializer

  /**
   * The default returns the whole converted changelog. Subclasses can override this to strip the
   * surrounding changelog so that only the change set text remains.
   */
  protected open fun unwrapChangesetFromChangelog(changelogText: String): String {
    return changelogText
  }

  protected open fun unwrapChangeFromChangelog(changelogText: String): String {
    return changelogText
  }

  /**
   * Include info is attached only after writeToFile because it needs result.file. If that file is
   * null at this point, the !! throws.
   */
  override fun writeChangeLogIntoFile(changeLogModel: ChangeLogModel,
                                      changeSource: String,
                                      quotingStrategy: LiquibaseCreator.ObjectQuotingStrategy,
                                      propertyTags: List<XmlTag>,
                                      database: Database?): ChangeLogCreationResult<*> {
    val content = convertXmlToCurrentType(changeSource, database)
    val existingFile = getExistingFile(changeLogModel)
    val createdFile = createFileFromContent(changeLogModel, content)
    val result = writeToFile(existingFile, changeLogModel, createdFile, propertyTags, changeSource)
    val includeChangeLogFile = changeLogModel.getIncludeChangeLogFile(project)
    if (includeChangeLogFile != null) {
      result.includeInfo = (IncludeInfo(
        includeChangeLogFile, result.file!!,
        changeLogModel.includeContext,
        changeLogModel.includeAsFolder))
    }
    return result
  }

  override fun convertXmlToCurrentType(changeSource: String, database: Database?): String {
    return runWithPluginClassLoader {
      // When no target database is given, a MockDatabase is used so that the parser still has a
      // Database for the parameters.
      val db = database ?: MockDatabase()
      val stubFileName = getDummyFileName(db)
      // The XML never touches disk. The mock accessor serves changeSource under the stub file
      // name, and the parse call reads it back by that same name.
      val resourceAccessor: MockResourceAccessor = MockResourceAccessor(mapOf(stubFileName to changeSource))
      val parser = XMLChangeLogSAXParser()
      val changeLogParameters = ChangeLogParameters(db)
      changeLogParameters.setContexts(Contexts())
      changeLogParameters.setLabels(LabelExpression())
      val databaseChangeLog = parser.parse(stubFileName, changeLogParameters, resourceAccessor)
      val outputStream = ByteArrayOutputStream()
      // Only the parsed change sets are serialized, and the serialized bytes are decoded as UTF-8.
      getChangeLogSerializer().write(databaseChangeLog.getChangeSets(), outputStream)
      val bs = outputStream.toByteArray()
      String(bs, Charsets.UTF_8)
    }
  }

  /**
   * The result is XML text, always rendered with QUOTE_ONLY_RESERVED_WORDS. It is not converted to
   * the target format.
   */
  override fun getSourceFromTree(changeLogNode: DefaultMutableTreeNode, database: Database?): String {
    val dbChangeLogElement = xmlWriter.getSourceFromTree(changeLogNode, database)
    return xmlWriter.getChangeLogText(dbChangeLogElement, LiquibaseCreator.ObjectQuotingStrategy.QUOTE_ONLY_RESERVED_WORDS)
  }

  /**
   * The name only has to match between the accessor map and the parse call.
   */
  protected open fun getDummyFileName(db: Database): String {
    return "dummy.xml"
  }

  /**
   * Pending PSI-to-document operations are flushed before reformatting. An element with no backing
   * document throws instead of returning.
   */
  protected fun PsiElement.reformat(): PsiElement {
    val document = PsiDocumentManager.getInstance(this.getProject()).getDocument(this.getContainingFile())
    if (document != null) {
      PsiDocumentManager.getInstance(this.getProject()).doPostponedOperationsAndUnblockDocument(document)
      return CodeStyleManager.getInstance(this.getProject()).reformat(this)
    }
    // the element must belong to a document
    return null!!
  }

  /**
   * Returns null if the directory cannot be obtained or created, or if the reformatted element is
   * not a PsiFile.
   */
  protected fun storeFile(changeLogModel: ChangeLogModel, formattedFile: PsiFile): PsiFile? {
    val changeLogDir = FileUtils.getOrCreateDir(changeLogModel.getDirectoryAbsolutePath(project), project)
    if (changeLogDir != null) {
      val element = changeLogDir.add(formattedFile)
      val formattedElement = element.reformat()
      return formattedElement as? PsiFile
    }
    return null
  }

  /**
   * Does nothing for these formats, so no include entry is added here.
   */
  override fun addIncludeChangeLog(includeInfo: IncludeInfo, mainChangeLogToDirMap: MutableMap<String, MutableSet<PsiDirectory>>) {
  }

  /**
   * The XML writer renders the change set with no database, and a null result becomes an empty
   * string. Only the later conversion uses the given database.
   */
  override fun collectChangeSetSource(changeSetNode: DefaultMutableTreeNode, database: Database?): String {
    val xmlText = ChangeLogWriterEP.getInstance(project, LiquibaseFileType.XML)
      .collectChangeSetSource(changeSetNode, null) ?: return ""
    val changelogXmlText = wrapChangesetToChangelog(xmlText)
    val changelogTypedText = convertXmlToCurrentType(changelogXmlText, database)
    return unwrapChangesetFromChangelog(changelogTypedText)

  }

  override fun collectChangeSource(model: ChangeModel, database: Database?): String? {
    val text = model.xmlTag?.text ?: return null
    val xmlText = text
    // A bare change is not a valid changelog on its own. It is therefore placed inside a changeSet
    // with the fixed id 1 and author text, and unwrapChangeFromChangelog can later strip both
    // wrappers.
    val changelogXmlText = wrapChangesetToChangelog("""
    <changeSet id="1" author="text">
        $xmlText
    </changeSet>""".trim())
    val changelogTypedText = convertXmlToCurrentType(changelogXmlText, database)
    return unwrapChangeFromChangelog(changelogTypedText)
  }

  /**
   * The XSD name is built as dbchangelog-<major>.<minor>.xsd from the configured Liquibase
   * version. trim removes the leading newline, so the XML declaration stays at the very start of
   * the text.
   */
  private fun wrapChangesetToChangelog(changeSetText: String): String {
    val liquibaseVersion = LiquibaseCommandManager.getInstance(project).getLiquibaseVersion()
    return (
      """
<?xml version="1.0" encoding="UTF-8"?>
<databaseChangeLog
        xmlns="http://www.liquibase.org/xml/ns/dbchangelog"
        xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance"
        xsi:schemaLocation="http://www.liquibase.org/xml/ns/dbchangelog
                        http://www.liquibase.org/xml/ns/dbchangelog/dbchangelog-${liquibaseVersion.major}.${liquibaseVersion.minor}.xsd"
        objectQuotingStrategy="QUOTE_ONLY_RESERVED_WORDS">
    $changeSetText
</databaseChangeLog>
            """.trim())
  }
}
