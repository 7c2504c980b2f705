package com.intellij.micronaut.run

import com.intellij.codeInsight.TailType
import com.intellij.microservices.jvm.config.properties.AutoPopupTailTypes

/**
 * Completion tail that inserts '=' after an accepted item.
 */
private val EQUAL_TAIL: TailType = AutoPopupTailTypes.charType('=')
