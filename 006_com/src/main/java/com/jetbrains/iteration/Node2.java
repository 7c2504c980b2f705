/*
 * A linked node carrying a hash, an index and a value, with next linking it to another node.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.MemberLookup;

class Node2 {
  int hash;
  int index;
  Object value;
  Node2 next;

  protected Node2(int hash, int index, Object value, Node2 next, long codeWithMe) {
    try {
      // Each argument is stored through a MemberLookup field setter keyed by codeWithMe rather
      // than by direct assignment, so all four writes depend on that key resolving.
      MemberLookup.field(-4362802427464295027L, codeWithMe).setInt(this, hash);
      MemberLookup.field(-4362442604121631792L, codeWithMe).setInt(this, index);
      MemberLookup.field(-4362662016538985127L, codeWithMe).set(this, value);
      MemberLookup.field(-4362780719373001557L, codeWithMe).set(this, next);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // rethrows checked exceptions of the reflective calls unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

}
