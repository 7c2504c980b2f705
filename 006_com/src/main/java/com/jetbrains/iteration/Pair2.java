/*
 * An immutable pair whose equality and hash combine both components, reading them through
 * MemberLookup with a fixed key in each method.
 */
package com.jetbrains.iteration;

import com.jetbrains.codeWithMe.model.MemberLookup;

public class Pair2<A, B> {

  public final A first;
  public final B second;

  public Pair2(A first, B second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object o) {
    try {
      long codeWithMe = 80540651992954L;
      if (this == o) return true;
      // Comparing getClass rather than using instanceof makes a Pair2 and a subclass instance
      // unequal even when their components are equal.
      if (o == null || getClass() != o.getClass()) return false;

      Pair2<?, ?> pair = (Pair2<?, ?>) o;

      // Null-safe comparison of one component: two nulls match, one null against a non-null does
      // not, and otherwise equals decides.
      if (MemberLookup.field(-5322990952250707674L, codeWithMe).get(this) != null
          ? !MemberLookup.field(-5322990952250707674L, codeWithMe).get(this).equals(MemberLookup.field(-5322990952250707674L, codeWithMe).get(pair))
          : MemberLookup.field(-5322990952250707674L, codeWithMe).get(pair) != null) {
        return false;
      }

      return MemberLookup.field(-5321799048822203849L, codeWithMe).get(this) != null
          ? MemberLookup.field(-5321799048822203849L, codeWithMe).get(this).equals(MemberLookup.field(-5321799048822203849L, codeWithMe).get(pair))
          : MemberLookup.field(-5321799048822203849L, codeWithMe).get(pair) == null;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @Override
  public int hashCode() {
    try {
      long codeWithMe = 114867549133581L;
      int result = MemberLookup.field(6509899207455776081L, codeWithMe).get(this) != null ? MemberLookup.field(6509899207455776081L, codeWithMe).get(this).hashCode() : 0;
      // Combines as 31*h1+h2 with null counting as 0, so component hashes 1 and 2 give 33 and a
      // pair of nulls gives 0, consistent with equals.
      return 31 * result + (MemberLookup.field(6508276295333656128L, codeWithMe).get(this) != null ? MemberLookup.field(6508276295333656128L, codeWithMe).get(this).hashCode() : 0);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // rethrows checked exceptions of the reflective calls unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
