/*
 * Shares one LogCategory-keyed Logger; Java sees it via ThinClientLog.
 */
@file:JvmName("ThinClientLog")

package com.jetbrains.thinclient.connection.logging

import com.intellij.openapi.diagnostic.Logger

val log: Logger = Logger.getInstance(LogCategory::class.java)
