/*
 * Builds Go template PSI pieces by parsing throwaway in-memory files, and answers structural
 * questions about existing Go template elements. The creation helpers all go through
 * createDummyGoTemplateWithText and pick the wanted node out of the parsed tree. The lookups walk
 * up the tree with PsiTreeUtil to decide whether a string literal names a template (in a template
 * statement or as the argument of include) or names a define block. match compares a field chain
 * with a list of names, recursing from the last segment back through the qualifiers.
 */
package com.intellij.kubernetes.helm.gotpl

import com.goide.template.GoTemplateCompletionContributor
import com.goide.template.GoTemplateTypes
import com.goide.template.file.GoTemplateFileType
import com.goide.template.psi.GoTemplateDefineStatement
import com.goide.template.psi.GoTemplateFieldChainExpr
import com.goide.template.psi.GoTemplateFile
import com.goide.template.psi.GoTemplateLiteral
import com.goide.template.psi.GoTemplateLiteralExpr
import com.goide.template.psi.GoTemplatePipeline
import com.goide.template.psi.GoTemplateStringLiteral
import com.goide.template.psi.GoTemplateTemplateStatement
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.SyntaxTraverser
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.LocalTimeCounter

/**
 * The name only supplies the Go template extension; LocalTimeCounter gives each dummy file a fresh
 * modification stamp, and the final true enables the event system for it.
 */
fun createDummyGoTemplateWithText(project: Project, text: String): GoTemplateFile =
    PsiFileFactory.getInstance(project).createFileFromText(
        "temp.${GoTemplateFileType.INSTANCE.defaultExtension}",
        GoTemplateFileType.INSTANCE,
        text,
        LocalTimeCounter.currentTime(),
        true
    ) as GoTemplateFile

fun createGoTemplateIdentifier(project: Project, id: String): PsiElement {
    // The id is wrapped as a field access, so "name" parses as {{ .name }}, and the first
    // IDENTIFIER token found by the traversal is returned.
    val tempFile = createDummyGoTemplateWithText(project, "{{ .$id }}")
    val traverser = SyntaxTraverser.psiTraverser(tempFile)
    val base = traverser.filter { it.node.elementType == GoTemplateTypes.IDENTIFIER }
    return base.first()
}

fun createGoTemplateStringLiteral(project: Project, varName: String): PsiElement {
    // For "foo" this parses {{ "foo" }} and returns its string literal; the !! throws if the text
    // produced no string literal.
    val tempFile = createDummyGoTemplateWithText(project, "{{ \"$varName\" }}")
    return SyntaxTraverser.psiTraverser(tempFile)
        .filter(GoTemplateStringLiteral::class.java).first()!!
}

/**
 * unquoteString strips the surrounding quotes, so a literal whose text is "tpl" (quotes included)
 * gives tpl.
 */
fun getStringFromStringLiteral(literal: GoTemplateStringLiteral): String =
    StringUtil.unquoteString(literal.text)

val GoTemplateStringLiteral.unquotedString
    get() = getStringFromStringLiteral(this)

fun isTemplateReference(str: GoTemplateStringLiteral): Boolean {
    // When a template statement encloses str, its answer is final even if false, so the include
    // check below is never reached.
    PsiTreeUtil.getParentOfType(str, GoTemplateTemplateStatement::class.java)?.let { templateStatement ->
        return templateStatement.stringLiteral == str
    }
    // For {{ include "x" . }} the first expression is the literal include and the second is the
    // literal "x", whose string literal must be str itself.
    PsiTreeUtil.getParentOfType(str, GoTemplatePipeline::class.java)?.let { pipeline ->
        val firstExpression = pipeline.expressionList.firstOrNull()
        if (firstExpression is GoTemplateLiteralExpr) {
            val identifier = firstExpression.literal.identifier
            if (identifier?.text == "include") {
                val secondExpression = pipeline.expressionList.getOrNull(1)
                if (secondExpression is GoTemplateLiteralExpr) {
                    return secondExpression.literal.stringLiteral == str
                }
            }
        }
    }
    return false
}

fun getTemplateDefinition(str: GoTemplateStringLiteral): GoTemplateDefineStatement? {
    val parentOfType = PsiTreeUtil.getParentOfType(str, GoTemplateDefineStatement::class.java)
    // Only the define's own name literal counts; a string literal elsewhere inside the define body
    // gives null.
    return if (parentOfType != null && parentOfType.stringLiteral == str)
        parentOfType
    else
        null
}

fun isStandardGoTemplateFunction(name: String?): Boolean =
    GoTemplateCompletionContributor.BUILTIN_FUNCTIONS.contains(name)

/**
 * True for a literal, or for an identifier token whose direct parent is a literal.
 */
fun isFunctionReference(refElement: PsiElement) =
    refElement is GoTemplateLiteral || isIdentifier(refElement) && refElement.parent is GoTemplateLiteral

/**
 * Accepts either the chain itself or its identifier token; any other element gives null.
 */
fun getOwnerFieldChain(element: PsiElement): GoTemplateFieldChainExpr? {
    return if (element is GoTemplateFieldChainExpr) {
        element
    } else if (isIdentifier(element)) {
        (element.parent as? GoTemplateFieldChainExpr)
    } else {
        null
    }
}

fun isIdentifier(element: PsiElement) =
    element.node.elementType == GoTemplateTypes.IDENTIFIER

/**
 * For .Values.image and ["Values", "image"], "image" matches the last name, then the qualifier
 * .Values is checked against ["Values"], and the null qualifier with the empty list gives true. If
 * the chain and the list differ in length, one runs out first and the result is false.
 */
fun match(fieldChain: GoTemplateFieldChainExpr?, nameChain: List<String>): Boolean {
    return if (fieldChain == null && nameChain.isEmpty()) {
        true
    } else if (fieldChain == null || nameChain.isEmpty()) {
        false
    } else {
        val text = fieldChain.identifier.text
        // Comparison ignores case, so "values" matches "Values".
        if (text.compareTo(nameChain.last(), true) == 0) {
            // A qualifier that is not a field chain becomes null here and is treated as the end of
            // the chain.
            match(
                fieldChain.qualifier as? GoTemplateFieldChainExpr,
                nameChain.subList(0, nameChain.size - 1)
            )
        } else {
            false
        }
    }
}
