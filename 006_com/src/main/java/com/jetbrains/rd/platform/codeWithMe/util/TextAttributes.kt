package com.jetbrains.rd.platform.codeWithMe.util

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RdTextAttributes
import java.awt.Color

/** The platform's text attributes of the protocol's. */
fun RdTextAttributes.toInstance(): SimpleTextAttributes = SimpleTextAttributes(style, foreground?.let(::Color))
