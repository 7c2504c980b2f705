/*
 * Declares a file-private logger under BackendLanguageAndRegionSettingsListener's logging
 * category.
 */
package com.jetbrains.rdserver.settings

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

private val logger: Logger = logger<BackendLanguageAndRegionSettingsListener>()
