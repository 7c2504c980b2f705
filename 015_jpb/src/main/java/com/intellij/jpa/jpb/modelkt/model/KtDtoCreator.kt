/*
 * Builds Kotlin DTO classes by turning each DTO model attribute into a parameter of the DTO's
 * primary constructor. initDTOClass runs external-object creation, field generation and the
 * optional Serializable setup inside one write command. createInnerClass builds a nested data
 * class from text and passes it back through initDTOClass. For each field, the code derives the
 * parameter text from the attribute's type, collection wrapper and nullability. It also copies
 * default values and import directives from the source entity's Kotlin file, then schedules import
 * optimization on the DTO file.
 */
package com.intellij.jpa.jpb.modelkt.model

import com.intellij.codeInsight.actions.OptimizeImportsProcessor
import com.intellij.jpa.jpb.model.action.creation.DTOModel
import com.intellij.jpa.jpb.model.action.creation.DtoAttributeModel
import com.intellij.jpa.jpb.model.action.creation.DtoCreator
import com.intellij.jpa.jpb.model.action.creation.SubDtoType
import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.config.JpaPluginProjectConfig
import com.intellij.jpa.jpb.model.config.ProjectState
import com.intellij.jpa.jpb.model.core.multilanguage.LanguageServiceManager
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributePsi
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.JpaCommentUtils
import com.intellij.jpa.jpb.model.util.SUastUtils
import com.intellij.jpa.jpb.modelkt.backend.ed.KtEntityWriter
import com.intellij.jpa.jpb.modelkt.backend.ed.getCollectionConstructor
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiMember
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.asJava.elements.KtLightElement
import org.jetbrains.kotlin.idea.KotlinFileType
import org.jetbrains.kotlin.idea.KotlinLanguage
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtExpression
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.KtParameter
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.analysisContext
import org.jetbrains.kotlin.psi.getOrCreateBody

/**
 * Every PsiClass given to this creator must be a KtLightClass, because generateFields,
 * transferImports and createInnerClass cast it to one.
 */
class KtDtoCreator(val project: Project) : DtoCreator() {

    override fun getTemplateName(): String = "com.intellij.jpb.NewDataClass.kt"
    /**
     * Shared factory for the parameter text in generateFields and the dummy file in
     * createInnerClass.
     */
    private val elementFactory = KtPsiFactory(project, false)

    override fun initDTOClass(dtoClass: PsiClass, model: DTOModel) {
        // The three steps form one undoable write command, and fields are generated only after
        // createExternalObjects has run.
        WriteCommandAction.runWriteCommandAction(project) {
            createExternalObjects(dtoClass, model)
            generateFields(dtoClass, model)
            addSerializableImpl(dtoClass)
        }
    }

    override fun generateFields(dtoClass: PsiClass, model: DTOModel, anchor: PsiElement?): List<PsiElement> {
        assert(dtoClass is KtLightClass)
        // Returns an empty list, adding nothing, when the light class has no Kotlin origin,
        // primary constructor or parameter list.
        val kotlinOrigin = (dtoClass as KtLightClass).kotlinOrigin ?: return listOf()
        val primaryConstructor = kotlinOrigin.primaryConstructor ?: return listOf()
        val valueParameterList = primaryConstructor.valueParameterList ?: return listOf()
        // Each attribute becomes one parameter appended to the primary constructor in model order,
        // and the result keeps those parameters in that order.
        val result = model.attributes.map { modelAttr ->
            val fieldText = generateField(model, dtoClass, kotlinOrigin, modelAttr, getValidationAnnotationsText(dtoClass, modelAttr))
            val param = elementFactory.createParameter(fieldText)
            val parameter = valueParameterList.addParameter(param)
            val shortenigParameter = ShortenReferencesFacility.getInstance().shorten(parameter)
            // Shortening qualified names may give back a different element, so the original
            // parameter is kept when the result is not a KtParameter.
            var currentParameter = shortenigParameter as? KtParameter ?: parameter
            // Only flat sub-DTO attributes that have a collection type get no default value; for
            // example, a FLAT list attribute gets none, while a FLAT scalar attribute does.
            if (modelAttr.subDtoType != SubDtoType.FLAT || modelAttr.attribute.collectionType == null) {
                val initializer = getInitializer(modelAttr.attribute)
                if (initializer != null) {
                    setDefaultValue(currentParameter, initializer)
                } else {
                    // A null default fits postProcessAttrType, which leaves the type nullable
                    // whenever getInitializer returns null, so "String" becomes "String?" with "=
                    // null".
                    setDefaultValue(
                        currentParameter,
                        KtPsiFactory(project).createExpression("null")
                    )
                }
            }
            transferImports(modelAttr, dtoClass)
            currentParameter
        }
        // Runs later in its own write action and commits documents first, so the optimizer sees
        // the added parameters and copied imports before it removes unused ones.
        invokeLater {
            runWriteAction {
                PsiDocumentManager.getInstance(project).commitAllDocuments()
                val causeFile = kotlinOrigin.containingKtFile
                var file = PsiManager.getInstance(project).findFile(causeFile.virtualFile)
                file = file as? KtFile ?: return@runWriteAction
                val optimizeImportsProcessor = OptimizeImportsProcessor(project, file as PsiFile)
                optimizeImportsProcessor.run()
            }
        }
        return result
    }

    /**
     * Returns a copy of the source default so the entity's own PSI is not moved. A non-Kotlin
     * member yields only a collection constructor expression, while a Kotlin member yields its
     * parameter default or property initializer.
     */
    private fun getInitializer(attribute: EntityAttribute): KtExpression? {
        if (attribute !is EntityAttributePsi) return null
        val member = attribute.member ?: return null
        if (member.language != KotlinLanguage.INSTANCE) {
            if (attribute.collectionType != null) {
                return KtPsiFactory(project).createExpression(getCollectionConstructor(attribute.collectionType!!))
            }
            return null
        }
        val kotlinOrigin = (member as? KtLightElement<*, *>)?.kotlinOrigin
        return when (kotlinOrigin) {
            is KtParameter -> kotlinOrigin.defaultValue?.copy() as? KtExpression
            is KtProperty -> kotlinOrigin.initializer?.copy() as? KtExpression
            else -> null
        }
    }

    /**
     * Imports are compared by fully qualified name, so attributes from the same entity add each
     * missing import to the DTO file only once.
     */
    private fun transferImports(modelAttr: DtoAttributeModel, dtoJavaClass: PsiClass) {
        val psiElement = modelAttr.attribute as? EntityAttributePsi
        psiElement ?: return
        val lightElement = psiElement.member as? KtLightElement<*, *>
        val kotlinOrigin = lightElement?.kotlinOrigin ?: return
        val fromImportList = kotlinOrigin.containingKtFile?.importList ?: return
        val toImportList = (dtoJavaClass as KtLightClass).kotlinOrigin?.containingKtFile?.importList ?: return
        fromImportList.imports.forEach { importDirective ->
            if (toImportList.imports.none { it.importedFqName == importDirective.importedFqName }) {
                toImportList.add(importDirective)
            }
        }
    }

    /**
     * Replaces an existing default in place; otherwise it adds "=" through createQuals when absent
     * and inserts the expression after it.
     */
    private fun setDefaultValue(parameter: KtParameter, newDefaultValue: KtExpression): PsiElement {
        val defaultValue = parameter.defaultValue
        return if (defaultValue != null) {
            defaultValue.replace(newDefaultValue)
        } else {
            val psiFactory = KtPsiFactory.contextual(parameter)
            val equalsToken = parameter.equalsToken ?: parameter.createQuals(psiFactory)
            parameter.addAfter(newDefaultValue, equalsToken) as KtExpression
        }
    }

    /**
     * Adds a whitespace and then "=" at the end of the parameter, and returns the "=" element as
     * the insertion anchor.
     */
    private fun KtParameter.createQuals(psiFactory: KtPsiFactory): PsiElement {
        add(psiFactory.createWhiteSpace())
        return add(psiFactory.createEQ())
    }

    private fun generateField(model: DTOModel, dtoJavaClass: PsiClass, dtoClass: KtClassOrObject, modelAttr: DtoAttributeModel, validationAnnotations: List<String>): String {
        val fieldName = modelAttr.name
        val fieldModifier = if (model.isMutable) "var" else "val"
        val modelAttrType = postProcessAttrType(modelAttr, getAttrTypeFqn(modelAttr, dtoJavaClass, dtoClass))
        val joinToString = validationAnnotations.joinToString(separator = "") { "@field:" + it.removePrefix("@") + " "  }
        return joinToString + "${fieldModifier} ${fieldName}: ${modelAttrType}"
    }

    /**
     * Nullability stays true unless an initializer exists; in that case TemplateHelper decides,
     * and a missing helper means non-nullable. An empty string is returned when the attribute's
     * PSI element is not a PsiMember.
     */
    private fun postProcessAttrType(modelAttr: DtoAttributeModel, attrTypeFqn: String): String {
        var isNullable = true
        if (getInitializer(modelAttr.attribute) != null) {
            val psiMember = modelAttr.attribute.psiElement as? PsiMember ?: return ""
            isNullable = TemplateHelper.getInstance(psiMember)?.isNullable(psiMember) ?: false
        }
        // Example: "Int?" with a non-null initializer loses its trailing "?" and becomes "Int",
        // while "String" with no initializer becomes "String?".
        val isAttrNullable = attrTypeFqn.endsWith("?")
        if (isNullable) {
            return if (isAttrNullable) {
                attrTypeFqn
            } else {
                "${attrTypeFqn}?"
            }
        } else {
            return if (isAttrNullable) {
                attrTypeFqn.substring(0, attrTypeFqn.length - 1)
            } else {
                attrTypeFqn
            }
        }
    }


    /**
     * The element type is wrapped in the collection type, for example "List<AddressDto>".
     * Entity-typed attributes keep that text, while others take the Kotlin entity writer's
     * rendered type when one is returned.
     */
    private fun getAttrTypeFqn(modelAttr: DtoAttributeModel, dtoJavaClass: PsiClass, dtoClass: KtClassOrObject): String {
        val collectionType = KtEntityWriter.getCollectionType(modelAttr.attribute)
        var typeFqn = getTypeFqn(dtoJavaClass, modelAttr)
        if (collectionType != null) {
            typeFqn = "${collectionType}<${typeFqn}>"
        }
        if (modelAttr.attribute.type is Entity) {
            return typeFqn
        }
        getEntityWriter()?.run { renderType(modelAttr.attribute, dtoClass) }?.let { return it }
        return typeFqn
    }

    private fun addSerializableImpl(dtoClass: PsiClass) {
        // The configured option decides the result: NoSerializable adds nothing, and
        // SerializableWithVersionUID also adds a serialVersionUID after the parent type.
        val serializableType = ProjectState.SerializableType.findItemByOrder(JpaPluginProjectConfig.getState(project).dtoSerializableType)
        if (serializableType == ProjectState.SerializableType.NoSerializable) return

        // Nothing is added when no Kotlin EntityWriter is registered.
        val entityWriter = getEntityWriter() ?: return
        entityWriter.addSerializableParentIfNeeded(dtoClass)
        if (serializableType == ProjectState.SerializableType.SerializableWithVersionUID) {
            entityWriter.addSerialVersionUID(dtoClass)
        }
    }

    private fun getEntityWriter(): KtEntityWriter? {
        // Null when the registered Kotlin EntityWriter is not a KtEntityWriter.
        return LanguageServiceManager.getInstance(project).getService(KotlinLanguage.INSTANCE, EntityWriter::class.java) as? KtEntityWriter
    }

    override fun createInnerClass(ownerDtoClass: PsiClass, model: DTOModel, modelAttr: DtoAttributeModel) {
        // Without a DTO class name, no inner class is created.
        val dtoClassName = modelAttr.dtoClassName ?: return
        val dtoClassText = """data class $dtoClassName()"""
        val classCommentText = JpaCommentUtils.completeClassCommentText(project, modelAttr.entityFqn, JpaPluginProjectConfig.getInstance(project).state.dtoClassComment)
        // A blank configured comment leaves only the bare data class text.
        val fullDtoClassText = if (classCommentText.isNotBlank()) "/**\n * $classCommentText\n */\n ".trimIndent() + dtoClassText else dtoClassText
        // The class is first built in a separate physical file, and only its Kotlin declaration is
        // later added to the owner.
        val dtoFile = elementFactory.createPhysicalFile("_Dummy_$dtoClassName.${KotlinFileType.INSTANCE.defaultExtension}", fullDtoClassText)
        // resolve the dummy file in the context of the owner class
        dtoFile.analysisContext = ownerDtoClass
        val dtoClass = dtoFile.classes[0]

        assert(ownerDtoClass is KtLightClass)
        val tagetDtoClass = (ownerDtoClass as KtLightClass).kotlinOrigin ?: return
        val body = tagetDtoClass.getOrCreateBody()
        // The class is added just before the closing brace, so it becomes the owner's last member.
        // Its light class, not the dummy class, is initialized with a model built for this
        // attribute.
        val createdDtoKtClass = body.addBefore((dtoClass as KtLightClass).kotlinOrigin!!, body.rBrace)!!
        initDTOClass(SUastUtils.toLightElement(createdDtoKtClass) as PsiClass, createModelByAttribute(model, modelAttr))
    }
}
