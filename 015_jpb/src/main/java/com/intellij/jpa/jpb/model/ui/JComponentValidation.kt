/*
 * Validators for Swing text fields that return a ValidationInfo tied to the field when its text
 * fails the check, or null when it passes.
 */
package com.intellij.jpa.jpb.model.ui

import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.util.NlsContexts
import javax.swing.text.JTextComponent

fun JTextComponent.nonBlank(@NlsContexts.DialogMessage message: String): ValidationInfo? =
    takeIf { it.text.isBlank() }?.run { ValidationInfo(message, this) }

/**
 * The whole text must match the regex, not just part of it.
 */
fun JTextComponent.matchRegex(regex: Regex, @NlsContexts.DialogMessage message: String): ValidationInfo? =
    takeIf { !it.text.matches(regex) }?.run { ValidationInfo(message, this) }

/**
 * Fails only when the whole text equals one of the words; the offending text goes to
 * messageProvider.
 */
fun JTextComponent.notContain(words: Collection<String>, messageProvider: (String) -> String): ValidationInfo? =
    takeIf { it.text in words }?.run { ValidationInfo(messageProvider(text), this) }
