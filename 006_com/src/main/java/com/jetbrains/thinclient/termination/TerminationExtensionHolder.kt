/*
 * Holds the extension point name typed for TerminationCustomizer extensions.
 */
package com.jetbrains.thinclient.termination

import com.intellij.openapi.extensions.ExtensionPointName

internal object TerminationExtensionHolder {
  val extensionPoint = ExtensionPointName.create<TerminationCustomizer>("")
}
