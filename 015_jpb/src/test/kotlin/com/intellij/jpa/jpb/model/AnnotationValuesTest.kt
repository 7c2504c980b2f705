package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.util.EntityUtil
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiField
import com.intellij.psi.PsiLiteralExpression
import com.intellij.psi.PsiReferenceExpression
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.StandIn

/** Attribute values read from the annotations of entity sources. */
class AnnotationValuesTest {

  @Test
  fun `a value that names a constant is the constant's value`() {
    StandIn.application()
    val table = object : UserDataHolderBase(), PsiField {
      override fun getName() = "TABLE"
      override fun getText() = "static final String TABLE = \"users\";"
      override fun getInitializer() = object : UserDataHolderBase(), PsiLiteralExpression { override fun getValue() = "users" }
    }
    val value = object : UserDataHolderBase(), PsiReferenceExpression {
      override fun getText() = "TABLE"
      override fun resolve() = table
    }
    // The reference resolves to the field, whose literal initializer gives the value.
    assertEquals("users", EntityUtil.getValue(value))
    // A single value read as an array attribute becomes a one-element list.
    assertEquals(listOf("users"), StudioAnnotationUtil.getArrayAttributeValue(value))
  }
}
