package com.intellij.micronaut.jam.http

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.micronaut.jam.beans.MnStereotypeElement
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey
import javax.swing.Icon

/** A declarative HTTP client: an interface whose methods Micronaut implements as requests. */
class MnClient(ref: PsiElementRef<*>) : JamPsiClassMicronautBean(CLIENT, ref), MnStereotypeElement {
  val project: Project get() = psiElement.project

  /**
   * The URL or path that the client's requests start with: the value when it is a URL or a path (not a service id),
   * followed by the path attribute.
   */
  val resourceValue: String?
    get() {
      val annotation = annotation ?: return null
      // A value without "://" that does not start with "/" names a service, not a location, so it
      // adds nothing here. For example, value "/api" with path "/v1" gives "/api/v1", and value
      // "books-service" with path "/v1" gives "/v1".
      val value = AnnotationUtil.getDeclaredStringAttributeValue(annotation, "value")?.takeIf { it.contains("://") || it.startsWith("/") }
      val path = AnnotationUtil.getDeclaredStringAttributeValue(annotation, "path")
      // Null only when both parts are absent. The parts are joined as they stand, with no
      // separator added.
      return if (value == null && path == null) null else (value ?: "") + (path ?: "")
    }

  override fun getBeanIcon(isInDumbMode: Boolean): Icon = MicronautIcons.MicronautLogo

  companion object {
    private const val CLIENT = "io.micronaut.http.client.annotation.Client"

    /**
     * A sub key of the shared bean key, so clients also show up in a lookup of beans.
     */
    @JvmField
    val CLIENT_JAM_KEY: SemKey<MnClient> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnClient")

    @JvmField
    val META: JamClassMeta<MnClient> = JamClassMeta(null, ::MnClient, CLIENT_JAM_KEY)
  }
}
