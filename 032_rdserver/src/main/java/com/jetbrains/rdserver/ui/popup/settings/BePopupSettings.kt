/*
 * Declares a file-level logger keyed to the BePopupSettings class.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(BePopupSettings::class.java)
