// Stand-in for the host platform's project store accessor: the stand-in host keeps no workspace file, so the
// workspace id is derived from the project's location.
@file:JvmName("ProjectStoreKt")

package com.intellij.project

import com.intellij.openapi.components.impl.stores.IProjectStore
import com.intellij.openapi.project.Project
import java.util.UUID

val Project.stateStore: IProjectStore
  get() {
    val id = UUID.nameUUIDFromBytes(locationHash.toByteArray()).toString()
    return object : IProjectStore {
      override fun getProjectWorkspaceId(): String = id
    }
  }
