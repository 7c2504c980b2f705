package com.intellij.microservices.jvm.starters

/**
 * What a starter's server offers: the framework versions and the dependencies by category.
 */
data class WebStarterServerOptions(
  val frameworkVersions: List<WebStarterFrameworkVersion>,
  val dependenciesPerCategory: List<WebStarterDependencyCategory>,
)
