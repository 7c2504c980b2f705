/*
 * Holds the directive words and token types used to spot YAML files that opt out of Kubernetes
 * handling.
 */
package com.intellij.kubernetes

import com.intellij.psi.tree.IElementType
import org.jetbrains.yaml.YAMLTokenTypes

object K8sYamlMappings {
  val NO_K8S_DIRECTIVES: List<String> = listOf("nonk8s", "nonkubernetes")
  /**
   * A directive must follow whitespace or a non-word character and be followed by one or by the
   * end of the text, so "# nonk8s" matches but "xnonk8s" does not.
   */
  val NO_K8S_DIRECTIVE_REGEX: Regex = Regex("[\\s\\W](${NO_K8S_DIRECTIVES.joinToString("|")})([\\s\\W]|\$)")
  val NO_K8S_ANALYZED_TOKENS: List<IElementType> = listOf(
    YAMLTokenTypes.COMMENT,
    YAMLTokenTypes.WHITESPACE,
    YAMLTokenTypes.INDENT,
    YAMLTokenTypes.EOL
  )
}
