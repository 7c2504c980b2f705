// Stand-in for the duplicates plug-in's clone structures: a fragment of a file and a fragment with its repeats.
package com.jetbrains.clones.structures

import com.intellij.openapi.util.TextRange
import com.intellij.openapi.vfs.VirtualFile

class TextFragment(val file: VirtualFile, val range: TextRange)

class TextClone(val main: TextFragment, val duplicates: List<TextFragment>)
