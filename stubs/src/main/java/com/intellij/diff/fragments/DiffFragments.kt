// Stand-in for the host platform's diff fragments: a changed range of two texts, by lines and by offsets.
package com.intellij.diff.fragments

interface DiffFragment {
  val startOffset1: Int
  val endOffset1: Int
  val startOffset2: Int
  val endOffset2: Int
}

interface LineFragment : DiffFragment {
  val startLine1: Int
  val endLine1: Int
  val startLine2: Int
  val endLine2: Int
  val innerFragments: List<DiffFragment>?
}

class DiffFragmentImpl(override val startOffset1: Int, override val endOffset1: Int, override val startOffset2: Int,
                       override val endOffset2: Int) : DiffFragment

class LineFragmentImpl(override val startLine1: Int, override val endLine1: Int, override val startLine2: Int, override val endLine2: Int,
                       override val startOffset1: Int, override val endOffset1: Int, override val startOffset2: Int,
                       override val endOffset2: Int, override val innerFragments: List<DiffFragment>? = null) : LineFragment
