package com.intellij.jpa.jpb.model.util

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.AnnotationDescriptor
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassObjectAccessExpression
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiModifierListOwner

/** The classes that the class's EntityListeners annotation names, in order. */
fun getEntityListenersClasses(psiClass: PsiClass): List<PsiClass> {
    val annotation = StudioAnnotationUtil.findJpbAnnotation(psiClass, JpaEntityAnnotation.EntityListeners) ?: return emptyList()
    val value = annotation.findDeclaredAttributeValue("value") ?: return emptyList()
    // A single class literal and an array of them are read alike.
    val values = if (value is PsiArrayInitializerMemberValue) value.initializers.toList() else listOf(value)
    // Entries that are not class literals, or whose type does not resolve, are skipped. The result
    // may be shorter than the annotation's list.
    return values.mapNotNull { ((it as? PsiClassObjectAccessExpression)?.operand?.type as? PsiClassType)?.resolve() }
}

/** The annotation of the descriptor on the element, added when it is not there; null for an element without modifiers. */
fun findOrCreateJpbAnnotation(owner: PsiModifierListOwner, descriptor: AnnotationDescriptor): PsiAnnotation? {
    StudioAnnotationUtil.findJpbAnnotation(owner, descriptor)?.let { return it }
    val modifierList = owner.modifierList ?: return null
    // The name comes from the descriptor for this module, so the added annotation uses the
    // module's JPA namespace.
    return modifierList.addAnnotation(descriptor.getFqn(owner.project, module(owner)))
}
