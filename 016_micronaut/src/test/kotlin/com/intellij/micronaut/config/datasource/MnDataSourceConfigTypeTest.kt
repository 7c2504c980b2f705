package com.intellij.micronaut.config.datasource

import com.intellij.persistence.database.KeyPrefixInfo
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class MnDataSourceConfigTypeTest {
  @Test
  fun `a key gives the prefix of the data source it configures`() {
    // The prefix runs through the data source's name, and the name is given on its own as well.
    assertEquals(KeyPrefixInfo("datasources.default", "default"),
                 MnDataSourceConfigType.JDBC.tryToRetrieveApplicablePrefixRegexp("datasources.default.url"))
    assertEquals(KeyPrefixInfo("r2dbc.datasources.orders", "orders"),
                 MnDataSourceConfigType.R2DBC.tryToRetrieveApplicablePrefixRegexp("r2dbc.datasources.orders.url"))
    // MongoDB's default data source has a prefix but no name.
    assertEquals(KeyPrefixInfo("mongodb"), MnDataSourceConfigType.MONGODB.tryToRetrieveApplicablePrefixRegexp("mongodb.uri"))
    // a named data source needs a key under its name; keys of the named servers are not the default one's
    assertNull(MnDataSourceConfigType.JDBC.tryToRetrieveApplicablePrefixRegexp("datasources.default"))
    assertNull(MnDataSourceConfigType.MONGODB.tryToRetrieveApplicablePrefixRegexp("mongodb.servers.a.uri"))
    assertNull(MnDataSourceConfigType.JDBC.tryToRetrieveApplicablePrefixRegexp("r2dbc.datasources.orders.url"))
  }
}
