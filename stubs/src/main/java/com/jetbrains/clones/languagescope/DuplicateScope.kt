// Stand-in for the duplicates plug-in's DuplicateScope: how a language's syntax trees are hashed to find repeated
// code. A scope is registered on com.jetbrains.clones.duplicateScope with the language it serves.
package com.jetbrains.clones.languagescope

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.lang.LighterASTTokenNode
import com.jetbrains.clones.configuration.DuplicateIndexConfiguration
import com.jetbrains.clones.core.LighterAstNodeHashCache
import com.jetbrains.clones.core.NodeHash
import com.jetbrains.clones.core.hash
import com.jetbrains.clones.core.nodeListHash

interface DuplicateScope {
  val indexConfiguration: DuplicateIndexConfiguration

  /** A token hashes by its text; any other node by its type and its children's hashes in order. */
  fun hashOf(cache: LighterAstNodeHashCache, ast: LighterAST, node: LighterASTNode, children: List<NodeHash>): Long =
    if (node is LighterASTTokenNode) node.text.toString().hashCode().toLong()
    else 31 * hash(node.tokenType) + nodeListHash(children)
}
