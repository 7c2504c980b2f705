package com.intellij.kubernetes.helm.gotpl.model

import com.goide.template.psi.GoTemplateElseStatement
import com.goide.template.psi.GoTemplateExpression
import com.goide.template.psi.GoTemplateFieldChainExpr
import com.goide.template.psi.GoTemplateParenthesesExpr
import com.goide.template.psi.GoTemplatePipeline
import com.goide.template.psi.GoTemplateRangeStatement
import com.goide.template.psi.GoTemplateRangeVarDeclaration
import com.goide.template.psi.GoTemplateStatement
import com.goide.template.psi.GoTemplateVarDeclaration
import com.goide.template.psi.GoTemplateVarDefinition
import com.goide.template.psi.GoTemplateVariableExpr
import com.goide.template.psi.GoTemplateWithStatement
import com.intellij.kubernetes.helm.model.ObjectPath
import com.intellij.kubernetes.helm.model.ObjectPath.Companion.ROOT
import com.intellij.kubernetes.helm.model.ObjectPath.Companion.UNKNOWN
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil

/*
 * Provides utility methods for finding ObjectPath of a GoTemplateFieldChainExpr by examining AST tree of a GoTemplate file
 *
 * The first part of the file contains business logic of the tree traversal
 *
 * The second part defines an extension method on ObjectPath's companion that exposes this logic
 */

private fun getObjectPath(fieldChain: GoTemplateFieldChainExpr): ObjectPath {
    // The qualifier decides the base first, so for .a.b the path of .a comes before any enclosing
    // with or range scope; with neither, the chain starts at the root.
    val basePath = fieldChain.qualifier?.let(::getObjectPath)
        ?: findUpperScopeStatement(fieldChain)?.let(::getObjectPath)
        ?: ROOT

    // For example, inside "range .Values.items" the chain .name resolves to Values, <iter>, name.
    return basePath.append(fieldChain.identifier.text)
}

private fun getObjectPath(pipeline: GoTemplatePipeline): ObjectPath {
    // In a piped pipeline the last expression gives the result, so only it decides the path; an
    // empty pipeline gives UNKNOWN.
    return pipeline.expressionList
        .lastOrNull()
        ?.let(::getObjectPath)
        ?: UNKNOWN
}

private fun getObjectPath(variable: GoTemplateVariableExpr): ObjectPath {
    // Return root object path if current expression is $ variable
    if (variable.variable.text == "$") return ROOT

    // A variable that does not resolve to a definition has no known path.
    val varElement = variable.reference.resolve() as? GoTemplateVarDefinition
        ?: return UNKNOWN

    return getObjectPathFromVariableAssignment(varElement)
}

private fun getObjectPath(expression: GoTemplateExpression): ObjectPath? =
    when(expression) {
        is GoTemplateVariableExpr -> getObjectPath(expression)
        is GoTemplateFieldChainExpr -> getObjectPath(expression)
        is GoTemplateParenthesesExpr -> expression.pipeline
            ?.let(::getObjectPath)
            ?: UNKNOWN
        else -> UNKNOWN
    }

private fun getObjectPath(statement: GoTemplateStatement): ObjectPath =
    when(statement) {
        is GoTemplateWithStatement -> statement.getCorrectPipeline()
            ?.let(::getObjectPath)
            ?: UNKNOWN
        is GoTemplateRangeStatement -> statement.pipeline
            ?.let(::getObjectPath)
            ?.append("<iter>")
            ?: UNKNOWN
        else -> UNKNOWN
    }

private fun getObjectPathFromVariableAssignment(varElement: GoTemplateVarDefinition): ObjectPath {
    /*
     We have found the var definition element. All variables are defined in a variable declaration nodes
     so we expand to the parent node and get the assigned pipeline from the declaration
     */
    val varDeclarationElement = varElement.parent as? GoTemplateVarDeclaration
        ?: return UNKNOWN

    // Ignore the first variable declared in range when two are declared
    if (varDeclarationElement is GoTemplateRangeVarDeclaration && varDeclarationElement.varDefinitionList.size > 1 && varElement == varDeclarationElement.varDefinitionList.firstOrNull())
        // In "range $i, $v := .x" the first variable is the index or key, not an element, so it
        // has no object path.
        return UNKNOWN

    return varDeclarationElement
        .pipeline
        ?.let(::getObjectPath)
        // Append iteration segment in case that variable is declared from range block
        ?.let { if (varDeclarationElement is GoTemplateRangeVarDeclaration) it.append("<iter>") else it }
        ?: UNKNOWN
}

/*
 * Finds a directly enclosing scope statement (range, with)
 */
private fun findUpperScopeStatement(contextElement: PsiElement): GoTemplateStatement? {
    // Find parent statement element, if any
    val parentStatement = PsiTreeUtil.getParentOfType(contextElement, GoTemplateStatement::class.java)
        ?: return null

    // If parent statement is not a scope describing statement, try to resolve upper level
    if (parentStatement !is GoTemplateWithStatement && parentStatement !is GoTemplateRangeStatement) {
        // Non-scope statements such as if do not change the dot, so the search goes up past them.
        return findUpperScopeStatement(parentStatement)
    }

    // In case that contextElement is part of else block, continue with upper level traversal
    if (contextElement is GoTemplateElseStatement) {
        // An else block runs when the scope value is empty, so the dot there is that of the outer
        // scope.
        return findUpperScopeStatement(parentStatement)
    }

    // Evaluate correct contained pipeline element depending on statement type
    val enclosingPipeline =
        (parentStatement as? GoTemplateWithStatement)?.getCorrectPipeline() ?:
        (parentStatement as? GoTemplateRangeStatement)?.pipeline

    // If enclosing pipeline exists and does not contain the context element, return the statement, in other case continue on upper level
    return when {
        // Expressions inside the statement's own pipeline are evaluated in the outer scope, so
        // "with .a" resolves .a against the enclosing dot, not against .a itself.
        enclosingPipeline != null && !PsiTreeUtil.isAncestor(enclosingPipeline, contextElement, false) -> parentStatement
        else -> findUpperScopeStatement(parentStatement)
    }
}

/*
 * With statement can define it's scope either as plaintext expression or variable assignment
 *
 * with $xyz.variable.path
 * with $xyz := .variable.path
 */
private fun GoTemplateWithStatement.getCorrectPipeline() =
    pipeline ?: varDeclaration?.pipeline

/*
 Resolves the object path referenced by the given field chain expression
 */
fun ObjectPath.Companion.fromReference(field: GoTemplateFieldChainExpr): ObjectPath = getObjectPath(field)
