/*
 * Holds one template parameter's name, optional type text, default value and declaring identifier.
 */
package com.intellij.quarkus.qute.lang

import com.intellij.quarkus.qute.lang.psi.PsiQuteIdentifierExpr

data class TemplateParameter(
    val name: String,
    val type: String?,
    val defaultValue: String?,
    val declaration: PsiQuteIdentifierExpr,
)
