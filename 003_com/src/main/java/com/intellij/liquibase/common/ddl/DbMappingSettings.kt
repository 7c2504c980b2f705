package com.intellij.liquibase.common.ddl

import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.liquibase.common.LiquibaseDataTypeManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil

internal val DATATIME_TYPES = listOf(BasicDatatype.LocalDateTime, BasicDatatype.OffsetDateTime, BasicDatatype.ZonedDateTime,
    BasicDatatype.Date, BasicDatatype.SqlTimestamp, BasicDatatype.Instant, BasicDatatype.Calendar)

internal val DATE_TYPES = listOf(BasicDatatype.SqlDate, BasicDatatype.LocalDate)

internal val TIME_TYPES = listOf(BasicDatatype.SqlTime, BasicDatatype.LocalTime, BasicDatatype.OffsetTime)

internal fun createSynonymMap(project: Project, defaultSynonyms: Map<String, Collection<String>>): Map<String, Collection<String>> {
    val result = defaultSynonyms.toMutableMap()
    val allLiquibaseDataTypes = LiquibaseDataTypeManager.getInstance(project).allDataTypes
    // A Liquibase type matches when its name equals the key or one of its synonyms, ignoring case.
    // The aliases of every match are gathered.
    defaultSynonyms.forEach { (typeName, typeSynonyms) ->
        val synonyms = allLiquibaseDataTypes.asSequence()
            .filter { it.key.equals(typeName, ignoreCase = true) || typeSynonyms.any { s -> s.equals(it.key, ignoreCase = true) } }
            .map { it.value }
            .flatten()
            .toList()
        // Keys with no matching Liquibase type keep their default synonyms unchanged.
        if (synonyms.isNotEmpty()) {
            // The HashSet drops exact duplicates and does not keep the order of the defaults.
            val concatTypes = HashSet(typeSynonyms)
            synonyms.forEach {
                // A name is added if it is mixed case or not yet present ignoring case, so a
                // mixed-case spelling can sit beside another case of the same name.
                if (StringUtil.hasLowerCaseChar(it) && StringUtil.hasUpperCaseChar(it) || concatTypes.none { n -> n.equals(it, ignoreCase = true) }) {
                    concatTypes.add(it)
                }
            }
            result[typeName] = concatTypes
        }
    }
    return result.toMap()
}
