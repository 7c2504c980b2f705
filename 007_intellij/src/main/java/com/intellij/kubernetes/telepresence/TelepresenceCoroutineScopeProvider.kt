package com.intellij.kubernetes.telepresence

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

/**
 * The scope of the Telepresence work of a project that outlives the action starting it; it ends with the project.
 */
@Service(Service.Level.PROJECT)
class TelepresenceCoroutineScopeProvider(val coroutineScope: CoroutineScope)
