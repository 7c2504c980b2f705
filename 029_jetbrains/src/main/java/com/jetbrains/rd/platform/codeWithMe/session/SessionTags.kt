package com.jetbrains.rd.platform.codeWithMe.session

/** A guard token of the session's traffic accounting: a tag that nothing sets; updates are dropped. */
object SessionTags {
  /**
   * Always null, since no tag is ever set.
   */
  fun getTag(): String? = null

  /**
   * The given tags are dropped unread.
   */
  fun update(tags: IntArray) {}
}
