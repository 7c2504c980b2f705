package com.intellij.microservices.jvm.starters

/**
 * A dependency that a framework starter offers, known by its id.
 */
open class WebStarterDependency(val id: String)
