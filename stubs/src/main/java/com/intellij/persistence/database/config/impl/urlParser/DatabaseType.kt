// Stand-in for the database plug-in's DatabaseType: the kinds of database whose URLs it understands.
package com.intellij.persistence.database.config.impl.urlParser

enum class DatabaseType(val scheme: String) {
  POSTGRESQL("postgresql"), MYSQL("mysql"), MONGODB("mongodb"), REDIS("redis");
}
