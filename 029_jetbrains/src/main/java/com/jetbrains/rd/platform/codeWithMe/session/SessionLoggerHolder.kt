/*
 * Holds the shared logger named after the PollingService class.
 */
package com.jetbrains.rd.platform.codeWithMe.session

import com.intellij.openapi.diagnostic.Logger

val pollingServiceLog: Logger = Logger.getInstance(PollingService::class.java)
