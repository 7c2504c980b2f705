/*
 * A message-queue vendor's display name and optional icon; equality compares both.
 */
package com.intellij.microservices.ui.diagrams.model

import com.intellij.openapi.util.NlsSafe
import javax.swing.Icon

internal data class MQVendor(@NlsSafe val name: String, val icon: Icon?)
