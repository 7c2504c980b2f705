/*
 * Creates a Liquibase changelog file in a target directory from an IDE file template and returns
 * the new PSI file. The requested format picks the template name. The shared helper
 * getJ2EETemplateWithProps then supplies the template and its properties, using the change source
 * and the quoting strategy. If creating the file from the template fails, the error is posted to
 * the project as an ExceptionEvent and null is returned.
 */
package com.intellij.liquibase.common

import com.intellij.ide.fileTemplates.FileTemplate
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.jpa.jpb.model.backend.events.ExceptionEvent
import com.intellij.json.psi.JsonFile
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlFile
import java.util.Properties

@Service(Service.Level.PROJECT)
class LiquibaseCreator(val project: Project) {

  companion object {
    @JvmStatic
    fun getInstance(project: Project): LiquibaseCreator {
      return project.getService(LiquibaseCreator::class.java)
    }
  }

  fun createDbChangeLogFile(targetDirectory: PsiDirectory,
                            fileName: String,
                            fileType: LiquibaseFileType = LiquibaseFileType.XML,
                            changeSource: String = "",
                            quotingStrategy: ObjectQuotingStrategy = ObjectQuotingStrategy.LEGACY): PsiFile? {
    // The when is exhaustive, so adding a LiquibaseFileType value forces a new template name here
    // and a new branch below.
    val templateName: String = when (fileType) {
      LiquibaseFileType.XML -> "com.intellij.jpb.JpaLiquibaseChangeLog.xml"
      LiquibaseFileType.YAML -> "com.intellij.jpb.JpaLiquibaseChangeLog.yaml"
      LiquibaseFileType.JSON -> "com.intellij.jpb.JpaLiquibaseChangeLog.json"
      LiquibaseFileType.SQL -> "com.intellij.jpb.JpaLiquibaseChangeLog.sql"
    }

    // This call sits outside the try, so anything it throws reaches the caller instead of being
    // reported as an ExceptionEvent.
    val (props: Properties, template: FileTemplate) = getJ2EETemplateWithProps(project, changeSource, quotingStrategy, templateName)

    try {
      // If the template util returns null, the !! throws, and the catch below turns that into a
      // reported event and a null result.
      val element = FileTemplateUtil.createFromTemplate(template, fileName, props, targetDirectory)!!
      return when (fileType) {
        LiquibaseFileType.YAML -> element.containingFile
        // A created file that is not JSON PSI fails this cast, and that failure also ends in the
        // catch and a null result.
        LiquibaseFileType.JSON -> (element.containingFile as JsonFile)
        LiquibaseFileType.SQL -> element.containingFile
        LiquibaseFileType.XML -> (element.containingFile as XmlFile)
      }
    }
    catch (e: Exception) {
      ExceptionEvent("Exception while trying to create liquibase changelog file: '$fileName'", e)
        .post(project)
    }
    return null
  }

  enum class ObjectQuotingStrategy {
    LEGACY,
    QUOTE_ONLY_RESERVED_WORDS
  }
}
