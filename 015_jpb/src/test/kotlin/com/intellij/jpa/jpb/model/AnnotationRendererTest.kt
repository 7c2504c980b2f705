package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ArrayParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.BooleanParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ClassParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.IntParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.JavaAnnotationRenderer
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.KotlinAnnotationRenderer
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.ReferenceParameter
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.RenderOptions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Annotation models written as Java and Kotlin source. */
class AnnotationRendererTest {

  /**
   * Parameters are added in the order the renderers must keep: name, length, nullable.
   */
  private val column = AnnotationModel.builder("jakarta.persistence.Column")
    .add("name", "first_name")
    .add("length", IntParameter(100))
    .add("nullable", BooleanParameter(false))
    .build()

  @Test
  fun `parameters are written in order`() {
    assertEquals("@jakarta.persistence.Column(name = \"first_name\", length = 100, nullable = false)", JavaAnnotationRenderer().render(column))
    // For strings, ints and booleans the Kotlin form is the same as the Java form.
    assertEquals(JavaAnnotationRenderer().render(column), KotlinAnnotationRenderer().render(column))
  }

  @Test
  fun `a lone value parameter loses its name`() {
    val table = AnnotationModel.builder("jakarta.persistence.Table").add("value", "orders").build()
    // Only a lone parameter named value is written without its name.
    assertEquals("@jakarta.persistence.Table(\"orders\")", JavaAnnotationRenderer().render(table))
    // An annotation without parameters gets no parentheses.
    assertEquals("@jakarta.persistence.Id", JavaAnnotationRenderer().render(AnnotationModel.builder("jakarta.persistence.Id").build()))
  }

  @Test
  fun `class literals, arrays and nested annotations follow each language`() {
    val joinColumn = AnnotationModel.builder("jakarta.persistence.JoinColumn").add("name", "owner_id").build()
    val joinTable = AnnotationModel.builder("jakarta.persistence.JoinTable")
      .add("joinColumns", ArrayParameter(listOf(joinColumn)))
      .add("targetEntity", ClassParameter("com.example.Owner"))
      .build()
    // Java writes arrays in braces, nested annotations with @ and class literals with .class.
    assertEquals(
      "@jakarta.persistence.JoinTable(joinColumns = {@jakarta.persistence.JoinColumn(name = \"owner_id\")}, targetEntity = com.example.Owner.class)",
      JavaAnnotationRenderer().render(joinTable))
    // Kotlin uses brackets, drops the @ on nested annotations and writes ::class.
    assertEquals(
      "@jakarta.persistence.JoinTable(joinColumns = [jakarta.persistence.JoinColumn(name = \"owner_id\")], targetEntity = com.example.Owner::class)",
      KotlinAnnotationRenderer().render(joinTable))
  }

  @Test
  fun `short names keep the enum's class and constant`() {
    val fetch = AnnotationModel.builder("jakarta.persistence.ManyToOne")
      .add("fetch", ReferenceParameter("jakarta.persistence.FetchType.LAZY"))
      .build()
    // With short names on, the enum constant keeps its class, FetchType.LAZY rather than LAZY. The
    // annotation's own name stays qualified.
    assertEquals("@jakarta.persistence.ManyToOne(fetch = FetchType.LAZY)", JavaAnnotationRenderer(RenderOptions(true)).render(fetch))
    // Default options keep the enum constant fully qualified.
    assertEquals("@jakarta.persistence.ManyToOne(fetch = jakarta.persistence.FetchType.LAZY)", JavaAnnotationRenderer().render(fetch))
  }
}
