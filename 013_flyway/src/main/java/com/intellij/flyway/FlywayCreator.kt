/*
 * A project-level service that creates Flyway SQL migrations, Java or Kotlin migration classes and
 * callback classes from IDE file templates. Each public method follows the same steps. It fills
 * the project's default template properties with values taken from its arguments or model. It then
 * looks up a template by name and creates the file in the given directory. It returns the created
 * element's containing file, or posts an ExceptionEvent to the project and returns null if
 * creation throws.
 */
package com.intellij.flyway

import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.jpa.jpb.model.backend.events.ExceptionEvent
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.util.HProjectUtils
import com.intellij.jpa.jpb.model.util.JpaUtils
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile

@Service(Service.Level.PROJECT)
class FlywayCreator(val project: Project) {

    companion object {
        fun getInstance(project: Project): FlywayCreator = project.service()
    }

    /**
     * The source text reaches the template as MIGRATION_SOURCE and defaults to empty. The new file
     * takes fileName and is placed in directory.
     */
    fun createMigrationFile(directory: PsiDirectory, fileName: String, source: String = ""): PsiFile? {
        val fileTemplateManager = FileTemplateManager.getInstance(project)
        val props = fileTemplateManager.defaultProperties.apply {
            setProperty("MIGRATION_SOURCE", source)
        }
        // The template lookup sits outside the try, so only an exception from createFromTemplate
        // is turned into an ExceptionEvent and a null result.
        val template = fileTemplateManager.getJ2eeTemplate("com.intellij.jpb.FlywayMigrationScript.sql")
        return try {
            val element = FileTemplateUtil.createFromTemplate(template, fileName, props, directory)
            element.containingFile
        } catch (e: Exception) {
            ExceptionEvent("Exception while trying to create flyway SQL migration file: '$fileName'", e).post(project)
            null
        }
    }

    fun createJavaMigrationFile(model: JavaMigrationModel, targetDirectory: PsiDirectory, generationLanguage: SourceLanguage): PsiFile? {
        val fileTemplateManager = FileTemplateManager.getInstance(project)
        val props = fileTemplateManager.defaultProperties.apply {
            setProperty("NAME", model.className)
            setProperty("PACKAGE_NAME", model.packageName)

            // Template properties are strings, so each boolean goes in as "true" or "false"
            // through toString. This one records whether Spring's JdbcTemplate class is found in
            // the project's libraries.
            val hasJdbcTemplate = HProjectUtils.isClassAvailableInLibraries(project, "org.springframework.jdbc.core.JdbcTemplate").toString()
            setProperty("HAS_JDBC_TEMPLATE", hasJdbcTemplate)
            // IS_COMMUNITY_IDEA is the negation of JpaUtils.isUltimate().
            setProperty("IS_COMMUNITY_IDEA", (!JpaUtils.isUltimate()).toString())
        }
        val template = fileTemplateManager.getJ2eeTemplate(getFlywayJavaMigrationTemplate(generationLanguage))
        return try {
            // The model's class name becomes the file name, and the chosen template sets the
            // extension.
            val element = FileTemplateUtil.createFromTemplate(template, model.className, props, targetDirectory)
            element.containingFile
        } catch (e: Exception) {
            ExceptionEvent("Exception while trying to create Flyway java migration: '${model.className}'", e).post(project)
            null
        }
    }

    fun createJavaCallbackFile(callbackModel: JavaCallbackModel, targetDirectory: PsiDirectory, generationLanguage: SourceLanguage): PsiFile? {
        val fileTemplateManager = FileTemplateManager.getInstance(project)
        val props = fileTemplateManager.defaultProperties.apply {
            setProperty("NAME", callbackModel.className)
            setProperty("PACKAGE_NAME", callbackModel.packageName)
            setProperty("CALLBACK_NAME", callbackModel.callbackName)
            setProperty("CAN_HANDLE_IN_TRANSACTION", callbackModel.canHandleInTransaction.toString())

            // The same identifier goes into EVENT_PARAM_NAME and into convertEvents. This keeps
            // the condition written to EVENTS naming the same variable the template receives.
            val eventParamName = "event"
            setProperty("EVENT_PARAM_NAME", eventParamName)
            setProperty("EVENTS", convertEvents(eventParamName, generationLanguage, callbackModel.events))
        }
        val template = fileTemplateManager.getJ2eeTemplate(getFlywayCallbackTemplate(generationLanguage))
        return try {
            val element = FileTemplateUtil.createFromTemplate(template, callbackModel.className, props, targetDirectory)
            element.containingFile
        } catch (e: Exception) {
            ExceptionEvent("Exception while trying to create Flyway java callback: '${callbackModel.className}'", e).post(project)
            null
        }
    }

    /**
     * Only SourceLanguage.KOTLIN selects the Kotlin template, and every other language falls back
     * to the Java one. getFlywayJavaMigrationTemplate below uses the same rule.
     */
    private fun getFlywayCallbackTemplate(generationLanguage: SourceLanguage): String {
        return if (generationLanguage == SourceLanguage.KOTLIN) "com.intellij.jpb.FlywayCallback.kt"
        else "com.intellij.jpb.FlywayCallback.java"
    }

    private fun getFlywayJavaMigrationTemplate(generationLanguage: SourceLanguage): String {
        return if (generationLanguage == SourceLanguage.KOTLIN) "com.intellij.jpb.FlywayMigration.kt"
        else "com.intellij.jpb.FlywayMigration.java"
    }

    /**
     * Builds a boolean expression that matches any of the given events, joining one comparison per
     * event with " || ". For events named A and B with parameter "event", Kotlin gives "event ==
     * Event.A || event == Event.B" and Java gives "event.equals(Event.A) ||
     * event.equals(Event.B)". An empty list gives an empty string.
     */
    private fun convertEvents(eventParamName: String, generationLanguage: SourceLanguage, events: List<FlywayCallbackEvent>): String {
        val prefix = "Event."
        val delimiter = " || "
        return events.joinToString(delimiter) {
            if (generationLanguage == SourceLanguage.KOTLIN) "$eventParamName == $prefix${it.name}"
            else "$eventParamName.equals($prefix${it.name})"
        }
    }
}
