package com.intellij.micronaut.jam.data

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamBaseElement
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A Micronaut Data entity: a class mapped to a table or document collection. */
class MnDataMappedEntity(ref: PsiElementRef<*>) : JamBaseElement<PsiClass>(ref) {
  /** The name of the table or collection: the annotation's value, else the class name. */
  val entityName: String?
    get() = psiElement?.let { AnnotationUtil.findAnnotation(it, MAPPED_ENTITY) }
      ?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "value") }?.takeIf { it.isNotEmpty() }
            ?: psiElement?.name

  companion object {
    /**
     * An empty value counts as absent, so entityName falls back to the class name: value "" on
     * class Book gives Book. It is null when the class is gone or unnamed.
     */
    private const val MAPPED_ENTITY = "io.micronaut.data.annotation.MappedEntity"

    @JvmField
    val META: JamClassMeta<MnDataMappedEntity> = JamClassMeta(null, ::MnDataMappedEntity, SemKey.createKey<MnDataMappedEntity>("MnDataMappedEntity"))
  }
}
