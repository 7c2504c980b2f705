package com.intellij.kubernetes.model

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

/**
 * The project service that joins map resources of the sources with those of the cluster.
 */
internal class QueryJointMapResourcesCSSImpl(project: Project, coroutineScope: CoroutineScope)
  : QueryJointMapResourcesCSS(project, coroutineScope)
