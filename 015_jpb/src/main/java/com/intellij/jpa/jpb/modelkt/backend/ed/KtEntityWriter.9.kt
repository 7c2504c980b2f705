package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AttributeOverridesAnnotation
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaAttributeAnnotation
import com.intellij.jpa.jpb.model.backend.ed.indexing.EntitySearch
import com.intellij.jpa.jpb.model.backend.ed.indexing.HibernateCustomTypeModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModelBuilder
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ClassParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.KotlinAnnotationRenderer
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityPsi
import com.intellij.jpa.jpb.modelkt.util.addOrReplaceArgument
import com.intellij.jpa.jpb.modelkt.util.findAnnotation
import com.intellij.jpa.jpb.modelkt.util.getFqn
import com.intellij.jpa.jpb.modelkt.util.removeArgument
import com.intellij.jpa.jpb.modelkt.util.returnType
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import org.jetbrains.kotlin.asJava.elements.KtLightElement
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.name.FqName
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtCallElement
import org.jetbrains.kotlin.psi.KtCallExpression
import org.jetbrains.kotlin.psi.KtClass
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtFunction
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtValueArgument

open class KtEntityWriter(
    private val project: Project,
    private val elementFactory: KtPsiFactory,
    private val annotationRenderer: KotlinAnnotationRenderer
) : EntityWriter {

    /**
     * @return TypeDef or TypeDefs annotation entry for the entity's Hibernate types, or null when it has none
     */
    private fun createTypeDefAnnotation(entity: Entity): KtAnnotationEntry? {
        val hibernateTypes = entity.hibernateTypes
        if (hibernateTypes.isEmpty()) {
            return null
        }

        // Two or more types are wrapped in one TypeDefs array. A single type is emitted as a bare
        // TypeDef, so one type never becomes a one-element TypeDefs.
        val model = if (hibernateTypes.size > 1) {
            val builder = AnnotationModelBuilder("org.hibernate.annotations.TypeDefs")

            val typeArgs = hibernateTypes.map { getTypeModelAnnotation(it) }
            builder.add("value", ArrayParameter(typeArgs))

            builder.build()
        } else {
            getTypeModelAnnotation(hibernateTypes[0])
        }


        return elementFactory.createAnnotationEntry(annotationRenderer.render(model))
    }

    private fun getTypeModelAnnotation(model: HibernateCustomTypeModel): AnnotationModel {
        val builder = AnnotationModelBuilder("org.hibernate.annotations.TypeDef")

        // Optional parts are left out when absent. A model with no name and no type class produces
        // an argument-less TypeDef.
        if (model.name != null) builder.add("name", model.name)

        model.typeClass?.qualifiedName?.also { typeClassFqn ->
            builder.add("typeClass", ClassParameter(typeClassFqn))
        }

        // defaultForType is written as the Java type class rather than a boolean, so the TypeDef
        // applies to every property of that Java type.
        if (model.defaultForType) {
            builder.add("defaultForType", ClassParameter(model.javaTypeFqn))
        }
        return builder.build()
    }

    open fun checkAttributeOverrideAnnotation(entity: Entity, psiClass: KtClassOrObject) {
        val attributeOverrides = entity.attributeOverrides
        if (attributeOverrides.isEmpty()) {
            return
        }

        val annotationEntry = psiClass.findAnnotation(JpaAttributeAnnotation.AttributeOverrides)
        // An existing AttributeOverrides annotation is left as it is, even when it differs from
        // the model. It is neither merged nor replaced, and only a missing one is generated.
        if (annotationEntry == null) {
            val annotationArguments = attributeOverrides.map {
                AttributeOverridesAnnotation.generateAttributeOverrideModel(it, project, entity.module)
            }

            val overrides = ArrayParameter(annotationArguments).multiline()
            val model = AnnotationModel
                .builder(getJpaFqn(project, entity.module, JpaAttributeAnnotation.AttributeOverrides))
                .add("value", overrides)
                .build()
            // The annotation is rendered with fully qualified names and then shortened, so the
            // imports are added here.
            psiClass.addAnnotation(annotationRenderer.render(model))
                .let { ShortenReferencesFacility.getInstance().shorten(it) as? KtAnnotationEntry }
        }
    }


    override fun setTableName(entityPsi: EntityPsi, name: String?) {
        // Running inside a write command on the class's file makes the model change and the PSI
        // edit one undoable step. The global undo and the shared group id let consecutive editor
        // changes merge.
        WriteCommandAction.writeCommandAction(project, entityPsi.psiClass.containingFile)
            .withGroupId("Studio entity properties editor's write action")
            .withGlobalUndo()
            .run<Throwable> {
                val model = entityPsi.model
                model.table = name
                // This cast assumes the model is an Entity and the navigation element is a
                // KtClass. An object declaration or a non-Kotlin class fails here with
                // ClassCastException.
                checkTableAnnotation(model as Entity, (entityPsi.psiClass.navigationElement as KtClass))
            }
    }

    override fun setEntityName(entityPsi: EntityPsi, name: String?) {
        WriteCommandAction.writeCommandAction(project, entityPsi.psiClass.containingFile)
            .withGroupId("Studio entity properties editor's write action")
            .withGlobalUndo()
            .run<Throwable> {
                val model = entityPsi.model
                model.name = name
                checkEntityAnnotation(model as Entity, (entityPsi.psiClass.navigationElement as KtClass))
            }
    }


    /**
     * A non-PSI entity is resolved by its name through the index. A null or blank name skips the
     * lookup and gives null.
     */
    private fun getEntityPsiClass(entity: Entity): PsiClass? {
        return when {
            entity is EntityPsi -> entity.psiClass
            else -> entity.name?.takeIf { it.isNotBlank() }?.let { name ->
                EntitySearch.getInstance(project).findByName(name)
            }
        }
    }

    fun insertMethods(entityClass: KtClassOrObject, newMethods: List<String>) {
        newMethods.forEach { method ->
            elementFactory
                .createFunction(method.trim { it <= ' ' })
                .also { function -> addFunction(entityClass, function) }
        }
    }

    private fun modifyMethodBasedAttribute(entity: Entity, attribute: EntityAttribute, ktFunction: KtFunction) {

        val returnType = ktFunction.returnType()?.getFqn()
        // A function with no resolvable return type, or an attribute of unknown type, is left
        // untouched, including its annotations.
        if (attribute.isUnknownType || returnType == null) return

        // Modify getter name
        val getterNameFromModel = "get".plus(StringUtil.capitalizeWithJavaBeanConvention(StringUtil.sanitizeJavaIdentifier(attribute.name)))
        val getterName = ktFunction.name
        if (getterName != getterNameFromModel) {
            ktFunction.setName(getterNameFromModel)
        }

        // The rendered model type is compared with the current return type's FQN, and the type is
        // replaced and shortened only on a mismatch. This avoids rewriting an unchanged file.
        val returnTypeFromModel = renderType(attribute, ktFunction)
        if (returnType != returnTypeFromModel) {
            ktFunction.setTypeReference(elementFactory.createType(returnTypeFromModel))
            ktFunction.typeReference?.also {
                ShortenReferencesFacility.getInstance().shorten(it)
            }
        }

        // Existing annotations are updated before new ones are added, so an annotation already on
        // the function is edited rather than added twice.
        modifyExistingAnnotations(entity, attribute, ktFunction)
        addNewAnnotations(entity, attribute, ktFunction)
    }

    override fun setAnnotationValue(
        annotation: PsiAnnotation,
        attrName: String,
        attrValue: String?,
        isEnum: Boolean
    ) {
        // Only Kotlin light annotations are edited. The PSI is reached through kotlinOrigin, so a
        // plain Java PsiAnnotation or a light element with no Kotlin origin matches neither branch
        // and the call does nothing.
        when(val ktAnnotation = (annotation as? KtLightElement<*, *>)?.kotlinOrigin) {
            is KtAnnotationEntry -> {
                when (attrValue) {
                    null -> ktAnnotation.removeArgument(attrName)
                    else -> {
                        // Only the argument that was added or replaced is shortened, so the rest
                        // of the annotation keeps its written form.
                        ktAnnotation.addOrReplaceArgument(attrName, attrValue)?.also {
                            ShortenReferencesFacility.getInstance().shorten(it)
                        }
                    }
                }
            }
            is KtCallExpression -> {
                // A call-expression origin gets the same edit as an annotation entry: a null value
                // removes the named argument, and any other value adds it or replaces it.
                when (attrValue) {
                    null -> ktAnnotation.removeArgument(attrName)
                    else -> {
                        ktAnnotation.addOrReplaceArgument(attrName, attrValue)?.also {
                            ShortenReferencesFacility.getInstance().shorten(it)
                        }
                    }
                }
            }
        }
    }

    private fun String.getterToProperty(): String {
        return when {
            // An "is" prefix is dropped without decapitalizing, so "isActive" gives "Active". A
            // "get" prefix is decapitalized, so "getName" gives "name". Any other name throws.
            startsWith("is") -> substring(2)
            startsWith("get") -> StringUtil.decapitalize(substring(3))
            else -> throw IllegalStateException("Not getter")
        }
    }

    private fun String.isGetter() = startsWith("get") || startsWith("is")

    private fun KtCallElement.addOrReplaceArgument(name: String, value: String): KtValueArgument? {
        return addOrReplaceArgument(this, name, value, elementFactory)
    }

    private fun KtModifierListOwner.addAnnotation(fqn: FqName, attributes: String? = null): KtAnnotationEntry {
        var text = "@${fqn.asString()}"
        if (attributes != null) {
            text += "($attributes)"
        }

        return addAnnotation(text)
    }

    private fun KtModifierListOwner.addAnnotation(text: String, isAttribute: Boolean = false): KtAnnotationEntry {
        val annotationEntry = elementFactory.createAnnotationEntry(text)
        return addAnnotation(annotationEntry, isAttribute = isAttribute)
    }

}
