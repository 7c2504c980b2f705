/*
 * Exposes a client generator's title through an internal extension property.
 */
package com.intellij.microservices.ui.flat

import com.intellij.microservices.client.generator.ClientGenerator

internal val ClientGenerator.clientGeneratorTitle: String
  get() = title
