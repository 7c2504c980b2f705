/*
 * Represents a class carrying the Quarkus ConfigGroup annotation as a JAM element that exposes no
 * attributes, so its annotation meta has no archetype. The constructor is private, so elements are
 * built only through CLASS_META, which the init block links to the annotation.
 */
package com.intellij.quarkus.config.jam

import com.intellij.cdi.jam.priority.Priority
import com.intellij.jam.JamBaseElement
import com.intellij.jam.JamService
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef

class QsConfigGroup private constructor(ref: PsiElementRef<*>) : JamBaseElement<PsiClass>(ref) {

  companion object {
    private val JAM_ANNO_META_KEY = Priority.JAM_ANNOTATION_KEY.subKey<JamAnnotationMeta>("QsConfigGroup")
    private val META_KEY = JamService.JAM_ELEMENT_KEY.subKey<QsConfigGroup>("QsConfigGroup")
    val CLASS_META = JamClassMeta(null, ::QsConfigGroup, META_KEY)
    private val ANNO_META = JamAnnotationMeta("io.quarkus.runtime.annotations.ConfigGroup", null, JAM_ANNO_META_KEY)

    init {
      CLASS_META.addAnnotation(ANNO_META)
    }
  }
}
