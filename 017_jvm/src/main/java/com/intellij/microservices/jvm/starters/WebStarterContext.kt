package com.intellij.microservices.jvm.starters

/**
 * The choices made in a starter: the server's options, the framework version and the dependencies.
 */
class WebStarterContext {
  var serverOptions: WebStarterServerOptions? = null
  var frameworkVersion: WebStarterFrameworkVersion? = null
  /**
   * Insertion order is kept; duplicates follow WebStarterDependency's equality.
   */
  val dependencies: MutableSet<WebStarterDependency> = LinkedHashSet()
}
