// Stand-in for the database plug-in's ConfigDataSourceCandidate: a data source found in a config file, before its
// connection settings are read.
package com.intellij.persistence.database

data class ConfigDataSourceCandidate<T, I>(val info: I, val configType: T)
