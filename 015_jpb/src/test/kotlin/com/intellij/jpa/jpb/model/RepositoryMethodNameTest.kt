package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.model.Part
import com.intellij.jpa.jpb.model.model.PartTree
import com.intellij.jpa.jpb.model.model.Sort
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Spring Data derived query method names split into their parts. */
class RepositoryMethodNameTest {

  @Test
  fun `conditions split on Or and And`() {
    val tree = PartTree("findByLastNameAndAgeGreaterThanOrEmailContaining")
    assertEquals("find", tree.methodPrefix)
    assertEquals(2, tree.predicateNodes.size)
    val first = tree.predicateNodes[0].children
    assertEquals(listOf("lastName", "age"), first.map { it.property })
    assertEquals(listOf(Part.Type.SIMPLE_PROPERTY, Part.Type.GREATER_THAN), first.map { it.type })
    assertEquals(Part.Type.CONTAINING, tree.predicateNodes[1].children.single().type)
    assertEquals("email", tree.predicateNodes[1].children.single().property)
  }

  @Test
  fun `subject gives distinct and limits, the tail gives the order`() {
    val tree = PartTree("findDistinctTop3ByStatusOrderByCreatedDescNameAsc")
    assertTrue(tree.isDistinct)
    assertEquals(3, tree.maxResults)
    assertEquals(
      listOf(Sort.Order("created", Sort.Direction.DESC), Sort.Order("name", Sort.Direction.ASC)),
      tree.orderBySource.orders)
  }

  @Test
  fun `count, exists and delete prefixes`() {
    assertTrue(PartTree("countByActiveTrue").isCountProjection)
    assertTrue(PartTree("existsByEmail").isExistsProjection)
    assertTrue(PartTree("deleteByCreatedBefore").isDelete)
    assertFalse(PartTree("findByName").isDelete)
    assertEquals(Part.Type.TRUE, PartTree("countByActiveTrue").predicateNodes.single().children.single().type)
  }
}
