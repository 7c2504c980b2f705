package com.intellij.microservices.jvm.config

import com.intellij.psi.PsiReference

/**
 * A reference to a placeholder such as `${key}` inside a config value; such references are checked
 * on their own and never reported as unresolved values.
 */
interface ConfigPlaceholderReference : PsiReference
