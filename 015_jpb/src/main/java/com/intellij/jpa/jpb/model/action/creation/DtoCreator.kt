/*
 * Builds DTO classes from a DTOModel using a file template. create fills the template's NAME,
 * PACKAGE_NAME and CLASS_JAVA_DOC properties, creates the file in the target directory, takes its
 * first class and passes it to the subclass's initDTOClass. Subclasses supply the template name
 * and the language-specific filling of fields and inner classes. The helpers turn per-attribute
 * sub-DTO settings into new classes, either nested or separate; the separate ones go back through
 * create with a derived model.
 */
package com.intellij.jpa.jpb.model.action.creation

import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.fileTemplates.FileTemplateUtil
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.events.ExceptionEvent
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.jpa.jpb.model.core.util.DirectoryUtil
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.util.getSourceRoot
import com.intellij.jpa.jpb.model.util.JpaCommentUtils
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.util.ClassUtil

/**
 * Creates DTO class from abstract model
 */
abstract class DtoCreator : HLanguageService {
    companion object : HLanguageService.Provider<DtoCreator>(DtoCreator::class.java) {
        const val IS_JSON_IGNORE_UNKNOWN_PROPERTIES = "DtoCreateDialog.IS_JSON_IGNORE_UNKNOWN_PROPERTIES"
        const val USE_JAVA_RECORDS_INITIAL_PROP_KEY = "DtoCreateDialog.USE_JAVA_RECORDS_INITIAL_PROP_KEY"
    }

    open fun create(model: DTOModel, targetDirectory: PsiDirectory): PsiClass? {
        val project = targetDirectory.project
        val manager = FileTemplateManager.getInstance(project)
        val defaultProperties = manager.defaultProperties
        // All three properties are set on the manager's default properties before the template is
        // looked up, so the template text can refer to them.
        defaultProperties.setProperty("NAME", model.className)
        defaultProperties.setProperty("PACKAGE_NAME", model.packageName)
        val classComment = JpaPluginProjectConfig.getInstance(project).state.dtoClassComment
        defaultProperties.setProperty("CLASS_JAVA_DOC", JpaCommentUtils.completeClassCommentText(project, model.entityFqn, classComment))
        val template = manager.getJ2eeTemplate(getTemplateName())
        try {
            // If the created file is not a PsiClassOwner, the method returns null without posting
            // an event.
            val klass = FileTemplateUtil.createFromTemplate(template, model.className, defaultProperties, targetDirectory).containingFile as? PsiClassOwner
                ?: return null
            // An empty classes array throws here, which the catch below reports as an
            // ExceptionEvent.
            val psiClass = klass.classes[0]
            initDTOClass(psiClass, model)
            return psiClass
        } catch (e: Exception) {
            // Any exception from creating the file or from initDTOClass is posted to the project,
            // and the method returns null.
            ExceptionEvent("Exception while trying to create spring projection: '${model.className}'", e).post(project)
        }
        return null
    }

    abstract fun initDTOClass(dtoClass: PsiClass, model: DTOModel)

    abstract fun generateFields(dtoClass: PsiClass, model: DTOModel, anchor: PsiElement? = null): List<PsiElement>

    abstract fun createInnerClass(ownerDtoClass: PsiClass, model: DTOModel, modelAttr: DtoAttributeModel)

    /**
     * Attributes are handled in order: NEW_NESTED_CLASS goes to createInnerClass, NEW_CLASS goes
     * to createNewDtoClass, and every other sub-DTO type, including null, is skipped.
     */
    fun createExternalObjects(dtoClass: PsiClass, model: DTOModel) {
        model.attributes.forEach { modelAttr ->
            val subDtoType = modelAttr.subDtoType
            if (subDtoType == SubDtoType.NEW_NESTED_CLASS) {
                createInnerClass(dtoClass, model, modelAttr)
            } else if (subDtoType == SubDtoType.NEW_CLASS) {
                createNewDtoClass(dtoClass, model, modelAttr)
            }
        }
    }

    /**
     * The package directory is taken from the owner class's source root and created if needed.
     * With no source root, the method returns without creating anything.
     */
    protected fun createNewDtoClass(ownerDtoClass: PsiClass, model: DTOModel, modelAttr: DtoAttributeModel) {
        val dtoFqn = modelAttr.dtoFqn
        val packageName = ClassUtil.extractPackageName(dtoFqn)
        val sourceRoot = ownerDtoClass.getSourceRoot() ?: return
        val foundDirectory = DirectoryUtil.findOrCreatePackageDirectory(sourceRoot, packageName)
        // When dtoFqn is null the existence check is skipped, and createModelByAttribute then
        // throws IllegalStateException.
        if (dtoFqn != null) {
            val dtoClassName = ClassUtil.extractClassName(dtoFqn)
            // skip creation if a class file with this name already exists in any supported language
            if (SourceLanguage.allExtensions().any { ext -> foundDirectory.findFile("$dtoClassName.$ext") != null }) {
                return
            }
        }
        val newModel = createModelByAttribute(model, modelAttr)
        // create runs the same template and property filling for the sub-DTO as for the top-level
        // class.
        create(newModel, foundDirectory)
    }

    /**
     * The new model takes the generation flags (equals/hashCode, toString, all-args constructor,
     * mutability, fluent setters) from the parent model. Its class name, package, entity and
     * attributes come from the attribute, and a missing class name throws.
     */
    protected fun createModelByAttribute(model: DTOModel, modelAttr: DtoAttributeModel): DTOModel {
        val newClassName: String = modelAttr.dtoClassName ?: throw IllegalStateException("Sub DTO Class name is empty")
        val newPackageName: String = if (modelAttr.subDtoType == SubDtoType.NEW_NESTED_CLASS) {
            ""
        } else {
            ClassUtil.extractPackageName(modelAttr.dtoFqn ?: throw IllegalStateException("DTO FQN is null"))
        }
        val newModel = DTOModel()
        newModel.className = newClassName
        newModel.packageName = newPackageName
        newModel.isEqualsHashCode = model.isEqualsHashCode
        newModel.isToString = model.isToString
        newModel.isAllArgsConstructor = model.isAllArgsConstructor
        newModel.isMutable = model.isMutable
        newModel.entityFqn = modelAttr.entityFqn
        newModel.isFluentSetters = model.isFluentSetters
        // Clearing first ensures the sub-DTO holds only the attribute's own sub-attributes.
        newModel.attributes.clear()
        newModel.attributes.addAll(modelAttr.attributes)
        return newModel
    }

    /**
     * Only Entity-typed attributes with a non-FLAT sub-DTO type are mapped to a DTO type.
     * Everything else, including EXIST_CLASS or NEW_CLASS with a null dtoFqn and a nested case
     * where the class has no qualified name, falls back to the attribute type's own fqn.
     */
    protected fun getTypeFqn(dtoClass: PsiClass, modelAttr: DtoAttributeModel): String {
        val attrType = modelAttr.attribute.type
        if (attrType is Entity && modelAttr.subDtoType != null && modelAttr.subDtoType != SubDtoType.FLAT) {
            if ((modelAttr.subDtoType == SubDtoType.EXIST_CLASS || modelAttr.subDtoType == SubDtoType.NEW_CLASS) && modelAttr.dtoFqn != null) {
                return modelAttr.dtoFqn!!
            } else if (modelAttr.subDtoType == SubDtoType.NEW_NESTED_CLASS) {
                val dtoClassFqn = dtoClass.qualifiedName
                val dtoClassPackageName = ClassUtil.extractPackageName(dtoClassFqn)
                if (dtoClassFqn != null) {
                    // For example, the class "com.x.UserDto" with the nested name "AddressDto"
                    // gives "com.x.UserDto.AddressDto"; in the default package it gives
                    // "UserDto.AddressDto".
                    return (if (dtoClassPackageName == null || dtoClassPackageName.isBlank()) "" else "$dtoClassPackageName.") + ClassUtil.extractClassName(dtoClassFqn) + "." + modelAttr.dtoNestedClassName
                }
            }
        }
        return attrType.fqn
    }

    /**
     * Replaces the constraints of the entity attribute's model in place with the DTO attribute's
     * constraints, so that model keeps them after the call. It then asks the EntityWriter for
     * dtoClass to render them as annotation texts.
     */
    protected fun getValidationAnnotationsText(dtoClass: PsiClass, modelAttr: DtoAttributeModel): List<String> {
        val constraints = modelAttr.constraints
        val entityAttribute = modelAttr.attribute
        val attributeModel = entityAttribute.model
        attributeModel.constraints.clear()
        attributeModel.constraints.addAll(constraints)
        return EntityWriter.getInstance(dtoClass).getValidationAnnotationsText(EntityPsi.getInstance(dtoClass), attributeModel)
    }

    /**
     * The name returned here is passed to getJ2eeTemplate in create.
     */
    abstract fun getTemplateName(): String
}
