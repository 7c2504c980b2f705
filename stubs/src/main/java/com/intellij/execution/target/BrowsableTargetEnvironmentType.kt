// Stand-in for the host platform's BrowsableTargetEnvironmentType.
package com.intellij.execution.target

interface BrowsableTargetEnvironmentType {
  interface ConfigurableCurrentConfigurationProvider {
    fun getCurrentConfiguration(): TargetEnvironmentConfiguration
  }
}
