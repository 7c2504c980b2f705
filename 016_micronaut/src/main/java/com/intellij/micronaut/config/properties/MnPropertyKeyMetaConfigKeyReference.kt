package com.intellij.micronaut.config.properties

import com.intellij.micronaut.config.MnMetaConfigKeyManager
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.psi.PsiElement

/** A reference from the key of a property in a Micronaut properties file to the config key it sets. */
class MnPropertyKeyMetaConfigKeyReference(element: PsiElement, keyText: String) :
  MetaConfigKeyReference<PsiElement>(MnMetaConfigKeyManager.getInstance(), element, keyText)
