// Stand-in for the database plug-in's RecognizedDatabaseConfig: the connection settings of a data source read from
// config files.
package com.intellij.persistence.database

data class RecognizedDatabaseConfig(val url: String, val driverClass: String, val user: String?, val password: String?, val name: String)
