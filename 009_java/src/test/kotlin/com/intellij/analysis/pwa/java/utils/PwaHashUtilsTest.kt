package com.intellij.analysis.pwa.java.utils

import com.intellij.analysis.pwa.java.declared.ClassKind
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiJavaCodeReferenceElement
import com.intellij.psi.PsiModifierList
import com.intellij.psi.PsiReferenceList
import com.intellij.psi.StubBasedPsiElement
import com.intellij.psi.impl.java.stubs.PsiClassReferenceListStub
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Test

class PwaHashUtilsTest {
  private class Modifiers(vararg val names: String) : UserDataHolderBase(), PsiModifierList {
    override fun hasModifierProperty(name: String) = name in names
  }

  private class TestSdk(private val name: String, private val home: String) : Sdk {
    override fun getName() = name
    override fun getHomePath() = home
  }

  @Test
  fun `a method's signature hash follows parameter order, return type and modifiers, not its name`() {
    val base = PwaJavaHashUtils.hashMethod("a.B.m", listOf("int", "String"), "void", Modifiers("public"), null)

    // The name hash is the dependency-name hash of the full name.
    assertEquals(PwaJavaHashUtils.hashDependencyName("a.B.m"), base.nameHash)
    assertEquals(base, PwaJavaHashUtils.hashMethod("a.B.m", listOf("int", "String"), "void", Modifiers("public"), null))
    // Swapping parameter order changes the signature hash.
    assertNotEquals(base.signatureHash, PwaJavaHashUtils.hashMethod("a.B.m", listOf("String", "int"), "void", Modifiers("public"), null).signatureHash)
    // An unknown (null) parameter type hashes apart from a known one.
    assertNotEquals(base.signatureHash, PwaJavaHashUtils.hashMethod("a.B.m", listOf("int", null), "void", Modifiers("public"), null).signatureHash)
    // An unknown return type hashes apart from void.
    assertNotEquals(base.signatureHash, PwaJavaHashUtils.hashMethod("a.B.m", listOf("int", "String"), null, Modifiers("public"), null).signatureHash)
    assertNotEquals(base.signatureHash, PwaJavaHashUtils.hashMethod("a.B.m", listOf("int", "String"), "void", Modifiers("public", "static"), null).signatureHash)
    // Another name and class with the same signature give the same signature hash, so the name is
    // left out of it.
    assertEquals(base.signatureHash, PwaJavaHashUtils.hashMethod("a.C.n", listOf("int", "String"), "void", Modifiers("public"), null).signatureHash)
  }

  @Test
  fun `no modifier list hashes as an empty one, and a class's content hash is apart from its name hash`() {
    val field = PwaJavaHashUtils.hashField("a.B.f", "int", null)

    // A null modifier list hashes the same as an empty one.
    assertEquals(field, PwaJavaHashUtils.hashField("a.B.f", "int", Modifiers()))
    // For the same class, a dependency on its content hashes apart from a dependency on its name.
    assertNotEquals(PwaJavaHashUtils.hashDependencyName("a.B"), PwaJavaHashUtils.hashDependencyOnClassWithContent("a.B"))
    // hashClassWithContent turns the dependency-name hash into the content-dependency hash.
    assertEquals(PwaJavaHashUtils.hashDependencyOnClassWithContent("a.B"), PwaJavaHashUtils.hashClassWithContent(field.copy(nameHash = PwaJavaHashUtils.hashDependencyName("a.B")), 0).nameHash)
  }

  @Test
  fun `a class's extends list hashes the same read from its stub or from its parsed references`() {
    class Reference : UserDataHolderBase(), PsiJavaCodeReferenceElement { override fun getReferenceName() = "Base" }
    class Parsed : UserDataHolderBase(), PsiReferenceList { override fun getReferenceElements() = arrayOf<PsiJavaCodeReferenceElement>(Reference()) }
    class Stubbed : UserDataHolderBase(), PsiReferenceList, StubBasedPsiElement<PsiClassReferenceListStub> {
      /**
       * The stub holds the names as plain strings, here "Base" as in the parsed reference.
       */
      override fun getStub() = PsiClassReferenceListStub { arrayOf("Base") }
    }
    class Class(private val list: PsiReferenceList) : UserDataHolderBase(), PsiClass { override fun getExtendsList() = list }

    assertEquals(PwaJavaHashUtils.hashClass("a.B", ClassKind.CLASS, Class(Stubbed()), null),
                 PwaJavaHashUtils.hashClass("a.B", ClassKind.CLASS, Class(Parsed()), null))
  }

  @Test
  fun `the SDK is one symbol whose signature changes with its home or name`() {
    // No SDK still gives the one SDK symbol.
    val none = PwaJdkHashUtils.computeHashesSymbolList(null)
    val jdk = PwaJdkHashUtils.computeHashesSymbolList(TestSdk("17", "/jdk"))

    // Exactly one name hash: the SDK counts as a single symbol.
    assertEquals(listOf(PwaJdkHashUtils.getSdkNameHash()), jdk.nameHashes.hashes.toList())
    // The name hash is the same with or without an SDK; only the signature tells them apart.
    assertEquals(none.nameHashes, jdk.nameHashes)
    assertNotEquals(none.signatureHashes, jdk.signatureHashes)
    // A different home path alone changes the signature.
    assertNotEquals(jdk.signatureHashes, PwaJdkHashUtils.computeHashesSymbolList(TestSdk("17", "/other")).signatureHashes)
    // A different name alone changes the signature.
    assertNotEquals(jdk.signatureHashes, PwaJdkHashUtils.computeHashesSymbolList(TestSdk("21", "/jdk")).signatureHashes)
  }
}
