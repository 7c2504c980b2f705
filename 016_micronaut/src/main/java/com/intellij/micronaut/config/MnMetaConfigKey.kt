package com.intellij.micronaut.config

import com.intellij.microservices.jvm.config.AbstractMetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiType

/** A Micronaut config key: a property of a configuration properties bean, by its full name. */
class MnMetaConfigKey(name: String, declaration: PsiElement, type: PsiType?) :
  AbstractMetaConfigKey(name, declaration, type, MetaConfigKey.AccessType.forPsiType(type)) {
  /**
   * Every Micronaut key returns the same application-level manager, which supplies the relaxed
   * name binding.
   */
  override fun getManager(): MetaConfigKeyManager = MnMetaConfigKeyManager.getInstance()
}
