/*
 * Collects the parameters a Qute template declares and resolves their Java types. Top-level
 * parameters come from typesafe expressions that open the file's direct children. Loop parameters
 * come from every enclosing for section, and their type is read from the generic type of the
 * iterable's declaring typesafe expression. resolveParameterTypeClass follows a parameter usage
 * reference back to its declaration and picks the type text by whether the declaration sits in a
 * typesafe expression or a for tag. It then looks the class up through JavaPsiFacade, prefixing
 * java.lang to unqualified names.
 */
package com.intellij.quarkus.qute.lang

import com.intellij.lang.jvm.JvmModifier
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiMethod
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.parentsOfType
import com.intellij.quarkus.qute.lang.psi.PsiQuteExpr
import com.intellij.quarkus.qute.lang.psi.PsiQuteForBranch
import com.intellij.quarkus.qute.lang.psi.PsiQuteForSection
import com.intellij.quarkus.qute.lang.psi.PsiQuteForTag
import com.intellij.quarkus.qute.lang.psi.PsiQuteIdentifierExpr
import com.intellij.quarkus.qute.lang.psi.PsiQuteParamDeclaration
import com.intellij.quarkus.qute.lang.psi.PsiQuteReferenceExpr
import com.intellij.quarkus.qute.lang.psi.PsiQuteTypesafeExpr
import com.intellij.quarkus.qute.lang.psi.QutePsiFile
import com.intellij.quarkus.qute.lang.references.QuteParameterUsageReference

/**
 * Requires at least one dot followed by more non-whitespace, so "java.util.List" matches while
 * "Item" and "Item." do not.
 */
private val QUALIFIED_NAME_REGEX = "\\S+(?:\\.\\S+)+".toRegex()

fun collectTopLevelParameters(quteFile: QutePsiFile): Sequence<TemplateParameter> {
    // Only the first child of each top-level element is inspected, and the sequence is lazy, so
    // elements are visited only as the caller consumes it.
    return quteFile.children.asSequence().mapNotNull { el ->
        val paramTypesafeExpression = el.children.firstOrNull() as? PsiQuteTypesafeExpr
        // Elements that are not typesafe expressions, or that lack a declared identifier, are
        // dropped here.
        val paramIdentifier = getParameterDeclarationIdentifier(paramTypesafeExpression) ?: return@mapNotNull null
        TemplateParameter(
            name = paramIdentifier.text,
            type = getParameterType(paramTypesafeExpression),
            defaultValue = getParameterDefaultValue(paramIdentifier),
            declaration = paramIdentifier
        )
    }
}

fun collectLoopParameters(position: PsiElement?): Sequence<TemplateParameter> {
    if (position == null) return emptySequence()
    // Walks from the innermost enclosing for section outward, so nested loops contribute the
    // parameters of every level around the position.
    return position.parentsOfType<PsiQuteForSection>(withSelf = false).flatMap { forSection ->
        forSection.branchList
            .filterIsInstance<PsiQuteForBranch>()
            .mapNotNull { forBranch ->
                val paramNameIdentifier = forBranch.forTag.forParameter?.identifierExpr ?: return@mapNotNull null
                // Branches without a parameter name or an iterable expression yield no parameter.
                val forIterable = forBranch.forTag.forIterable?.expr ?: return@mapNotNull null
                TemplateParameter(
                    name = paramNameIdentifier.text,
                    type = getForLoopParameterTypeText(forIterable),
                    defaultValue = null,
                    declaration = paramNameIdentifier
                )
            }
    }
}

fun resolveParameterTypeClass(psiElement: PsiElement): PsiClass? {
    // The usage reference sits on the first child of the reference expression, so for "item.name"
    // the part resolved is "item".
    val typeText = PsiTreeUtil.getParentOfType(psiElement, PsiQuteReferenceExpr::class.java)
        ?.firstChild
        ?.references
        ?.filterIsInstance<QuteParameterUsageReference>()
        ?.firstOrNull()
        ?.resolve()
        ?.let { paramDeclaration ->
            when {
                // For a generic declaration such as List<Item>, the first simple type, List, is
                // the one resolved.
                isInsideTypesafeExpression(paramDeclaration) -> paramDeclaration.let {
                    val typeDeclaration = PsiTreeUtil.getParentOfType(paramDeclaration, PsiQuteTypesafeExpr::class.java, true)?.typeDeclaration
                    typeDeclaration?.simpleType?.text
                        ?: typeDeclaration?.genericType?.simpleTypeList?.firstOrNull()?.text
                }
                // Loop variables take the element type of their iterable instead.
                isInsideForLoop(paramDeclaration) -> paramDeclaration.let { declaration ->
                    PsiTreeUtil.getParentOfType(declaration, PsiQuteForTag::class.java, true)?.forIterable?.expr?.let { getForLoopParameterTypeText(it) }
                }
                else -> null
            }
        } ?: return null

    // The class is searched in the resolve scope of the original element, and null is returned
    // when nothing is found.
    return JavaPsiFacade.getInstance(psiElement.project)
        .findClass(
            prependFallbackPackageIfNeeded(typeText),
            psiElement.resolveScope,
        )
}

private fun isInsideTypesafeExpression(paramDeclaration: PsiElement?): Boolean {
    return paramDeclaration?.let { PsiTreeUtil.getParentOfType(it, PsiQuteTypesafeExpr::class.java, true) } != null
}

private fun isInsideForLoop(paramDeclaration: PsiElement?): Boolean {
    return paramDeclaration?.let { PsiTreeUtil.getParentOfType(it, PsiQuteForTag::class.java, true) } != null
}

fun isPublicNonStaticField(psiField: PsiField) =
    psiField.hasModifier(JvmModifier.PUBLIC) && !psiField.hasModifier(JvmModifier.STATIC)

/**
 * Constructors are excluded even when public.
 */
fun isPublicNonStaticMethod(psiMethod: PsiMethod) =
    psiMethod.hasModifier(JvmModifier.PUBLIC) && !psiMethod.hasModifier(JvmModifier.STATIC) && !psiMethod.isConstructor

private fun getParameterDeclarationIdentifier(typesafeExpr: PsiQuteTypesafeExpr?): PsiQuteIdentifierExpr? {
    // Falls back to the first expression of an assignment, which is the parameter name when a
    // default value follows it.
    return typesafeExpr?.paramDeclaration?.identifierExpr
        ?: typesafeExpr?.paramDeclaration?.assignment?.exprList?.firstOrNull() as? PsiQuteIdentifierExpr
}

private fun getParameterType(typesafeExpr: PsiQuteTypesafeExpr?): String? {
    // Keeps only the text after the last dot, so "org.acme.Item" gives "Item".
    return typesafeExpr?.typeDeclaration?.text?.substringAfterLast('.')
}

/**
 * Climbs to the enclosing declaration, whose final assignment expression is taken as the default
 * value.
 */
private fun getParameterDefaultValue(paramIdentifier: PsiQuteIdentifierExpr): String? {
    return PsiTreeUtil.getParentOfType(paramIdentifier, PsiQuteParamDeclaration::class.java, true)
        ?.assignment?.exprList?.lastOrNull()?.text
}

// The loop element type is the last type argument of the iterable's declared generic type.
private fun getForLoopParameterTypeText(iterable: PsiQuteExpr): String? {
    // Only plain identifier iterables are handled; any other expression gives null.
    val resolvedExpression = iterable as? PsiQuteIdentifierExpr ?: return null
    // For an iterable declared as Map<String, Item>, this yields "Item".
    return PsiTreeUtil.getParentOfType(
        resolvedExpression.references.filterIsInstance<QuteParameterUsageReference>().firstOrNull()?.resolve(),
        PsiQuteTypesafeExpr::class.java
    )?.typeDeclaration?.genericType?.simpleTypeList?.lastOrNull()?.text
}

// Unqualified class names are looked up in java.lang.
fun prependFallbackPackageIfNeeded(className: String): String {
    return when {
        // A name such as "java.util.List" is kept as it is, while "String" becomes
        // "java.lang.String".
        isFqn(className) -> className
        else -> "java.lang.$className"
    }
}

private fun isFqn(s: String): Boolean = QUALIFIED_NAME_REGEX.matches(s)
