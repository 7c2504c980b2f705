// Stand-in for the host platform's GeneratorAsset: a file or directory a starter generates.
package com.intellij.ide.starters.local

import com.intellij.ide.fileTemplates.FileTemplate

sealed class GeneratorAsset {
  abstract val targetFileName: String
}

class GeneratorTemplateFile(override val targetFileName: String, val template: FileTemplate) : GeneratorAsset()

class GeneratorEmptyDirectory(override val targetFileName: String) : GeneratorAsset()
