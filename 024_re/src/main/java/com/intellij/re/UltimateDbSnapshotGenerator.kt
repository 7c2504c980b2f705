/*
 * Project service lookup for this snapshot generator; getInstance returns null when no
 * implementation is registered.
 */
package com.intellij.re

import com.intellij.openapi.project.Project

interface UltimateDbSnapshotGenerator :DbSnapshotGenerator {
    companion object {
        fun getInstance(project: Project): UltimateDbSnapshotGenerator? {
            return project.getService(UltimateDbSnapshotGenerator::class.java)
        }
    }
}
