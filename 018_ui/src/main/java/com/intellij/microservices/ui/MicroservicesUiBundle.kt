package com.intellij.microservices.ui

/**
 * Resource bundle base name; message keys used by the diagram classes resolve against this file.
 */
private const val PATH_TO_BUNDLE: String = "messages.MicroservicesUiBundle"
