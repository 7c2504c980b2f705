/*
 * Wraps a class carrying the Quarkus ConfigRoot annotation and computes its configuration prefix,
 * which always starts with quarkus. The name getter uses the annotation's name attribute or, when
 * that is blank, derives a name from the class name and the phase attribute. deriveName strips
 * known suffixes recursively before hyphenating. The companion builds the name and phase archetype
 * and attaches the annotation to CLASS_META at init.
 */
package com.intellij.quarkus.config.jam

import com.intellij.cdi.jam.priority.Priority
import com.intellij.jam.JamBaseElement
import com.intellij.jam.JamEnumAttributeElement
import com.intellij.jam.JamService
import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamAttributeMeta
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.microservices.jvm.config.RelaxedNames
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef

import java.util.Locale

class QsConfigRoot private constructor(ref: PsiElementRef<*>) : JamBaseElement<PsiClass>(ref) {
  /**
   * BUILD_AND_RUN_TIME_FIXED shares the BuildTime suffix, so both build phases strip the same
   * class-name ending.
   */
  enum class ConfigPhase(val suffix: String) {
    RUN_TIME("RunTime"),
    BUILD_TIME("BuildTime"),
    BUILD_AND_RUN_TIME_FIXED("BuildTime");
  }

  val name: String
    get() {
      var name = ANNO_META.getAttribute<JamStringAttributeElement<out String>>(psiElement, NAME_ATTR_META).value
      // The parent marker yields only the bare quarkus prefix, with no trailing segment.
      if (name == "<<parent>>") {
        return "quarkus"
      }
      if (name.isNullOrBlank()) {
        // An unset phase counts as BUILD_TIME, so a class ending in BuildTime loses that suffix.
        val phase: ConfigPhase = ANNO_META.getAttribute<JamEnumAttributeElement<ConfigPhase>>(psiElement, PHASE_ATTR_META).value ?: ConfigPhase.BUILD_TIME
        // The !! throws for a class with no name, such as an anonymous class.
        name = deriveName(psiElement.name!!, phase)
      }
      return "quarkus.$name"
    }

  /**
   * Suffixes are matched case-insensitively and removed repeatedly. For example,
   * HttpBuildTimeConfig with BUILD_TIME loses Config (6 characters) to become HttpBuildTime, then
   * loses BuildTime to become Http, which is hyphenated and lowercased.
   */
  private fun deriveName(className: String, configPhase: ConfigPhase): String {
    val nameInLowerCase = className.lowercase(Locale.getDefault())
    // Configuration does not end with config, so it needs its own branch below, which removes 13
    // characters.
    if (nameInLowerCase.endsWith("Config".lowercase(Locale.getDefault()))) {
      return deriveName(className.substring(0, className.length - 6), configPhase)
    }
    else if (nameInLowerCase.endsWith("Configuration".lowercase(Locale.getDefault()))) {
      return deriveName(className.substring(0, className.length - 13), configPhase)
    }
    else if (nameInLowerCase.endsWith(configPhase.suffix.lowercase(Locale.getDefault()))) {
      // A name made only of a suffix, such as Config, reduces to an empty string, and the
      // recursion then ends in the final branch.
      return deriveName(className.substring(0, className.length - configPhase.suffix.length), configPhase)
    }
    else {
      return RelaxedNames.camelCaseToHyphen(className).lowercase(Locale.getDefault())
    }
  }

  companion object {
    private val JAM_ANNO_META_KEY = Priority.JAM_ANNOTATION_KEY.subKey<JamAnnotationMeta>("QsConfigRoot")
    private val META_KEY = JamService.JAM_ELEMENT_KEY.subKey<QsConfigRoot>("QsConfigRoot")
    val CLASS_META: JamClassMeta<QsConfigRoot> = JamClassMeta(null, ::QsConfigRoot, META_KEY)
    private val NAME_ATTR_META = JamAttributeMeta.singleString("name")
    private val PHASE_ATTR_META = JamAttributeMeta.singleEnum("phase", ConfigPhase::class.java)

    private val ARCHETYPE: JamAnnotationArchetype = JamAnnotationArchetype()
      .addAttribute(NAME_ATTR_META)
      .addAttribute(PHASE_ATTR_META)
    private val ANNO_META = JamAnnotationMeta("io.quarkus.runtime.annotations.ConfigRoot", ARCHETYPE, JAM_ANNO_META_KEY)

    init {
      CLASS_META.addAnnotation(ANNO_META)
    }
  }
}
