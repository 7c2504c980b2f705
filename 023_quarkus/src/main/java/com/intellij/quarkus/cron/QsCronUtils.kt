/*
 * Helpers for cron values in Quarkus scheduling: spotting a cron argument of the Scheduled
 * annotation, telling literal values from placeholders, and reading the properties value a
 * placeholder points to.
 */
package com.intellij.quarkus.cron

import com.intellij.lang.properties.psi.Property
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.QsConfigPlaceholderReference
import com.intellij.util.text.PlaceholderTextRanges
import org.jetbrains.uast.UAnnotationUtils
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.toUElement

fun isQsScheduledCronValue(psiElement: PsiElement): Boolean {
  val module = ModuleUtilCore.findModuleForPsiElement(psiElement)
  if (!QuarkusUtils.hasQuarkusLibrary(module)) return false

  val uHostElement = psiElement.toUElement()
  val (uAnnotation, annotationParamName) = UAnnotationUtils.getContainingUAnnotationEntry(uHostElement) ?: return false

  // A null name stands for the annotation's default parameter and passes; any named parameter
  // other than cron rejects the element.
  if (annotationParamName != null && "cron" != annotationParamName) return false
  val psiAnnotation = uAnnotation.javaPsi ?: return false
  return !psiAnnotation.project.isDefault
         && psiAnnotation.qualifiedName == "io.quarkus.scheduler.Scheduled"
         && uHostElement is UExpression
}

/**
 * A value opening with a brace is never simple; otherwise it is simple only when no
 * brace-delimited placeholder range is found, so "0 15 10 * * ?" counts as simple.
 */
fun isSimpleValue(value: String?): Boolean {
  if (value == null) return false
  if (value.startsWith("{")) return false

  return PlaceholderTextRanges.getPlaceholderRanges(value, "{", "}").isEmpty()
}

/**
 * Yields null when there is no QsConfigPlaceholderReference, when the first one does not resolve,
 * or when its target is not a properties Property.
 */
fun qsPropertyReferenceValue(psiElement: PsiElement): String? {
  return psiElement.references
    .filterIsInstance<QsConfigPlaceholderReference>()
    .firstOrNull()?.resolve()
    .let { it as? Property }?.value
}
