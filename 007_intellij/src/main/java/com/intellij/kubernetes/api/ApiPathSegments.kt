package com.intellij.kubernetes.api

/** Leading path segments of the REST API groups and versions of the standard kinds. */
val ApiV1PathSegments: List<String> = listOf("api", "v1")

/**
 * Each list is prefixed to a resource path, e.g. /apis/apps/v1/...
 */
val ApisAppsPathSegments: List<String> = listOf("apis", "apps", "v1")

val ApisBatchIOPathSegments: List<String> = listOf("apis", "batch", "v1")

/**
 * Despite the name, this is the apiextensions.k8s.io group, which serves custom resource
 * definitions.
 */
val ApisExtensionsIOPathSegments: List<String> = listOf("apis", "apiextensions.k8s.io", "v1")

val ApisRbacAuthV1Segments: List<String> = listOf("apis", "rbac.authorization.k8s.io", "v1")

val ApisStorageV1Segments: List<String> = listOf("apis", "storage.k8s.io", "v1")
