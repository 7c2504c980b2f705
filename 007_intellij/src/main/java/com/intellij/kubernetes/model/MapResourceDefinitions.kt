/*
 * Shared helpers and constants for Kubernetes model code, including a color for in-cluster objects
 * and the GoTemplate language id.
 */
package com.intellij.kubernetes.model

import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import java.awt.Color

/**
 * KubernetesObject instances for "Secret" and "ConfigMap" k8s resources
 */

internal val inClusterObjectIndication = Color(95, 140, 191)

/**
 * String data entries come first, then binary or encoded ones.
 */
fun InSourcesMapResourceDataAdapter.queryAllDataKeyValues(mapObjectResourceMapping: YAMLMapping): Collection<YAMLKeyValue> =
  findMappingKeyValues(mapObjectResourceMapping, stringDataKey) + findMappingKeyValues(mapObjectResourceMapping, binaryOrEncodedDataKey)

const val GO_TEMPLATE_LANGUAGE_ID: String = "GoTemplate"
