// Stand-in for the host platform's PersistentTargetEnvironmentConfiguration.
package com.intellij.execution.target

interface PersistentTargetEnvironmentConfiguration {
  val isPersistent: Boolean
}
