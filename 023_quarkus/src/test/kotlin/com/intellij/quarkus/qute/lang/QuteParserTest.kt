package com.intellij.quarkus.qute.lang

import com.intellij.lang.LanguageParserDefinitions
import com.intellij.psi.PsiErrorElement
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.quarkus.qute.lang.codeInsight.editorActions.QuteCodeBlockSupportHandler
import com.intellij.quarkus.qute.lang.psi.PsiQuteForSection
import com.intellij.quarkus.qute.lang.psi.PsiQuteIdentifierExpr
import com.intellij.quarkus.qute.lang.psi.PsiQuteIfSection
import com.intellij.quarkus.qute.lang.psi.PsiQuteReferenceExpr
import com.intellij.quarkus.qute.lang.psi.QutePsiFile
import com.intellij.quarkus.qute.lang.references.QuteParameterUsageReference
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import standin.host.StandIn

class QuteParserTest {
  companion object {
    @JvmStatic
    @BeforeAll
    fun registerLanguage() {
      // The parser is registered once for the class, before any file is parsed.
      LanguageParserDefinitions.INSTANCE.addExplicitExtension(QuteLanguage, QuteParserDefinition())
    }
  }

  /**
   * The language is given explicitly, so the ".html" name does not choose the parser.
   */
  private fun parse(text: String): QutePsiFile =
    PsiFileFactory.getInstance(StandIn.project()).createFileFromText("page.html", QuteLanguage, text) as QutePsiFile

  private fun errors(file: QutePsiFile): List<PsiErrorElement> = PsiTreeUtil.findChildrenOfType(file, PsiErrorElement::class.java).toList()

  @Test
  fun `a template parses into sections, expressions and its parameters`() {
    // A parameter declaration, a loop with an else branch, an elvis with a default and a comment.
    val text = "{@java.util.List<org.acme.Item> items}\n<ul>{#for item in items}<li>{item.name ?: 'none'}</li>{#else}empty{/for}</ul>{! note !}"
    val file = parse(text)
    // The tree covers the text exactly, with nothing lost or added.
    assertEquals(text, file.text)
    assertTrue(errors(file).isEmpty())

    val parameter = collectTopLevelParameters(file).single()
    assertEquals("items", parameter.name)
    assertEquals("Item>", parameter.type)

    val forSection = PsiTreeUtil.findChildOfType(file, PsiQuteForSection::class.java)!!
    // The loop body and the else branch.
    assertEquals(2, forSection.branchList.size)
    val usage = PsiTreeUtil.findChildOfType(forSection, PsiQuteReferenceExpr::class.java)!!.expr as PsiQuteIdentifierExpr
    val loopParameter = collectLoopParameters(usage).single()
    assertEquals("item", loopParameter.name)
    // The loop parameter gets the element type of the declared List.
    assertEquals("org.acme.Item", loopParameter.type)
    // The usage in the loop resolves to the loop parameter's declaration.
    assertSame(loopParameter.declaration, usage.references.filterIsInstance<QuteParameterUsageReference>().single().resolve())
  }

  @Test
  fun `an end tag that closes no open section is an error, and the text stays whole`() {
    // Only #if is open when "/for" comes, so "/for" is the only error. The #if section still forms
    // and is closed by the later "/if".
    val text = "{#if a > 1 && b}A{/for} text{/if}"
    val file = parse(text)
    assertEquals(text, file.text)
    assertEquals(listOf("/for"), errors(file).map { it.text })
    assertNotNull(PsiTreeUtil.findChildOfType(file, PsiQuteIfSection::class.java))
  }

  @Test
  fun `an elvis or a ternary inside parentheses parses without errors`() {
    assertTrue(errors(parse("{(a ?: b)} {(a ? 'x' : 'y')}")).isEmpty())
  }

  @Test
  fun `the block of a section has its start, middle and end keywords`() {
    val file = parse("{#if a}A{#else if b}B{#else}C{/if}")
    // Offset 1 lies inside "#if", just after the opening brace.
    val ifKeyword = file.findElementAt(1)!!
    val keywords = QuteCodeBlockSupportHandler().getCodeBlockMarkerRanges(ifKeyword).map { it.text }
    // Both "#else if" and "#else" count as middle keywords, in text order.
    assertEquals(listOf("#if", "#else if", "#else", "/if"), keywords)
  }
}
