/*
 * Generates a Hibernate custom type class and its Java type descriptor class from IDE file
 * templates, in Java or Kotlin. generateType fills one shared Properties object with package, type
 * and SQL descriptor values, calls generateDescriptor first, and then renders the type template
 * into the same directory. The type template receives the qualified name of the descriptor class
 * created in that first step. Each created class has its references shortened and its imports
 * optimized inside a write command. Any exception is posted as an ExceptionEvent, and the caller
 * gets an empty list or null instead.
 */
package com.intellij.jpa.jpb.model.action.creation.customType

import com.intellij.codeInsight.actions.OptimizeImportsProcessor
import com.intellij.ide.fileTemplates.FileTemplate
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.jpa.jpb.model.backend.events.ExceptionEvent
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaDirectoryService
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.codeStyle.JavaCodeStyleManager
import java.util.Properties

/**
 * Generates custom type classes and their descriptors from file templates.
 * It uses the [TemplateHelper] and [HibernateCustomTypeRegistry] descriptors set
 */
@Service(Service.Level.PROJECT)
class HibernateCustomTypeGenerator(val project: Project) {
    /**
     * Most of these strings are the property names that the templates read, so changing a value
     * here also means changing the matching template.
     */
    companion object {
        fun getInstance(project: Project) = project.service<HibernateCustomTypeGenerator>()
        const val SQL_TYPE_DESCRIPTOR_FQN = "org.hibernate.type.descriptor.sql.SqlTypeDescriptor"
        const val TYPE_FQN = "TYPE"
        const val TYPE_NAME = "TYPE_NAME"
        const val TYPE_SUFFIX = "Type"
        const val PARAMETRIZED = "PARAMETRIZED"
        const val JAVA_TYPE_DESCRIPTOR = "JAVA_TYPE_DESCRIPTOR"
        const val SQL_TYPE_DESCRIPTOR = "SQL_DESCRIPTOR"
        const val CONSTANT_INSTANCE = "CONSTANT_INSTANCE"
    }

    private val codeStyleManager = JavaCodeStyleManager.getInstance(project)
    /**
     * Returns the type class and then its descriptor class, or an empty list if the descriptor
     * step fails, the SQL type has no registered descriptor, or creating the type class throws.
     */
    fun generateType(creationInfo: CustomTypeCreationInfo): List<PsiClass> {
        val templateManager = FileTemplateManager.getInstance(project)
        val templateHelper = TemplateHelper.getInstance(project, creationInfo.language.language)
        // The same Properties object is passed on to generateDescriptor and is changed there, so
        // the later setProperty calls see those changes.
        val props = templateManager.defaultProperties
        val creationPackage = JavaDirectoryService.getInstance().getPackage(creationInfo.directory)
        // For example, the class name "MoneyType" gives "Money", and the descriptor is then named
        // "MoneyDescriptor".
        val typeName = getTypeName(creationInfo.className)
        val sqlTypeRegistry = HibernateCustomTypeRegistry.getInstance(project)

        // A directory with no package gives an empty package name rather than null.
        props.setProperty("PACKAGE_NAME", creationPackage?.qualifiedName ?: "")
        props.setProperty("TYPE", templateHelper?.convertType(creationInfo.entityTypeFqn, project))
        props.setProperty("TYPE_NAME", typeName)
        props.setProperty("PARAMETRIZED", creationInfo.parametrized.toString())
        // This must run before NAME is set to the class name, because generateDescriptor sets NAME
        // to the type name in the same props.
        val descriptorClass =
            generateDescriptor(props, templateManager, typeName, creationInfo.directory, creationInfo.language, templateHelper!!)
                ?: return emptyList()

        // This overwrites the NAME value that generateDescriptor set, so the type template renders
        // under the full class name.
        props.setProperty(FileTemplate.ATTRIBUTE_NAME, creationInfo.className)
        val descriptorByDbType =
            sqlTypeRegistry
                .getSqlDescriptorByDbType(creationInfo.sqlType)
                ?: return emptyList()
        // A registered descriptor string ending in "DEFAULT" is flagged so that the template can
        // treat it as a constant instance.
        val isConstant = descriptorByDbType.endsWith("DEFAULT")
        props.setProperty(CONSTANT_INSTANCE, isConstant.toString())
        props.setProperty(SQL_TYPE_DESCRIPTOR, descriptorByDbType)
        props.setProperty(JAVA_TYPE_DESCRIPTOR, descriptorClass.qualifiedName)

        val template = templateManager.getJ2eeTemplate(getTemplate(creationInfo.language, false))
        return try {
            val createdClass = FileTemplateUtil.createFromTemplate(template, creationInfo.className, props, creationInfo.directory)
            val psiClass = getClass(createdClass, templateHelper)
            // Shortening references and optimizing imports both edit the PSI, so they run inside a
            // write command.
            WriteCommandAction.runWriteCommandAction(project) {
                templateHelper.shortenReferences(psiClass!!)
                OptimizeImportsProcessor(project, psiClass.containingFile).run()
            }
            listOfNotNull(psiClass, descriptorClass)
        } catch (e: Exception) {
            ExceptionEvent("Exception while trying to create custom type: '${creationInfo.className}'", e).post(project)
            emptyList()
        }
    }

    /**
     * Renders the descriptor template as "<typeName>Descriptor" in the given directory and returns
     * its class, or null after posting an ExceptionEvent if any step throws.
     */
    fun generateDescriptor(
        props: Properties,
        templateManager: FileTemplateManager,
        typeName: String,
        directory: PsiDirectory,
        language: SourceLanguage,
        templateHelper: TemplateHelper
    ): PsiClass? {
        val template = templateManager.getJ2eeTemplate(getTemplate(language, true))
        return try {
            props.setProperty(FileTemplate.ATTRIBUTE_NAME, typeName)
            val createdClass = FileTemplateUtil.createFromTemplate(template, typeName + "Descriptor", props, directory)
            val psiClass = getClass(createdClass, templateHelper)
            WriteCommandAction.runWriteCommandAction(project) {
                templateHelper.shortenReferences(psiClass!!)
                OptimizeImportsProcessor(project, psiClass.containingFile).run()
            }
            psiClass
        } catch (e: Exception) {
            ExceptionEvent("Exception while trying to create custom type: '$typeName" + "Descriptor'", e).post(project)
            null
        }
    }

    /**
     * A template can yield either a whole file or a class. A file is resolved to its class through
     * the language helper, and any other element gives null.
     */
    private fun getClass(element: PsiElement, templateHelper: TemplateHelper) = when (element) {
        is PsiFile -> templateHelper.getClass(element)
        is PsiClass -> element
        else -> null
    }

    /**
     * removeSuffix changes nothing when the name does not end with "Type", so "Money" stays
     * "Money".
     */
    private fun getTypeName(className: String): String {
        return className.removeSuffix(TYPE_SUFFIX)
    }

    /**
     * Only Kotlin and Java have templates. Any other language throws
     * UnsupportedOperationException, which the callers' catch blocks turn into an ExceptionEvent.
     */
    private fun getTemplate(generationLanguage: SourceLanguage, isDescriptor: Boolean): String {
        return when (generationLanguage) {
            SourceLanguage.KOTLIN -> if (isDescriptor) "com.intellij.jpb.BasicTypeDescriptor.kt" else "com.intellij.jpb.BasicType.kt"
            SourceLanguage.JAVA -> if (isDescriptor) "com.intellij.jpb.BasicTypeDescriptor.java" else "com.intellij.jpb.BasicType.java"
            else -> throw UnsupportedOperationException()
        }
    }
}
