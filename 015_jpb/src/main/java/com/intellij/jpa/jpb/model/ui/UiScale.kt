package com.intellij.jpa.jpb.model.ui

import com.intellij.ui.scale.JBUIScale

/** The size for the current UI scale. */
fun getScaled(size: Int): Int = JBUIScale.scale(size)
