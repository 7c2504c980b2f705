package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.backend.ed.annotation.AnnotationHelper
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.FqnDescriptor
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.jpa.jpb.model.backend.ed.getJpaFqn
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.Method
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiField
import com.intellij.psi.util.descendantsOfType
import org.jetbrains.kotlin.asJava.KotlinAsJavaSupport
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.lexer.KtTokens
import org.jetbrains.kotlin.psi.KtAnnotationEntry
import org.jetbrains.kotlin.psi.KtClass
import org.jetbrains.kotlin.psi.KtClassOrObject
import org.jetbrains.kotlin.psi.KtModifierListOwner
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory
import org.jetbrains.kotlin.psi.KtValueArgument
import org.jetbrains.kotlin.psi.psiUtil.containingClass

open class KtEntityWriter(private val project: Project) : EntityWriter {
    private val elementFactory: KtPsiFactory = KtPsiFactory(project)

    protected fun KtModifierListOwner.addAnnotation(annotationEntry: KtAnnotationEntry, isFirst: Boolean = true, isAttribute: Boolean = false): KtAnnotationEntry {
        val annotationList = modifierList
        val addedEl = if (annotationList != null) {
            if (isFirst)
                // With isFirst the new annotation goes ahead of every existing modifier and
                // annotation, otherwise after the last child of the modifier list.
                annotationList.addBefore(annotationEntry, annotationList.firstChild)
            else
                annotationList.addAfter(annotationEntry, annotationList.children.lastOrNull())
        } else {
            // Without a modifier list this call creates one, so the position chosen by isFirst
            // does not apply here.
            addAnnotationEntry(annotationEntry)
        }

        (addedEl as KtAnnotationEntry).run {
            // Each inserted annotation is followed by one newline, so annotations added this way
            // sit on separate lines instead of joining the next modifier or declaration.
            parent.addAfter(elementFactory.createNewLine(1), this)
        }

        // The entry is written with a fully qualified name, and shortening can replace the
        // element. The shortened result is returned only while it is still an annotation entry;
        // otherwise the inserted element is kept.
        val shortenEl = ShortenReferencesFacility.getInstance().shorten(addedEl)
        return if (shortenEl is KtAnnotationEntry) shortenEl else addedEl
    }

    private fun KtProperty.propertyToJavaField(): PsiField? {
        // Fails with an exception when the property is not declared inside a class. Returns null
        // when no light class exists or it has no field with this name; supertypes are not
        // searched.
        return KotlinAsJavaSupport.getInstance(this.project).getLightClass(containingClass()!!)?.findFieldByName(name, false)
    }

    /**
     * Kotlin classes are final by default, so the open modifier is added. A class without Kotlin
     * source is left unchanged.
     */
    override fun openEntityClass(entityClass: PsiClass) {
        ((entityClass.navigationElement as? KtClassOrObject) ?: return).addModifier(KtTokens.OPEN_KEYWORD)
    }

    override fun isCommentedAttr(entityClass: PsiClass, attribute: EntityAttributeModel): Boolean {
        // Only Kotlin classes reached through a light class are checked; any other PsiClass counts
        // as having no commented attribute.
        val ktClass = (entityClass as? KtLightClass)?.kotlinOrigin as? KtClass ?: return false
        return ktClass.descendantsOfType<PsiComment>().any { isCommentedAttr(it.text, attribute) }
    }

    private fun isStoredAttribute(attr: EntityAttribute): Boolean {
        return !attr.isTransient && attr.isCreateField
    }

    private fun attributeName(it: EntityAttribute) = it.name

    /**
     * Method names match exactly, and the check looks for the plain string "Transient" in the
     * annotation list.
     */
    private fun isTransientMethodToRemove(methodNamesToRemove: HashSet<String>) =
        fun(method: Method): Boolean {
            // Die Methode ist zum Entfernen vorgemerkt und hat @Transient
            return (methodNamesToRemove.contains(method.name) && method.annotations.contains("Transient"))
        }

    private fun createDiscriminatorAnnotation(source: Entity, entity: Entity): KtAnnotationEntry {
        return elementFactory.createAnnotationEntry(
            "@" + getJpaFqn(project, entity.module, JpaEntityAnnotation.DiscriminatorValue as FqnDescriptor) + "(" + AnnotationHelper.wrap(source.discriminator) + ")"
        )
    }

    private fun getExistingParamPair(it: KtValueArgument): Pair<String?, String?> {
        return it.getArgumentName()?.asName?.asString() to it.getArgumentExpression()?.text
    }

    /**
     * A positional argument has no name, so it fails this check.
     */
    private fun hasNameAndValue(pair: Pair<String?, String?>): Boolean {
        return (pair.first != null && pair.second != null)
    }

    companion object {
        lateinit var ENUM_SETTER_TEMPLATE: String

        lateinit var SETTER_TEMPLATE: String

        lateinit var SETTER_TEMPLATE_INHERITED: String

        lateinit var EQUALS_TEMPLATE: String

        val log: Logger = Logger.getInstance(KtEntityWriter::class.java)

        /**
         * Kotlin's read-only collection interfaces are replaced with their mutable forms; other
         * collection kinds use collectionTypeFqn, which may be null.
         */
        fun getCollectionType(attribute: EntityAttribute): String? {
            return when (attribute.collectionType) {
                Datatypes.CollectionDatatype.Set -> "kotlin.collections.MutableSet"
                Datatypes.CollectionDatatype.List -> "kotlin.collections.MutableList"
                Datatypes.CollectionDatatype.Collection -> "kotlin.collections.MutableCollection"
                Datatypes.CollectionDatatype.LinkedHashSet -> "java.util.LinkedHashSet"
                Datatypes.CollectionDatatype.Map -> "kotlin.collections.MutableMap"
                else -> attribute.collectionTypeFqn
            }
        }
    }
}
