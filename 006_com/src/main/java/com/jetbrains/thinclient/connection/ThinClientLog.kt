/*
 * Holds a file-private logger registered under ClientArgsHelper's class name.
 */
@file:JvmName("ThinClientLog")

package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger

private val log: Logger = Logger.getInstance(ClientArgsHelper::class.java)
