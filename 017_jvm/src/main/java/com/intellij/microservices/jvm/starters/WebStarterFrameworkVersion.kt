package com.intellij.microservices.jvm.starters

/**
 * A version of a framework that a starter offers.
 */
open class WebStarterFrameworkVersion(val id: String, val title: String, val isDefault: Boolean)
