/*
 * Holds a private file-level logger tagged with the LuxRenderer class.
 */
package com.jetbrains.thinclient.lux.rendering

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(LuxRenderer::class.java)
