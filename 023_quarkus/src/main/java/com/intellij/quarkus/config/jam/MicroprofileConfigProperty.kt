/*
 * Models a method carrying the MicroProfile ConfigProperty annotation as a JAM element, so callers
 * can read the property name from that annotation. The companion declares the name and
 * defaultValue string attributes in an archetype, builds the annotation meta from it, and attaches
 * that meta to METHOD_META in its init block.
 */
package com.intellij.quarkus.config.jam

import com.intellij.cdi.jam.priority.Priority
import com.intellij.jam.JamBaseElement
import com.intellij.jam.JamService
import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamMethodMeta
import com.intellij.jam.reflect.JamAttributeMeta
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod

class MicroprofileConfigProperty(ref: PsiElementRef<*>) : JamBaseElement<PsiMethod>(ref) {
  /**
   * Re-reads the name attribute on every access and returns it as is, possibly null, with no key
   * derived from the method name.
   */
  val name: String? get() = ANNO_META.getAttribute<JamStringAttributeElement<out String>>(psiElement, NAME_ATTR_META).value

  companion object {
    private val JAM_ANNO_META_KEY = Priority.JAM_ANNOTATION_KEY.subKey<JamAnnotationMeta>("MicroprofileConfigProperty")
    private val META_KEY = JamService.JAM_ELEMENT_KEY.subKey<MicroprofileConfigProperty>("MicroprofileConfigProperty")
    val METHOD_META = JamMethodMeta(null, ::MicroprofileConfigProperty, META_KEY)
    private val NAME_ATTR_META = JamAttributeMeta.singleString("name")
    private val DEFAULT_VALUE_ATTR_META = JamAttributeMeta.singleString("defaultValue")

    private val ARCHETYPE: JamAnnotationArchetype = JamAnnotationArchetype()
      .addAttribute(NAME_ATTR_META)
      .addAttribute(DEFAULT_VALUE_ATTR_META)
    private val ANNO_META = JamAnnotationMeta("org.eclipse.microprofile.config.inject.ConfigProperty", ARCHETYPE, JAM_ANNO_META_KEY)

    init {
      // Runs when the companion is first loaded, so METHOD_META is tied to the annotation before
      // any caller can use it.
      METHOD_META.addAnnotation(ANNO_META)
    }
  }
}
