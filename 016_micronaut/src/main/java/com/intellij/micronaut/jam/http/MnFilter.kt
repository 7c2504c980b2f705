package com.intellij.micronaut.jam.http

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** An HTTP filter: a bean that handles the requests whose paths match its patterns. */
class MnFilter(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(FILTER, ref) {
  /** The path patterns of the requests that the filter handles. */
  val patterns: List<String>
    get() = annotation?.let { AnnotationUtil.getStringAttributeValues(it, "value") + AnnotationUtil.getStringAttributeValues(it, "patterns") }
            ?: emptyList()

  companion object {
    private const val FILTER = "io.micronaut.http.annotation.Filter"

    // A sub key of the shared bean key. The patterns getter puts value entries before patterns
    // entries and keeps duplicates.
    @JvmField
    val META: JamClassMeta<MnFilter> = JamClassMeta(null, ::MnFilter, JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnFilter"))
  }
}
