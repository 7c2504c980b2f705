package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Reading and changing the parts of JDBC URLs. */
class DbPropertiesTest {

  @Test
  fun `a URL gives its type, host, database and parameters`() {
    val properties = DbProperties.create("jdbc:postgresql://db.example:5432/shop?currentSchema=sales", "org.postgresql.Driver")
    assertEquals(DbType.POSTGRES, properties.type)
    assertEquals("db.example:5432", properties.host)
    assertEquals("shop", properties.databaseName)
    // The parameters keep their leading question mark, and currentSchema is read out of them.
    assertEquals("?currentSchema=sales", properties.connectionParams)
    assertEquals("sales", properties.currentSchema)
    assertEquals("jdbc:postgresql://db.example:5432/shop", properties.urlWithoutParams)
  }

  @Test
  fun `the host can be replaced`() {
    val properties = DbProperties.create("jdbc:mysql://localhost:3306/shop", DbType.MYSQL)
    properties.setHost("db.internal:3307")
    assertEquals("jdbc:mysql://db.internal:3307/shop", properties.url)
  }

  @Test
  fun `parameters are appended with the type's separators`() {
    val properties = DbProperties.create("jdbc:postgresql://localhost/shop", DbType.POSTGRES)
    properties.addParameter("ssl", "true")
    properties.addParameter("currentSchema", "sales")
    // addParameter puts ? before the first parameter and & between later ones.
    assertEquals("jdbc:postgresql://localhost/shop?ssl=true&currentSchema=sales", properties.url)
  }

  @Test
  fun `connection params are added with one separator between them`() {
    val properties = DbProperties.create("jdbc:postgresql://localhost/shop", DbType.POSTGRES)
    properties.addConnectionParam("ssl", "true")
    properties.addConnectionParam("currentSchema", "sales")
    // addConnectionParam leaves an & after each parameter, the last one included.
    assertEquals("jdbc:postgresql://localhost/shop?ssl=true&currentSchema=sales&", properties.url)
  }

  @Test
  fun `a new database URL starts at the default host`() {
    val properties = DbProperties.create(DbType.POSTGRES, "orders")
    // A new URL uses localhost with no port.
    assertEquals("jdbc:postgresql://localhost/orders", properties.url)
  }

  @Test
  fun `an unknown URL keeps the URL with the unknown type`() {
    // An unknown driver and URL keep the URL and give the type UNKNOWN rather than failing.
    val properties = DbProperties.create("jdbc:unknown://host/db", null as String?)
    assertEquals("jdbc:unknown://host/db", properties.url)
    assertEquals(DbType.UNKNOWN, properties.type)
  }
}
