// Stand-in for the database plug-in's KeyPrefixInfo: the key prefix of one data source in a config file, and the
// data source's name when it has one.
package com.intellij.persistence.database

data class KeyPrefixInfo(val prefix: String, val databaseName: String? = null)
