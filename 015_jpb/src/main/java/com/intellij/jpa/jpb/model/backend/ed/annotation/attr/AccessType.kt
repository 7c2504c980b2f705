package com.intellij.jpa.jpb.model.backend.ed.annotation.attr

import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod

/** How JPA reads an entity's attributes: through its fields or through its getters. */
enum class AccessType {
    FIELD,
    PROPERTY;

    companion object {
        private const val ACCESS = "Access"

        /**
         * An Access annotation on the field, then on its class, decides; without one, the place of the
         * class's Id annotation does (on a getter means PROPERTY). Null when nothing tells.
         */
        @JvmStatic
        fun getAccessType(psiField: PsiField, psiClass: PsiClass?): AccessType? {
            // The field's own Access annotation overrides the class's.
            declaredAccess(psiField)?.let { return it }
            // With neither a given class nor a containing class, only the field's annotation can
            // decide.
            val owner = psiClass ?: psiField.containingClass ?: return null
            declaredAccess(owner)?.let { return it }
            // Getters are checked before fields, so an Id on both gives PROPERTY.
            if (owner.methods.any { StudioAnnotationUtil.hasJpbAnnotation(it, JpaAttributeAnnotation.Id, JpaAttributeAnnotation.EmbeddedId) }) return PROPERTY
            if (owner.fields.any { StudioAnnotationUtil.hasJpbAnnotation(it, JpaAttributeAnnotation.Id, JpaAttributeAnnotation.EmbeddedId) }) return FIELD
            return null
        }

        private fun declaredAccess(owner: com.intellij.psi.PsiModifierListOwner): AccessType? {
            // Matched by simple name and a "persistence" package, so both javax and jakarta Access
            // count.
            val annotation = owner.annotations.firstOrNull { it.qualifiedName?.substringAfterLast('.') == ACCESS && it.qualifiedName?.contains("persistence") == true }
                ?: return null
            // A value that is not FIELD or PROPERTY gives null, and the caller falls through to
            // the next check.
            return StudioAnnotationUtil.getDeclaredEnumStringValue(annotation, "value")?.let { value -> entries.firstOrNull { it.name == value } }
        }
    }
}
