package com.intellij.micronaut.jam.http.binding

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamParameterMeta
import com.intellij.microservices.url.parameters.PathVariableSem
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiParameter
import com.intellij.semantic.SemKey

/** A parameter bound to a variable of the request path. */
class MnPathVariable(ref: PsiElementRef<*>) : MnParameterBinding(ref, ANNOTATION) {
  val name: String? get() = attribute("name")

  /** The value used when the path has none. */
  fun getDefaultValue(): String? = attribute("defaultValue")

  companion object {
    private const val ANNOTATION = "io.micronaut.http.annotation.PathVariable"

    @JvmField
    val META: JamParameterMeta<MnPathVariable> = JamParameterMeta(null, ::MnPathVariable, SemKey.createKey<MnPathVariable>("MnPathVariable"))

    /**
     * The path variable that a parameter takes by its name alone, or by the name its PathVariable annotation gives;
     * null for parameters bound to something else.
     */
    @JvmStatic
    fun createAnnotationlessPathVariableSem(parameter: PsiParameter): PathVariableSem? {
      val annotations = parameter.annotations.mapNotNull { it.qualifiedName }
      // Any other Micronaut HTTP annotation, such as QueryValue or Body, binds the parameter
      // elsewhere, so the parameter is not a path variable.
      if (annotations.any { it.startsWith("io.micronaut.http.annotation.") && it != ANNOTATION }) return null
      val explicit = AnnotationUtil.findAnnotation(parameter, ANNOTATION)?.let {
        // value takes precedence over name. An empty or absent result falls back to the
        // parameter's name below.
        AnnotationUtil.getDeclaredStringAttributeValue(it, "value") ?: AnnotationUtil.getDeclaredStringAttributeValue(it, "name")
      }
      // For example, @PathVariable("id") Long bookId gives "id", and an unannotated bookId gives
      // "bookId". A parameter with no name gives null.
      val name = explicit?.takeIf { it.isNotEmpty() } ?: parameter.name ?: return null
      return object : PathVariableSem {
        override val name: String = name
      }
    }
  }
}
