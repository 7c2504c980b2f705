/*
 * Works out which Micronaut management endpoint methods are exposed, what URL path each one is
 * served on, and whether an element counts as used by the framework. Path building goes from the
 * operation method to its containing class's endpoint JAM element. The endpoint's resource value
 * gets a leading slash if it lacks one, and a "/{name}" segment is added when the method's first
 * parameter is a selector. The implicit-usage checks share one private predicate, and the
 * class-level check applies it to each of the class's methods.
 */
package com.intellij.micronaut.provider.management

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.micronaut.jam.management.MN_MANAGEMENT_METHODS
import com.intellij.micronaut.jam.management.MnManagementEndpoint
import com.intellij.micronaut.jam.management.MnManagementMethod
import com.intellij.micronaut.jam.management.MnManagementSelector
import com.intellij.micronaut.provider.beans.isBeanCandidateClass
import com.intellij.microservices.utils.UrlMappingBuilder
import com.intellij.openapi.project.Project
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression

object MnManagementUtils {

fun hasManagementLibrary(project: Project): Boolean = JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.management.endpoint.annotation.Endpoint")

/**
 * A method counts only if it is a concrete, non-static, non-constructor method carrying a
 * management method annotation and its class carries Endpoint; flag 0 means only annotations
 * declared directly on the element or class are checked.
 */
fun isMappedManagementMethod(element: PsiMethod, containingClass: PsiClass): Boolean {
  return !element.isConstructor
         && !element.hasModifierProperty(PsiModifier.ABSTRACT)
         && !element.hasModifierProperty(PsiModifier.STATIC)
         && AnnotationUtil.isAnnotated(element, MN_MANAGEMENT_METHODS, 0)
         && AnnotationUtil.isAnnotated(containingClass, "io.micronaut.management.endpoint.annotation.Endpoint", 0)
}

/**
 * Example: endpoint resource "health" and a selector first parameter named "name" give
 * "/health/{name}"; with no parameters the result is just the parent path.
 */
fun getManagementResourcePath(method: MnManagementMethod): String? {
  val builder = UrlMappingBuilder()

  builder.appendSegment(getParentResourcePath(method))

  val parameterList = (method.psiElement as PsiMethod).parameterList
  // Only the first parameter is examined as a possible selector; later parameters never add
  // segments.
  if (parameterList.parametersCount > 0) {
    val firstParam = parameterList.parameters[0]
    val selector = MnManagementSelector.META.getJamElement(firstParam)
    if (selector != null) {
      val name = firstParam?.name
      if (name != null) {
        builder.appendSegment("/{$name}")
      }
    }
  }

  return builder.buildOrNull()
}

fun getManagementResourcePath(endpoint: MnManagementEndpoint): String? {
  var path = endpoint.resourceValue
  // Example: "info" becomes "/info", while "/info" and null are returned unchanged.
  if (path != null && !path.startsWith("/")) {
    path = "/$path"
  }
  return path
}

private fun getParentResourcePath(method: MnManagementMethod): String? {
  val psiMethod = method.psiElement as PsiMethod
  val containingClass = psiMethod.containingClass ?: return null
  val endpoint = MnManagementEndpoint.META.getJamElement(containingClass) ?: return null
  return getManagementResourcePath(endpoint)
}
fun hasManagementImplicitRead(element: PsiElement): Boolean {
  return isManagementAnnotatedMethod(element)
}

fun hasManagementImplicitUsage(element: PsiElement): Boolean {
  // A class counts as used as soon as any one of its own methods is an annotated management
  // method.
  return isManagementAnnotatedMethod(element) || (element as? PsiClass)?.methods?.any { isManagementAnnotatedMethod(it) } == true
}

private fun isManagementAnnotatedMethod(element: PsiElement): Boolean {

  if (element is PsiMethod) {
    // Methods without any annotation are rejected before the more expensive bean-candidate and JAM
    // lookups.
    if (element.modifierList.annotations.isNotEmpty()) {
      val psiClass = element.containingClass ?: return false

      if (!psiClass.isBeanCandidateClass()) {
        return false
      } else if (!AnnotationUtil.isAnnotated(element, MN_MANAGEMENT_METHODS, 0)) {
        return false
      }

      // The class must also resolve to an endpoint JAM element, not merely be a bean candidate.
      return MnManagementEndpoint.META.getJamElement(psiClass) != null
    }
  }
  return false
}

fun getManagementPropertyPatterns(injection: UExpressionPattern<UExpression, *>): Array<ElementPattern<out UElement>> {
  // Matches string expressions passed as the "prefix" attribute of the Endpoint annotation.
  return arrayOf(injection.annotationParam("io.micronaut.management.endpoint.annotation.Endpoint", "prefix"))
}
}
