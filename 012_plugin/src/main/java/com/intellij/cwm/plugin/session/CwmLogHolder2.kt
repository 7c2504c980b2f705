/*
 * Holds a shared logger whose category comes from LicenseService, not from this object.
 */
package com.intellij.cwm.plugin.session

import com.intellij.openapi.diagnostic.Logger

object CwmLogHolder2 {
    val log = Logger.getInstance(LicenseService::class.java)
}
