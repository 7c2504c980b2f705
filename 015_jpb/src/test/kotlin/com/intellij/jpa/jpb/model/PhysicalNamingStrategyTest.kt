package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Logical JPA names turned into the physical names the database has. */
class PhysicalNamingStrategyTest {
  private val spring = PhysicalNamingStrategy(true)
  private val plain = PhysicalNamingStrategy(false)

  @Test
  fun `Spring Boot writes camel case with underscores`() {
    assertEquals("order_item", spring.toTableName("OrderItem"))
    assertEquals("first_name", spring.toColumnName("firstName"))
    assertEquals("address_city", spring.toColumnName("address.city"))
    assertEquals("\"OrderItem\"", spring.toTableName("\"OrderItem\""))
    assertNull(spring.toColumnName(null))
  }

  @Test
  fun `without Spring Boot names stay as they are`() {
    assertEquals("OrderItem", plain.toTableName("OrderItem"))
    assertTrue(spring.compareColumn("firstName", "FIRST_NAME"))
  }
}
