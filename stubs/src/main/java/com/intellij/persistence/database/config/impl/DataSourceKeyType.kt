// Stand-in for the database plug-in's DataSourceKeyType: one connection setting, by the keys (after the data
// source's prefix) that may set it.
package com.intellij.persistence.database.config.impl

interface DataSourceKeyType {
  val keys: List<String>
}
