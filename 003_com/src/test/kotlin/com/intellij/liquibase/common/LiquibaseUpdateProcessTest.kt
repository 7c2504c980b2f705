package com.intellij.liquibase.common

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.openapi.module.Module
import com.intellij.openapi.vfs.VirtualFile
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.StandIn

/** The connection options that a Liquibase run gets on its command line. */
class LiquibaseUpdateProcessTest {
  /**
   * Only initDbPropertiesConditions is exercised. The abstract members fail loudly if anything
   * reaches them.
   */
  private val process = object : LiquibaseUpdateProcess(StandIn.project()) {
    override val module: Module get() = error("not used")
    override val changeLogFile: VirtualFile get() = error("not used")
    override val dbProperties: DbProperties get() = error("not used")
    override suspend fun executeCommandLine(commandLine: GeneralCommandLine): LiquibaseUpdateResult = error("not used")
  }

  private fun connection(user: String, password: String) =
    DbProperties.create("jdbc:postgresql://localhost/shop", DbType.POSTGRES).setUser(user).setPassword(password)

  @Test
  fun `the target connection gives url, username and password`() {
    val commands = mutableListOf<String>()
    process.initDbPropertiesConditions(connection("alice", "secret"), commands)
    // Options come as name-value pairs, in the order url, username, password.
    assertEquals(listOf("--url", "jdbc:postgresql://localhost/shop", "--username", "alice", "--password", "secret"), commands)
  }

  @Test
  fun `the reference connection gives the reference options`() {
    val commands = mutableListOf<String>()
    // true selects the reference option names.
    process.initDbPropertiesConditions(connection("alice", "secret"), commands, true)
    assertEquals(listOf("--referenceUrl", "jdbc:postgresql://localhost/shop", "--referenceUsername", "alice", "--referencePassword", "secret"), commands)
  }

  @Test
  fun `an empty user or password adds no option`() {
    val commands = mutableListOf<String>()
    process.initDbPropertiesConditions(connection("", ""), commands)
    // Empty values are left out, not passed as empty arguments.
    assertEquals(listOf("--url", "jdbc:postgresql://localhost/shop"), commands)
  }
}
