@file:JvmName("UastUrlDeclarations")

package com.intellij.microservices.jvm.url

import com.intellij.psi.PsiElement
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.getContainingUMethod
import org.jetbrains.uast.toUElement

/** Whether the declaration of an endpoint is marked deprecated. */
fun isUastDeclarationDeprecated(element: PsiElement?): Boolean = UastUrlAttributeUtils.isUastDeclarationDeprecated(element)

/**
 * Where an endpoint is declared, as shown to the user: Class.method, the method alone, or else the file's name; empty
 * for no element.
 */
fun PsiElement?.getUastDeclaringLocation(): String {
  if (this == null) return ""
  val element = toUElement()
  // The element itself when it is a method, else the method around it; a class alone has no
  // method.
  val method = element as? org.jetbrains.uast.UMethod ?: element.getContainingUMethod()
  // The class is looked up from the method when there is one, else from the element.
  val className = UastUtils.getContainingUClass(method ?: element)?.name
  val methodName = method?.name
  return when {
    className != null && methodName != null -> "$className.$methodName"
    methodName != null -> methodName
    else -> containingFile?.name.orEmpty()
  }
}
