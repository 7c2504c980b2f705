package com.intellij.analysis.pwa.java.used

import com.intellij.openapi.module.Module
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiJavaCodeReferenceElement
import com.intellij.psi.PsiJavaFile
import com.intellij.psi.PsiReferenceList
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class JavaUsedDependenciesVisitorTest {
  private class Reference(private val qualifier: Reference?, private val name: String) : UserDataHolderBase(), PsiJavaCodeReferenceElement {
    override fun getQualifier(): PsiElement? = qualifier
    override fun getReferenceName() = name
    /**
     * Joins the qualifier chain, so the innermost reference reads "java.util.List".
     */
    override fun getQualifiedName(): String = if (qualifier == null) name else "${qualifier.qualifiedName}.$name"
  }

  private class Sink : JavaUsedSymbolsSink {
    val emitted = mutableListOf<String>()
    override fun emit(qualifiedName: String, onContent: Boolean) { emitted += qualifiedName }
    override fun emitLevelDependency(module: Module?) {}
    override fun emitSdkDependency() {}
    override fun emitJavaModuleDependency(moduleName: String) {}
  }

  private class JavaFile : UserDataHolderBase(), PsiJavaFile {
    /**
     * "a.b" is the prefix under which each name is emitted a second time.
     */
    override fun getPackageName() = "a.b"
  }

  @Test
  fun `a reference is emitted as written and relative to the file's package, qualifier first`() {
    val sink = Sink()
    val list = object : UserDataHolderBase(), PsiReferenceList {
      override fun getReferenceElements() = arrayOf<PsiJavaCodeReferenceElement>(
        Reference(Reference(Reference(null, "java"), "util"), "List"), Reference(null, "Local"))
    }

    JavaUsedDependenciesVisitor(JavaFile(), sink).visitReferenceList(list)

    // Each qualifier prefix comes before the longer name, and each name is emitted as written,
    // then under "a.b".
    assertEquals(listOf("java", "a.b.java", "java.util", "a.b.java.util", "java.util.List", "a.b.java.util.List", "Local", "a.b.Local"),
                 sink.emitted)
  }
}
