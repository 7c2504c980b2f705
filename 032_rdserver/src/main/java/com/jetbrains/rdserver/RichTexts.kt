package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.ide.model.uiautomation.RichText
import java.awt.Color
import java.awt.Font

/** This text as rich text in one run, in [foreground] (null: the default colour) and a plain font. */
fun String.toRichText(foreground: Color? = null): RichText = RichText(listOf(RichText.Part(this, foreground, Font.PLAIN)))

/** This text as rich text in one run, in the colour and font style of [attributes]. */
fun String.toRichText(attributes: SimpleTextAttributes): RichText =
  RichText(listOf(RichText.Part(this, attributes.fgColor, attributes.style)))

/** This text, which may hold a mnemonic marker, as rich text for a menu item. */
fun String.toRichAttributedText(): RichText = replace("&", "").toRichText()
