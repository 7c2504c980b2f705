package com.intellij.micronaut.highlighting.beans

import com.intellij.micronaut.jam.beans.MnBeanDefinition
import com.intellij.micronaut.provider.beans.isBeanMappedClass
import com.intellij.micronaut.provider.beans.isMicronautTest
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiClass

/**
 * Records are never offered injection, even when bean-mapped or a Micronaut test.
 */
internal fun isSuitableForInjection(psiClass: PsiClass) =
  !psiClass.isRecord && (isBeanMappedClass(psiClass) || isMicronautTest(psiClass))

internal fun getBeanName(bean: MnBeanDefinition): String =
  bean.beanType?.presentableText?.let {
    // The name drops generic arguments after lowering the first letter, so "List<String>" becomes
    // "list".
    StringUtil.decapitalize(it).let { name -> StringUtil.substringBefore(name, "<") ?: name }
  }.orEmpty()

internal fun getBeanLocation(bean: MnBeanDefinition, name: String): String? {
  val typeName = getBeanName(bean)
  // Null means the requested name already equals the type-derived name.
  return if (typeName != name) StringUtil.capitalize(typeName) else null
}
