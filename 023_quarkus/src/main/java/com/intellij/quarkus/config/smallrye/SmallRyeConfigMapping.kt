package com.intellij.quarkus.config.smallrye

import com.intellij.cdi.jam.priority.Priority
import com.intellij.jam.JamBaseElement
import com.intellij.jam.JamEnumAttributeElement
import com.intellij.jam.JamService
import com.intellij.jam.JamStringAttributeElement
import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.jam.reflect.JamAttributeMeta
import com.intellij.jam.reflect.JamClassMeta
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef

/**
 * JAM element of an interface annotated with SmallRye's ConfigMapping: its methods are config keys under
 * the prefix.
 */
class SmallRyeConfigMapping private constructor(ref: PsiElementRef<*>) : JamBaseElement<PsiClass>(ref) {
  /** How the mapping turns method names into key names. */
  enum class NamingStrategy { VERBATIM, KEBAB_CASE, SNAKE_CASE }

  /**
   * An annotation without a prefix reads as the empty string, never null.
   */
  val prefix: String
    get() = ANNO_META.getAttribute<JamStringAttributeElement<out String>>(psiElement, PREFIX_ATTR_META).value ?: ""

  /** Null when the annotation does not set it. */
  val namingStrategy: NamingStrategy?
    get() = ANNO_META.getAttribute<JamEnumAttributeElement<NamingStrategy>>(psiElement, NAMING_STRATEGY_ATTR_META).value

  companion object {
    private val JAM_ANNO_META_KEY = Priority.JAM_ANNOTATION_KEY.subKey<JamAnnotationMeta>("SmallRyeConfigMapping")
    private val META_KEY = JamService.JAM_ELEMENT_KEY.subKey<SmallRyeConfigMapping>("SmallRyeConfigMapping")
    val CLASS_META: JamClassMeta<SmallRyeConfigMapping> = JamClassMeta(null, ::SmallRyeConfigMapping, META_KEY)
    private val PREFIX_ATTR_META = JamAttributeMeta.singleString("prefix")
    private val NAMING_STRATEGY_ATTR_META = JamAttributeMeta.singleEnum("namingStrategy", NamingStrategy::class.java)

    /**
     * The archetype lists the attributes that ANNO_META can read through getAttribute.
     */
    private val ARCHETYPE: JamAnnotationArchetype = JamAnnotationArchetype()
      .addAttribute(PREFIX_ATTR_META)
      .addAttribute(NAMING_STRATEGY_ATTR_META)
    private val ANNO_META = JamAnnotationMeta("io.smallrye.config.ConfigMapping", ARCHETYPE, JAM_ANNO_META_KEY)

    /**
     * Companion properties initialize in source order, so ANNO_META and the attribute metas it
     * needs must stay above this block; otherwise they would still be null here.
     */
    init {
      CLASS_META.addAnnotation(ANNO_META)
    }
  }
}
