package com.intellij.jpa.jpb.model.backend.ed.annotation

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import org.jetbrains.uast.UDeclaration

/** Adds annotations and annotation values to declarations of one source language. */
abstract class AnnotationAppender : HLanguageService {
    /** Where on a Kotlin property an annotation goes. */
    enum class TargetType { FIELD, PROPERTY, GET, SET, PARAM }

    abstract fun append(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>): List<PsiAnnotation>

    /**
     * addToStart and targetType are spelled out here; the shorter overloads leave them to the
     * implementation. A null targetType names no TargetType.
     */
    abstract fun append(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>, addToStart: Boolean, targetType: TargetType?): List<PsiAnnotation>

    /**
     * Same as the four-argument form with no TargetType passed.
     */
    abstract fun append(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>, addToStart: Boolean): List<PsiAnnotation>

    /** Adds the annotations but no accessors for the field. */
    abstract fun appendWithoutMethods(uDeclaration: UDeclaration, infos: Array<AnnotationInfo>, addToStart: Boolean): List<PsiAnnotation>

    /** Adds a value to the attribute, making it an array when it had one already. */
    abstract fun addAnnotationParameterValue(annotation: PsiElement, attrName: String, attrValue: String)

    /** Adds a class literal of the class to the attribute. */
    abstract fun addClassExpressionAnnotationParameter(annotation: PsiAnnotation, attrName: String, attrValue: String)

    /**
     * The class to remove is given as a PsiClass, not as text like the adding methods.
     */
    abstract fun removeAnnotationParameterValue(annotation: PsiAnnotation, parameterClass: PsiClass)

    abstract fun setAnnotationAttributeValue(annotation: PsiAnnotation, attrName: String, attrValue: String?, isEnum: Boolean)

    abstract fun setAnnotationStringValue(annotation: PsiAnnotation, attrName: String, attrValue: String?, needWrap: Boolean)

    /**
     * Resolves the AnnotationAppender implementation for a language through HLanguageService.
     */
    companion object : HLanguageService.Provider<AnnotationAppender>(AnnotationAppender::class.java)
}
