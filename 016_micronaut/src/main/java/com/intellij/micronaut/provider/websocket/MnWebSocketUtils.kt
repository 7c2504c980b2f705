/*
 * Holds the shared checks for the WebSocket providers. They detect the library by the
 * ServerWebSocket annotation class at project or module level and recognise handler methods and
 * bean classes by their annotations. They also build the UAST pattern that matches the value or
 * uri attribute of the client and server annotations. The line markers and the implicit-usage
 * check both rely on isMappedWebSocketMethod, so changing its rules changes both.
 */
package com.intellij.micronaut.provider.websocket

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.micronaut.jam.websocket.MnWebSocketConstants
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression

/**
 * A method counts only if it is a concrete instance method carrying a mapping annotation and its
 * class carries a bean annotation. The flag value 0 makes isAnnotated look only at annotations
 * written directly on the element, not inherited, external or inferred ones.
 */
internal fun isMappedWebSocketMethod(element: PsiMethod, containingClass: PsiClass): Boolean {
  return !element.isConstructor &&
         !element.hasModifierProperty(PsiModifier.ABSTRACT) &&
         !element.hasModifierProperty(PsiModifier.STATIC) &&
         AnnotationUtil.isAnnotated(element, MnWebSocketConstants.WEBSOCKET_MAPPING_ANNOTATIONS, 0) &&
         AnnotationUtil.isAnnotated(containingClass, MnWebSocketConstants.WEBSOCKET_BEANS_ANNOTATIONS, 0)
}

// The WebSocket support is detected by the presence of the ServerWebSocket annotation class.
internal fun hasWebSocketLibrary(project: Project): Boolean {
  return JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.websocket.annotation.ServerWebSocket")
}

/**
 * The module variant serves the endpoint frameworks, which search per module.
 */
internal fun hasWebSocketLibrary(module: Module): Boolean {
  return JavaLibraryUtil.hasLibraryClass(module, "io.micronaut.websocket.annotation.ServerWebSocket")
}

internal fun hasWebSocketImplicitUsage(element: PsiElement): Boolean {
  // A class must have a qualified name, so anonymous and local classes never count as used.
  return when (element) {
    is PsiClass -> element.qualifiedName != null &&
                   AnnotationUtil.isAnnotated(element, MnWebSocketConstants.WEBSOCKET_BEANS_ANNOTATIONS, 0)
    is PsiMethod -> {
      // A method with no annotations cannot pass the mapping-annotation test, so it returns false
      // before the class is looked up.
      if (element.modifierList.annotations.isNotEmpty()) {
        val containingClass = element.containingClass
        containingClass != null && containingClass.qualifiedName != null && isMappedWebSocketMethod(element, containingClass)
      }
      else false
    }
    else -> false
  }
}

internal fun getWebSocketPropertyPatterns(injection: UExpressionPattern<UExpression, *>): Array<out ElementPattern<out UElement>> {
  // Either attribute name matches, so @ServerWebSocket("/chat") and @ServerWebSocket(uri =
  // "/chat") are both caught.
  val valueOrUri = StandardPatterns.string().oneOf("value", "uri")
  return arrayOf(injection.annotationParams(listOf("io.micronaut.websocket.annotation.ClientWebSocket", "io.micronaut.websocket.annotation.ServerWebSocket"),
                                            valueOrUri))
}
