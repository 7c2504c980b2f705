/*
 * Defines one package-wide logger whose category is the FrameSource class.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

internal val log: Logger = logger<FrameSource>()
