package com.intellij.microservices.jvm.config

import com.intellij.codeInspection.ProblemHighlightType
import com.intellij.codeInspection.ProblemsHolder
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.impl.source.resolve.reference.impl.providers.JavaClassReference
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MicroservicesConfigUtilsTest {
  private class Value(private val text: String) : UserDataHolderBase(), PsiElement {
    var refs: Array<PsiReference> = PsiReference.EMPTY_ARRAY
    override fun getText(): String = text
    override fun getReferences(): Array<PsiReference> = refs
  }

  private open class Ref(private val element: PsiElement, private val range: TextRange, private val target: PsiElement?,
                         private val soft: Boolean = false) : PsiReference {
    override fun getElement(): PsiElement = element
    override fun getRangeInElement(): TextRange = range
    override fun resolve(): PsiElement? = target
    override fun isSoft(): Boolean = soft
  }

  /**
   * An unresolved placeholder reference is not reported, as the second test checks.
   */
  private class Placeholder(element: PsiElement, range: TextRange) : Ref(element, range, null), ConfigPlaceholderReference

  private class Clazz(private val name: String, private vararg val supers: PsiClass) : UserDataHolderBase(), PsiClass {
    override fun getQualifiedName(): String = name
    override fun getSupers(): Array<out PsiClass> = supers
  }

  @Test
  fun `list value ranges are the trimmed items of the value, in element coordinates`() {
    // In " a, b" the quote is at offset 0, so a is at 2 and b at 5 once the spaces are trimmed.
    assertEquals(listOf(TextRange(2, 3), TextRange(5, 6)), MicroservicesConfigUtils.getListValueRanges(Value("\" a, b\"")))
    // an item equal to an earlier one is found at its own place
    assertEquals(listOf(TextRange(0, 1), TextRange(2, 3)), MicroservicesConfigUtils.getListValueRanges(Value("b,b")))
  }

  @Test
  fun `only hard unresolved references without a resolved alternative are reported`() {
    // Letters sit at even offsets: a 0, b 2, c 4, d 6, e 8, each a one-character range.
    val value = Value("a b c d e")
    val target = Value("target")
    value.refs = arrayOf(
      Ref(value, TextRange(0, 1), null), Ref(value, TextRange(0, 1), target), // a resolved alternative clears it
      Ref(value, TextRange(2, 3), null, soft = true),
      Placeholder(value, TextRange(4, 5)),
      Ref(value, TextRange(6, 7), target), Ref(value, TextRange(6, 7), null), // resolved first: the later one is dropped
      Ref(value, TextRange(8, 9), null),
    )
    val holder = ProblemsHolder(null, null, true)
    MicroservicesConfigUtils.highlightValueReferences(value, holder)

    // Only e remains: a has a resolved alternative, b is soft, c is a placeholder, and d resolved
    // first.
    val problem = holder.results.single()
    assertEquals(TextRange(8, 9), problem.textRangeInElement)
    // The message names the text under the range, e.
    assertEquals("Cannot resolve symbol 'e'", problem.descriptionTemplate)
    assertEquals(ProblemHighlightType.ERROR, problem.highlightType)
  }

  @Test
  fun `a class reference must resolve to a class that extends one of its required classes`() {
    val runnable = Clazz("java.lang.Runnable")
    fun check(resolved: PsiClass): List<String> {
      val value = Value("\"a.Job\"")
      // Range 1 until 6 is a.Job inside the quotes; the reference requires Map or Runnable.
      value.refs = arrayOf(object : JavaClassReference(value, TextRange(1, 6), listOf("java.util.Map", "java.lang.Runnable")) {
        override fun resolve(): PsiElement = resolved
      })
      val holder = ProblemsHolder(null, null, true)
      MicroservicesConfigUtils.highlightValueReferences(value, holder)
      return holder.results.map { it.descriptionTemplate }
    }

    // Runnable, reached two levels up through a.Base, meets the requirement.
    assertEquals(emptyList<String>(), check(Clazz("a.Job", Clazz("a.Base", runnable))))
    // The required class names are joined with | in the message.
    assertEquals(listOf("'a.Job' is not assignable to 'java.util.Map|java.lang.Runnable'"), check(Clazz("a.Job")))
  }
}
