package com.intellij.micronaut.jam.management

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.micronaut.jam.beans.MnStereotypeElement
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey
import javax.swing.Icon

/** A management endpoint: a bean whose operations are served under the endpoint's id. */
class MnManagementEndpoint(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(ENDPOINT, ref), MnStereotypeElement {
  /** The endpoint's id (the annotation's value, or its id attribute). */
  val resourceValue: String?
    get() = annotation?.let {
      // value wins over id when both are declared. Only declared values are read, so the result is
      // null when neither is written or the annotation is absent.
      AnnotationUtil.getDeclaredStringAttributeValue(it, "value") ?: AnnotationUtil.getDeclaredStringAttributeValue(it, "id")
    }

  override fun getBeanIcon(isInDumbMode: Boolean): Icon = MicronautIcons.MicronautLogo

  companion object {
    private const val ENDPOINT = "io.micronaut.management.endpoint.annotation.Endpoint"

    @JvmField
    val JAM_KEY: SemKey<MnManagementEndpoint> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnManagementEndpoint")

    @JvmField
    val META: JamClassMeta<MnManagementEndpoint> = JamClassMeta(null, ::MnManagementEndpoint, JAM_KEY)
  }
}
