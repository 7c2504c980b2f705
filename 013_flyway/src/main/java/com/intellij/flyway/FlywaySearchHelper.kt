/*
 * A project-level service that walks every non-test source root recursively and asks
 * ResourceNameParser to parse each file name it meets. Each name that parses is collected, and the
 * collected names are returned without duplicates, in the order they were first visited.
 */
package com.intellij.flyway

import com.intellij.flyway.ext.ResourceName
import com.intellij.flyway.ext.ResourceNameParser
import com.intellij.jpa.jpb.model.core.util.JpbVfsUtil
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileVisitor

@Service(Service.Level.PROJECT)
class FlywaySearchHelper(val project: Project) {

    fun findAllVersionedMigrationNames(): Collection<ResourceName> {
        val fileIndex = ProjectFileIndex.getInstance(project)
        // Roots inside test source content are dropped, so files under test sources are never
        // parsed.
        val sourceRoots = JpbVfsUtil.getAllSourceRoots(project, true)
            .filter { !fileIndex.isInTestSourceContent(it) }

        // The LinkedHashSet removes equal names found more than once, across files or roots, and
        // keeps first-seen order.
        val result = LinkedHashSet<ResourceName>()
        sourceRoots.forEach { sourceRoot ->
            VfsUtil.visitChildrenRecursively(sourceRoot, object : VirtualFileVisitor<Void>() {
                // Directories are not parsed, but returning CONTINUE still makes the visitor
                // descend into them. Files whose names parse to null are skipped.
                override fun visitFileEx(file: VirtualFile): Result {
                    if (!file.isDirectory) {
                        ResourceNameParser.parse(project, file.name)?.let {
                            result += it
                        }
                    }
                    return CONTINUE
                }
            })
        }
        return result
    }

    companion object {
        fun getInstance(project: Project): FlywaySearchHelper = project.service()
    }
}
