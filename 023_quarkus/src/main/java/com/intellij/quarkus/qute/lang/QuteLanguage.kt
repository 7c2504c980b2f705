package com.intellij.quarkus.qute.lang

import com.intellij.lang.Language

/**
 * The Qute template language.
 */
object QuteLanguage : Language("Qute")
