package com.intellij.micronaut.jam.cache.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiArrayInitializerMemberValue
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiAnnotation
import com.intellij.semantic.SemKey

/** A PutOperations container of several CachePut operations. */
class MnCachePutOperations(ref: PsiElementRef<*>) : JamBaseElement<PsiMember>(ref) {
  /** The operations that the container holds. */
  val operations: List<MnCachePut>
    get() {
      // A member without the container gives an empty list.
      val container = psiElement?.let { AnnotationUtil.findAnnotation(it, "io.micronaut.cache.annotation.PutOperations") } ?: return emptyList()
      // Without a declared value attribute there are no operations.
      val value: PsiAnnotationMemberValue = container.findDeclaredAttributeValue("value") ?: return emptyList()
      // value may hold one annotation without array braces, so a single value is wrapped in a
      // list.
      val items = if (value is PsiArrayInitializerMemberValue) value.initializers.toList() else listOf(value)
      // Non-annotation entries are dropped; each nested annotation becomes its own operation,
      // built anew on each read.
      return items.filterIsInstance<PsiAnnotation>().map { MnCachePut(it) }
    }

  companion object {
    @JvmField
    val META: JamMemberMeta<PsiMember, MnCachePutOperations> = JamMemberMeta(null, SemKey.createKey<MnCachePutOperations>("MnCachePutOperations")) { ref -> MnCachePutOperations(ref) }
  }
}
