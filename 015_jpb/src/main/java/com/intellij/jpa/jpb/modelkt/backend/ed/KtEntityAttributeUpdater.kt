package com.intellij.jpa.jpb.modelkt.backend.ed

import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.modelkt.util.addOrReplaceArgument
import com.intellij.jpa.jpb.modelkt.util.findAnnotation
import com.intellij.openapi.util.text.StringUtil
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtCallableDeclaration
import org.jetbrains.kotlin.psi.KtParameter
import org.jetbrains.kotlin.psi.KtProperty
import org.jetbrains.kotlin.psi.KtPsiFactory

/** Updates what a Kotlin entity property declares beyond its type: its column default and whether it is read-only. */
class KtEntityAttributeUpdater(private val elementFactory: KtPsiFactory) {

    /** Writes the attribute's column default as Hibernate's ColumnDefault annotation, or removes the annotation without one. */
    fun modifyDefaultValue(attribute: EntityAttribute, declaration: KtCallableDeclaration) {
        val existing = declaration.findAnnotation(COLUMN_DEFAULT)
        val defaultValue = attribute.defaultValue
        // No default means no annotation, so an existing one is removed.
        if (defaultValue == null) {
            existing?.delete()
            return
        }
        // Escaping keeps quotes and backslashes in the default from ending the Kotlin string
        // early: a"b is written as "a\"b".
        val valueText = "\"${StringUtil.escapeStringCharacters(defaultValue)}\""
        if (existing != null) {
            existing.addOrReplaceArgument(null, valueText, elementFactory)
        } else {
            // The annotation is written with its qualified name, then shortened to a simple name
            // plus an import where that is possible.
            val added = declaration.addAnnotationEntry(elementFactory.createAnnotationEntry("@$COLUMN_DEFAULT($valueText)"))
            ShortenReferencesFacility.getInstance().shorten(added)
        }
    }

    /** Makes the property a val when read-only, a var otherwise. */
    fun makeReadonly(declaration: KtCallableDeclaration, readOnly: Boolean) {
        // Declarations other than properties and parameters, and parameters without val or var,
        // are left unchanged.
        val keyword = when (declaration) {
            is KtProperty -> declaration.valOrVarKeyword
            is KtParameter -> declaration.valOrVarKeyword
            else -> null
        } ?: return
        val isVal = keyword.text == "val"
        // Already in the wanted form, so the PSI is not touched.
        if (isVal == readOnly) return
        keyword.replace(if (readOnly) elementFactory.createValKeyword() else elementFactory.createVarKeyword())
    }

    companion object {
        private const val COLUMN_DEFAULT = "org.hibernate.annotations.ColumnDefault"

        /**
         * Each call builds a new updater over the declaration's project.
         */
        fun getInstance(declaration: KtCallableDeclaration): KtEntityAttributeUpdater = KtEntityAttributeUpdater(KtPsiFactory(declaration.project))
    }
}
