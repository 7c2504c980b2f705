package com.intellij.jpa.jpb.model.core.util

/** Whether the text begins and ends with the character, as a quoted text does ('a' is surrounded by '). */
fun String.isSurrounded(c: Char): Boolean = length >= 2 && startsWith(c) && endsWith(c)
