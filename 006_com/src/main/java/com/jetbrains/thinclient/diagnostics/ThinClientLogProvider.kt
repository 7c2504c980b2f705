/*
 * Holds a module-wide logger registered under ThinClientLogProvider's class.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(ThinClientLogProvider::class.java)
