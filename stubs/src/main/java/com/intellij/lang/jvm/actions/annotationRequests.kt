// Stand-in for the host platform's annotation request factories.
@file:JvmName("AnnotationRequests")

package com.intellij.lang.jvm.actions

import com.intellij.psi.PsiAnnotation

fun annotationRequest(fqn: String): AnnotationRequest = object : AnnotationRequest {
  override fun getQualifiedName(): String = fqn
}

/** A request to add an annotation like the given one. */
fun annotationRequest(annotation: PsiAnnotation): AnnotationRequest = annotationRequest(annotation.qualifiedName ?: "")
