/*
 * Provides one top-level Logger, obtained for the ThinClientLog class, for shared use.
 */
package com.jetbrains.thinclient.logging

import com.intellij.openapi.diagnostic.Logger

val logger: Logger = Logger.getInstance(ThinClientLog::class.java)
