package com.intellij.micronaut.config

import com.intellij.openapi.module.Module
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.lang.reflect.Proxy

class MnConfigKeysTest {
  @Test
  fun `application and bootstrap files with or without an environment are config files`() {
    assertTrue(isMicronautConfigFileName("application"))
    assertTrue(isMicronautConfigFileName("application-test"))
    assertTrue(isMicronautConfigFileName("bootstrap"))
    assertTrue(isMicronautConfigFileName("bootstrap-dev"))
    assertFalse(isMicronautConfigFileName("applications"))
    assertFalse(isMicronautConfigFileName("logback"))
  }

  @Test
  fun `the parameter of a key is the part written in place of the star`() {
    val key = MnParametrizedConfigKey.getParametrizedConfigKey("datasources.*.url")!!
    // "datasources." is 12 characters, so "default" spans 12 to 19.
    assertEquals(TextRange(12, 19), key.getParameterRange("datasources.default.url"))
    // a parameter inside a key is one name part, and it can't be left out
    assertNull(key.getParameterRange("datasources.a.b.url"))
    assertNull(key.getParameterRange("datasources.url"))
    assertNull(key.getParameterRange("other.default.url"))
    // at the end of a key the parameter is a map key, dots included
    assertEquals(TextRange(6, 15), MnParametrizedConfigKey.getParametrizedConfigKey("hints.*")!!.getParameterRange("hints.a.b.c.def"))
    // A key with no star, or with two, is not parametrized.
    assertNull(MnParametrizedConfigKey.getParametrizedConfigKey("datasources.default.url"))
    assertNull(MnParametrizedConfigKey.getParametrizedConfigKey("a.*.b.*"))
  }

  @Test
  fun `a parametrized key binds when written in relaxed form, its parameter one name part`() {
    // A proxy Module; every call on it returns null.
    val module = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Module::class.java)) { _, _, _ -> null } as Module
    val binder = MnMetaConfigKeyManager().getConfigKeyNameBinder(module)
    val key = MnMetaConfigKey("datasources.*.jdbc-url", object : UserDataHolderBase(), PsiElement {}, null)
    // jdbcUrl is the relaxed form of jdbc-url.
    assertTrue(binder.bindsTo(key, "datasources.default.jdbcUrl"))
    assertFalse(binder.bindsTo(key, "datasources.a.b.jdbcUrl"))
  }
}
