// Stand-in for the host platform's SourceRootEntity: a source root of a module and its kind.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.url.VirtualFileUrl

data class SourceRootEntity(val url: VirtualFileUrl, val rootTypeId: SourceRootTypeId)
