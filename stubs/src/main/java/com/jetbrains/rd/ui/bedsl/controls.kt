// Stand-in for the rd UI DSL's buttons and links.
package com.jetbrains.rd.ui.bedsl

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.rd.util.lifetime.Lifetime

class BeButton(text: String, val action: () -> Unit) : BeControl("button", text)

fun button(text: String, lifetime: Lifetime, action: () -> Unit): BeControl = BeButton(text, action)

fun link(text: String, lifetime: Lifetime, action: () -> Unit): BeLink = BeLink(text, action)

/** A link that opens [url] in the browser when followed. */
fun link(text: String, lifetime: Lifetime, url: String): BeLink = BeLink(text) { com.intellij.ide.BrowserUtil.browse(url) }
