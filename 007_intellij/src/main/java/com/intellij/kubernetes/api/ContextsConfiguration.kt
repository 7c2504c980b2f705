package com.intellij.kubernetes.api

/** A kubeconfig file as snakeyaml loads it: its top-level keys and their values. */
typealias Configuration = Map<*, *>

/** The body of one named cluster, context or user entry of a kubeconfig. */
typealias Definition = Map<Any, Any>

/**
 * The contexts read from one or more kubeconfig files, by context name and file, and the merged kubeconfig
 * that holds their entries.
 */
data class ContextsConfiguration(val contexts: Map<ContextKey, Context>, val kubeConfig: KubeConfigEx)

/** The contexts and their files, without the clusters and users of the kubeconfig, which hold credentials. */
fun ContextsConfiguration.toStringWithoutSensitiveData(): String =
  "ContextsConfiguration(contexts=${contexts.values.map { "${it.name} (${it.kubeConfigUrl})" }}, " +
  "currentContext=${kubeConfig.currentContext})"
