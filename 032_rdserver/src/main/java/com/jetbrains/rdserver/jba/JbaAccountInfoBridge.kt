package com.jetbrains.rdserver.jba

import com.intellij.ui.JBAccountInfoService

/**
 * Internal interface that adds nothing to JBAccountInfoService beyond extending it.
 */
internal interface JbaAccountInfoBridge : JBAccountInfoService
