package com.intellij.quarkus.config

import com.intellij.lang.jvm.JvmModifier
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.persistence.database.KeyPrefixInfo
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType
import com.intellij.quarkus.config.datasource.QsDataSourceConfigType
import com.intellij.quarkus.config.datasource.getPrefixInfo
import com.intellij.util.messages.MessageBus
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.host.StandIn

class QsConfigKeysTest {
  /**
   * A module with a name and a project only. It has no services and no message bus, so code that
   * asks for either gets null or an error.
   */
  private class App(private val project: Project) : UserDataHolderBase(), Module, ComponentManager {
    override fun getName(): String = "app"
    override fun getProject(): Project = project
    override fun <T : Any?> getService(serviceClass: Class<T>): T? = null
    override fun getMessageBus(): MessageBus = error("no message bus")
    override fun isDisposed(): Boolean = false
  }

  @Test
  fun `profiles and indexes are cut off keys`() {
    assertEquals("dev", QsConfigUtils.getProfile("%dev.quarkus.http.port"))
    assertEquals("quarkus.http.port", QsConfigUtils.trimProfile("%dev.quarkus.http.port"))
    assertEquals("quarkus.http.port", QsConfigUtils.trimProfile("quarkus.http.port"))
    assertNull(QsConfigUtils.getProfile("quarkus.http.port"))
    assertEquals("list", QsConfigUtils.trimIndex("list[2]"))
    // Only a trailing index is cut: "list[2].x" keeps its index, and "a[0].b[0]" loses only the
    // last one.
    assertEquals("list[2].x", QsConfigUtils.trimIndex("list[2].x"))
    assertEquals("a[0].b", QsConfigUtils.trimIndex("a[0].b[0]"))
  }

  @Test
  fun `a group interface that two accessors of a mapping return gives keys under both`() {
    // An interface whose public methods are the given accessors, each returning its type.
    fun mapping(vararg accessors: Pair<String, PsiType>): PsiClass = object : UserDataHolderBase(), PsiClass {
      override fun isInterface() = true
      override fun getAllMethods(): Array<PsiMethod> = accessors.map { (name, type) ->
        val owner = this
        object : UserDataHolderBase(), PsiMethod {
          override fun getName() = name
          override fun getReturnType() = type
          override fun getContainingClass() = owner
          override fun hasModifier(modifier: JvmModifier) = modifier == JvmModifier.PUBLIC
        }
      }.toTypedArray()
    }
    val endpoint = mapping("port" to object : PsiType() {})
    // Both accessors below return this type, so they lead to the same interface.
    val group = object : PsiClassType() {
      override fun resolve() = endpoint
    }
    val keys = mutableListOf<QsMetaConfigKey>()
    // The names are single lowercase words, so kebab case leaves them as they are.
    QsMetaConfigKeyManager().collectSmallRyeConfigMappingPropertyKeys(keys, "server", QsConfigNamingStrategy.KEBAB_CASE,
                                                                      mapping("primary" to group, "backup" to group), mutableSetOf())
    // The group is reached twice and gives a key under each accessor, in accessor order.
    assertEquals(listOf("server.primary.port", "server.backup.port"), keys.map { it.name })
  }

  @Test
  fun `a data source key gives the prefix of its data source and the name of a named one`() {
    val module = App(StandIn.project())
    val redis = QsDataSourceConfigType.REDIS
    assertEquals(KeyPrefixInfo("quarkus.redis"), getPrefixInfo("quarkus.redis.hosts", redis, module))
    // The profile part "%prod." is dropped before the prefix is found.
    assertEquals(KeyPrefixInfo("quarkus.redis"), getPrefixInfo("%prod.quarkus.redis.password", redis, module))
    // A segment between "quarkus.redis" and the property names a data source: here "cache".
    assertEquals(KeyPrefixInfo("quarkus.redis.cache", "cache"), getPrefixInfo("quarkus.redis.cache.hosts", redis, module))
    // A quoted name keeps its quotes in the prefix but not in the name.
    assertEquals(KeyPrefixInfo("quarkus.redis.\"my.cache\"", "my.cache"), getPrefixInfo("quarkus.redis.\"my.cache\".hosts", redis, module))
    // A key of another data source has no prefix.
    assertNull(getPrefixInfo("quarkus.datasource.url", redis, module))
  }
}
