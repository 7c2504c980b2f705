// Stand-in for the host's microservices plug-in: AvailableClientSettings, the options a client generator offers and the chosen ones.
package com.intellij.microservices.client.generator

class AvailableClientSettings(
  val actualClientSettings: ClientGeneratorSetting,
  val frameworkLanguages: Set<String> = emptySet(),
  val frameworkVersions: Set<String> = emptySet(),
  val boilerplateAvailable: Boolean = false,
)
