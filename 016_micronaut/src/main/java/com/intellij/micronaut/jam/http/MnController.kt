package com.intellij.micronaut.jam.http

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.micronaut.MicronautIcons
import com.intellij.micronaut.jam.beans.JamPsiClassMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.micronaut.jam.beans.MnStereotypeElement
import com.intellij.micronaut.jam.beans.withStereotypes
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey
import javax.swing.Icon

/** A controller: a bean whose methods handle HTTP requests under the controller's path. */
class MnController(annotationFqn: String, ref: PsiElementRef<*>) : JamPsiClassMicronautBean(annotationFqn, ref), MnStereotypeElement {
  /**
   * The annotation name goes to the bean base, which reads the attributes below from that
   * annotation.
   */
  constructor(annotationFqn: String, psiClass: PsiClass) : this(annotationFqn, PsiElementRef.real(psiClass))

  val project: Project get() = psiElement.project

  /** The path of the controller (the annotation's value). */
  val resourceValue: String?
    get() = annotation?.let { AnnotationUtil.getDeclaredStringAttributeValue(it, "value") }

  /**
   * Empty when the annotation is absent or lists no media types. The same holds for consumes.
   */
  val produces: List<String> get() = annotation?.let { AnnotationUtil.getStringAttributeValues(it, "produces") } ?: emptyList()

  val consumes: List<String> get() = annotation?.let { AnnotationUtil.getStringAttributeValues(it, "consumes") } ?: emptyList()

  override fun getBeanIcon(isInDumbMode: Boolean): Icon = MicronautIcons.MicronautLogo

  companion object {
    private const val CONTROLLER = "io.micronaut.http.annotation.Controller"

    /**
     * A sub key of the shared bean key, so controllers also show up in a lookup of beans.
     */
    @JvmField
    val JAM_KEY: SemKey<MnController> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnController")

    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiClass, MnController>> = SemKey.createKey("MnControllerMeta")

    /**
     * Elements made by this meta always read the Controller annotation itself, whatever annotation
     * found the class.
     */
    @JvmField
    val META: JamClassMeta<MnController> = JamClassMeta(null, { ref -> MnController(CONTROLLER, ref) }, JAM_KEY)

    /** The annotations that make a class a controller in the module, custom stereotypes included. */
    @JvmStatic
    fun getControllerAnnotations(module: Module?): List<String> = withStereotypes(module, listOf(CONTROLLER))
  }
}
