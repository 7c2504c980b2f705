package com.intellij.liquibase.codeInsight.references

import com.intellij.model.Pointer
import com.intellij.model.Symbol
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

/** A changelog property that a `${name}` placeholder resolves to: its value for the DBMSs of [dbms], declared at [textRange] of [file]. */
internal class LiquibaseXmlPropertySymbol(
  val value: String,
  val dbms: String?,
  val file: PsiFile,
  val textRange: TextRange,
) : Symbol {
  /**
   * A hard pointer holds this symbol itself, and with it the file, for as long as the pointer
   * lives.
   */
  override fun createPointer(): Pointer<out Symbol> = Pointer.hardPointer(this)

  override fun equals(other: Any?): Boolean =
    other is LiquibaseXmlPropertySymbol && value == other.value && dbms == other.dbms && file == other.file && textRange == other.textRange

  /**
   * file is left out of the hash but kept in equals, so equal symbols still hash the same.
   */
  override fun hashCode(): Int = (value.hashCode() * 31 + (dbms?.hashCode() ?: 0)) * 31 + textRange.hashCode()
}
