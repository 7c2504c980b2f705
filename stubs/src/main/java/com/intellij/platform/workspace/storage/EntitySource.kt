// Stand-in for the host platform's EntitySource: where an entity of the workspace model comes from.
package com.intellij.platform.workspace.storage

interface EntitySource
