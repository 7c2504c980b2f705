package com.intellij.microservices.jvm.dependencies

import com.intellij.microservices.jvm.starters.WebStarterFrameworkVersion

/**
 * A version of a framework that a starter offers, with its parsed version.
 */
class FrameworkVersion(id: String, title: String, val version: Version, val snapshot: Boolean) : WebStarterFrameworkVersion(id, title, false)
