// Stand-in for the duplicates plug-in's node hashing: the hash of each node of a light syntax tree, from the bottom up
// through a scope.
package com.jetbrains.clones.core

import com.intellij.lang.LighterAST
import com.intellij.lang.LighterASTNode
import com.intellij.psi.tree.IElementType
import com.jetbrains.clones.languagescope.DuplicateScope

class NodeHash(val node: LighterASTNode, val hash: Long)

/** The hash of a node type, the same in every run. */
fun hash(type: IElementType): Long = (type.language.getID() + ":" + type.debugName).hashCode().toLong()

/** The hash of a sequence of node hashes, which depends on their order. */
fun nodeListHash(hashes: List<NodeHash>): Long = hashes.fold(1L) { result, it -> 31 * result + it.hash }

/** Each node's hash, worked out once through the scope from its children's. */
class LighterAstNodeHashCache(private val scope: DuplicateScope, private val ast: LighterAST) {
  private val hashes = HashMap<LighterASTNode, Long>()

  fun hashOf(node: LighterASTNode): Long = hashes.getOrPut(node) {
    scope.hashOf(this, ast, node, ast.getChildren(node).map { NodeHash(it, hashOf(it)) })
  }
}
