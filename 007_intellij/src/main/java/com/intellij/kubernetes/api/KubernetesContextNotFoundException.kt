package com.intellij.kubernetes.api

/**
 * Thrown in case when the current context is not found in the contexts list
 */
internal class KubernetesContextNotFoundException(
  currentContextName: String, 
  contextNames: Set<String>,
  kubeConfigUrl: String?) :
  IllegalArgumentException(
  "Context '$currentContextName' not found in contexts list ${contextNames.joinToString(prefix = "[", postfix = "]")}, kubeconfig file: $kubeConfigUrl")
