package com.jetbrains.iteration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The iterators' helpers that make no call by numeric id (the other iterators read their fields by numeric id). */
class IteratorsTest {

  @Test
  void emptinessFollowsTheKeyAndAnEnumerationIsIteratedInOrder() {
    assertTrue(Iterators.isEmpty(1L, null));
    assertTrue(Iterators.isEmpty(1L, List.of()));
    assertFalse(Iterators.isEmpty(1L, List.of(1)));
    assertFalse(Iterators.isEmpty(1L, () -> List.of().iterator()));
    assertTrue(Iterators.isEmpty(-1L, List.of(1)));

    assertFalse(Iterators.asIterator(null, (short) 0, '\0', 0).hasNext());
    Iterator<?> it = Iterators.asIterator(Collections.enumeration(List.of("a", "b")), (short) 0, '\0', 0);
    List<Object> seen = new ArrayList<>();
    it.forEachRemaining(seen::add);
    assertEquals(List.of("a", "b"), seen);
  }
}
