package com.intellij.jpa.jpb.model.dbdrivers

import java.sql.Driver

/**
 * Registers a driver loaded by another class loader with DriverManager, which only hands out drivers
 * visible to the caller's loader; every call goes to the wrapped driver.
 */
class DriverWrapper(val driver: Driver) : Driver by driver
