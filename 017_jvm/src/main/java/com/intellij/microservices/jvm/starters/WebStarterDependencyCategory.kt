package com.intellij.microservices.jvm.starters

/**
 * A group of the dependencies that a starter offers.
 */
open class WebStarterDependencyCategory(val title: String, open val dependencies: List<WebStarterDependency>)
