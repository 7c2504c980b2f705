package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.yaml.YamlKeyValueSpringProperty
import com.intellij.openapi.util.UserDataHolderBase
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLSequenceItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** The values of Spring properties written in YAML. */
class SpringYamlValuesTest {

  @Test
  fun `a list value keeps the dashes of its items`() {
    val items = listOf("- -1", "- 2").map { text -> object : UserDataHolderBase(), YAMLSequenceItem { override fun getText() = text } }
    val keyValue = object : UserDataHolderBase(), YAMLKeyValue {
      override fun getValue() = object : UserDataHolderBase(), YAMLSequence { override fun getItems() = items }
    }
    // Only the "- " marker of each sequence item is dropped; the minus sign of -1 stays, and items
    // are joined by commas without spaces.
    assertEquals("-1,2", with(YamlKeyValueSpringProperty) { keyValue.getSingleValueText() })
  }
}
