/*
 * Defines the H2 database type. The init block sets its Liquibase name and driver class,
 * createDbProperties returns H2-specific properties, and time zones are reported as natively
 * supported.
 */
package com.intellij.jpa.jpb.model.core.model.dbtype

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbprop.H2DbProperties

class H2Type : AbstractDbType("H2", "h2", "jdbc:h2:", null, ";", ";") {
  companion object {
    const val DRIVER_CLASS_NAME = "org.h2.Driver"
  }

  init {
    this.liquibaseDbms = "h2"
    this.driverClass = DRIVER_CLASS_NAME
  }

  override fun createDbProperties(): DbProperties {
    return H2DbProperties()
  }

  override fun hasNativeTimeZoneSupport(): Boolean {
    return true
  }
}
