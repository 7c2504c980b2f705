/*
 * Persisted project Kubernetes options: cluster context, API and Kustomize versions, whether specs
 * come from the cluster, and per-chart Helm parameters.
 */
package com.intellij.kubernetes.config

import com.intellij.util.xmlb.annotations.XCollection

class KubernetesProjectOptions : KubernetesOptions() {
  var contextName by string()
  var contextConfigFilePath by string()
  var apiVersion by string()
  var kustomizeVersion by string()
  var getSpecFromCluster by property(false)
  @get:XCollection
  val helmParameters by list<HelmParameters>()
}
