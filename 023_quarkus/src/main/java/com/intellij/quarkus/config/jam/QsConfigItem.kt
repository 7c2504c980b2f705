/*
 * Wraps a field carrying the Quarkus ConfigItem annotation and resolves its configuration key
 * segment and default value from that annotation. The companion declares the name and defaultValue
 * attributes in an archetype, builds the annotation meta with it, and attaches the meta to
 * FIELD_META in init, before FIELD_META is used to create elements.
 */
package com.intellij.quarkus.config.jam

import com.intellij.cdi.jam.priority.Priority
import com.intellij.jam.JamBaseElement
import com.intellij.jam.JamService
import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamAttributeMeta
import com.intellij.jam.reflect.JamFieldMeta
import com.intellij.microservices.jvm.config.RelaxedNames
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiField

import java.util.Locale

class QsConfigItem(ref: PsiElementRef<*>) : JamBaseElement<PsiField>(ref) {
  val name: String
    get() {
      var name = ANNO_META.getAttribute<JamStringAttributeElement<out String>>(psiElement, NAME_ATTR_META).value
      // A missing name attribute is treated like the hyphenated element name marker, so both cases
      // derive the key from the field's own name.
      if (name == null) {
        name = "<<hyphenated element name>>"
      }
      if (name == "<<hyphenated element name>>") {
        // The field name goes through camelCaseToHyphen and is then lowercased with the default
        // locale.
        val hyphened: String = RelaxedNames.camelCaseToHyphen(psiElement.name)
        name = hyphened.lowercase(Locale.getDefault())
      }
      else if (name == "<<parent>>") {
        // The parent marker maps to an empty segment, so this item adds no name of its own to the
        // key.
        name = ""
      }
      return name
    }

  val defaultValue: String?
    get() = ANNO_META.getAttribute<JamStringAttributeElement<out String>>(psiElement, DEFAULT_VALUE_ATTR_META).value

  companion object {
    private val JAM_ANNO_META_KEY = Priority.JAM_ANNOTATION_KEY.subKey<JamAnnotationMeta>("QsConfigItem")
    private val META_KEY = JamService.JAM_ELEMENT_KEY.subKey<QsConfigItem>("QsConfigItem")
    val FIELD_META = JamFieldMeta(null, ::QsConfigItem, META_KEY)
    private val NAME_ATTR_META = JamAttributeMeta.singleString("name")
    private val DEFAULT_VALUE_ATTR_META = JamAttributeMeta.singleString("defaultValue")

    private val ARCHETYPE: JamAnnotationArchetype = JamAnnotationArchetype()
      .addAttribute(NAME_ATTR_META)
      .addAttribute(DEFAULT_VALUE_ATTR_META)
    private val ANNO_META = JamAnnotationMeta("io.quarkus.runtime.annotations.ConfigItem", ARCHETYPE, JAM_ANNO_META_KEY)

    init {
      FIELD_META.addAnnotation(ANNO_META)
    }
  }
}
