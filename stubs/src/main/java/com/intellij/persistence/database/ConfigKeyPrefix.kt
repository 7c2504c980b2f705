// Stand-in for the database plug-in's config key prefix: the start of the keys that configure one kind of data
// source, such as `quarkus.redis`.
package com.intellij.persistence.database

data class ConfigKeyPrefix(val prefixString: String)
