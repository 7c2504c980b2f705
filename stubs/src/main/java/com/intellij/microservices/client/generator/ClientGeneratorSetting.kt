// Stand-in for the host's microservices plug-in: ClientGeneratorSetting, the chosen options of a client generator.
package com.intellij.microservices.client.generator

class ClientGeneratorSetting(var frameworkLanguage: String? = null, var frameworkVersion: String? = null, var boilerplate: Boolean = false)
