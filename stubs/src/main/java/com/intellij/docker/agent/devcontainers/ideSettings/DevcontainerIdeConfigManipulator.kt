// Stand-in for the Docker plug-in's DevcontainerIdeConfigManipulator: adds IDE customizations to devcontainer.json text.
package com.intellij.docker.agent.devcontainers.ideSettings

import com.jetbrains.gateway.ssh.IntelliJPlatformProduct

class DevcontainerIdeConfigManipulator(private val text: String) {
  /** The text with a customizations.jetbrains section naming [product] as the backend, right after the opening brace. */
  fun addCustomizations(product: IntelliJPlatformProduct): String {
    val brace = text.indexOf('{')
    if (brace < 0 || Regex("\"jetbrains\"\\s*:").containsMatchIn(text)) return text
    val rest = text.substring(brace + 1)
    val separator = if (rest.trimStart().startsWith("}")) "" else ","
    val section = "\n\t\"customizations\": {\n\t\t\"jetbrains\": {\n\t\t\t\"backend\": \"${product.ideName}\"\n\t\t}\n\t}$separator"
    return text.substring(0, brace + 1) + section + rest
  }
}
