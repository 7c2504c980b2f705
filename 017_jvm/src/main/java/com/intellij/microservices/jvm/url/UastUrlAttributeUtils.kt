package com.intellij.microservices.jvm.url

import com.intellij.psi.PsiElement
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.toUElement

object UastUrlAttributeUtils {
  /** Whether the declaration of an endpoint is marked deprecated. */
  @JvmStatic
  fun isUastDeclarationDeprecated(element: PsiElement?): Boolean {
    val declaration = element.toUElement() as? UDeclaration ?: return false
    // Both Java's and Kotlin's Deprecated count; a null element or one that is not a declaration
    // gives false.
    return declaration.findAnnotation("java.lang.Deprecated") != null || declaration.findAnnotation("kotlin.Deprecated") != null
  }
}
