/*
 * Derives a LiquibaseChangeIdentifier, a change name plus a '#'-joined idName, for one Liquibase
 * change, either from a parsed liquibase Change object or from the change's XmlTag in a changelog.
 * Each public createIdentifier first has a matching private builder make the idName from the
 * change's own fields, then prefixes a non-blank schemaName as "schema#...". A few change types
 * get dedicated branches keyed by class or tag name. Every other type falls back to
 * CHANGE_NAME_TO_ID_ATTRS_MAP, whose listed attributes must all be present. When a required part
 * is missing, the result is null rather than a partial identifier.
 */
package com.intellij.liquibase.common

import com.intellij.liquibase.common.config.LiquibaseChangeIdentifier
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.xml.XmlTag

import liquibase.change.AbstractChange
import liquibase.change.Change
import liquibase.change.ChangeWithColumns
import liquibase.change.ColumnConfig
import liquibase.change.core.AddColumnChange
import liquibase.change.core.DeleteDataChange
import liquibase.change.core.DropColumnChange
import liquibase.change.core.InsertDataChange
import liquibase.change.core.MergeColumnChange
import liquibase.change.core.RawSQLChange
import liquibase.change.core.SetColumnRemarksChange
import liquibase.change.core.SetTableRemarksChange
import liquibase.change.core.UpdateDataChange

/**
 * Project-level service reached through getInstance. It keeps no state between calls, so calls may
 * come in any order.
 */
@Service(Service.Level.PROJECT)
class LiquibaseChangeIdentifierManager {

    /**
     * In each map entry the array order is the order of the parts in idName, e.g. renameTable with
     * oldTableName "a" and newTableName "b" gives "a#b". A tag name absent from the map makes the
     * fallback branches return null.
     */
    companion object {
        fun getInstance(project: Project): LiquibaseChangeIdentifierManager =
            project.getService(LiquibaseChangeIdentifierManager::class.java)

        /**
         * Attributes that identify a change, by change tag name, for changes without dedicated handling.
         */
        val CHANGE_NAME_TO_ID_ATTRS_MAP = mapOf(
            "dropView" to arrayOf("viewName"),
            "addUniqueConstraint" to arrayOf("tableName", "columnNames"),
            "dropIndex" to arrayOf("indexName"),
            "addForeignKeyConstraint" to arrayOf("constraintName"),
            "addAutoIncrement" to arrayOf("tableName", "columnName"),
            "modifyDataType" to arrayOf("tableName", "columnName"),
            "dropNotNullConstraint" to arrayOf("tableName", "columnName"),
            "renameTable" to arrayOf("oldTableName", "newTableName"),
            "mergeColumns" to arrayOf("tableName", "column1Name", "column2Name", "finalColumnName"),
            "loadData" to arrayOf("tableName", "file"),
            "loadUpdateData" to arrayOf("tableName", "file"),
            "alterSequence" to arrayOf("sequenceName"),
            "createIndex" to arrayOf("indexName"),
            "renameView" to arrayOf("oldViewName", "newViewName"),
            "dropPrimaryKey" to arrayOf("tableName"),
            "dropUniqueConstraint" to arrayOf("tableName", "constraintName"),
            "dropSequence" to arrayOf("sequenceName"),
            "renameSequence" to arrayOf("oldSequenceName", "newSequenceName"),
            "createSequence" to arrayOf("sequenceName"),
            "addNotNullConstraint" to arrayOf("tableName", "columnName"),
            "dropDefaultValue" to arrayOf("tableName", "columnName"),
            "dropTable" to arrayOf("tableName"),
            "addLookupTable" to arrayOf("existingTableName", "existingColumnName", "newTableName", "newColumnName"),
            "sqlFile" to arrayOf("path"),
            "dropAllForeignKeyConstraints" to arrayOf("baseTableName"),
            "createView" to arrayOf("viewName"),
            "createTable" to arrayOf("tableName"),
            "renameColumn" to arrayOf("tableName", "oldColumnName", "newColumnName"),
            "createProcedure" to arrayOf("procedureName", "path"),
            "dropForeignKeyConstraint" to arrayOf("constraintName"),
            "dropProcedure" to arrayOf("procedureName"),
            "addPrimaryKey" to arrayOf("tableName", "columnNames"),
            "addDefaultValue" to arrayOf("tableName", "columnName"),
            "setColumnRemarks" to arrayOf("tableName", "columnName", "remarks")
        )
    }

    /**
     * Returns null whenever the builder does; otherwise it changes idName in place on the new
     * identifier. Example: schemaName "public" and idName "users#email" give "public#users#email".
     * A schemaName that is blank or not a String leaves idName unchanged.
     */
    fun createIdentifier(change: Change): LiquibaseChangeIdentifier? {
        val identifier = createIdentifierWithoutSchemaName(change)
        if (identifier != null) {
            change.getSerializableFieldValue("schemaName")?.let {
                if (it is String && it.isNotBlank()) {
                    identifier.idName = "$it#${identifier.idName}"
                }
            }
            return identifier
        }
        return null
    }

    private fun createIdentifierWithoutSchemaName(change: Change): LiquibaseChangeIdentifier? {
        // serializedObjectName is the name the change serializes under, such as "addColumn". It is
        // used both as the identifier's change name and as the fallback map key.
        val changeTagName = change.serializedObjectName
        return when (change) {
            is AddColumnChange, is DropColumnChange -> {
                // The attribute form wins when tableName and columnName are both set. Otherwise it
                // falls back to tableName plus the name of the first nested column, e.g.
                // "orders#total". Later columns are ignored, and a missing tableName or
                // first-column name gives null.
                createIdentifier(change, "tableName", "columnName")
                    ?: (change as AbstractChange).getSerializableFieldValue("tableName")
                        ?.let { tableName ->
                            (change as ChangeWithColumns<*>).columns.firstOrNull()?.name?.let { columnName ->
                                LiquibaseChangeIdentifier(changeTagName, "$tableName#$columnName")
                            }
                        }
            }

            is InsertDataChange -> {
                // Needs a tableName and at least one column. Example: table "users" with columns
                // id=1 and name=bob gives "users#id#1#name#bob".
                change.tableName?.let { tableName ->
                    change.columns.takeIf { it.isNotEmpty() }?.let { columns ->
                        LiquibaseChangeIdentifier(changeTagName, "$tableName#${columns.generateColumnsId()}")
                    }
                }
            }

            is UpdateDataChange -> {
                // Built like insert, with "#where" added when a where clause is set, e.g.
                // "users#name#bob#id=1".
                change.tableName?.let { tableName ->
                    change.columns.takeIf { it.isNotEmpty() }?.let { columns ->
                        LiquibaseChangeIdentifier(
                            changeTagName,
                            "$tableName#${columns.generateColumnsId()}${change.where?.let { "#$it" } ?: ""}"
                        )
                    }
                }
            }

            is DeleteDataChange -> {
                // Only tableName is required; with no where clause the idName is just the table
                // name.
                change.tableName?.let { tableName ->
                    LiquibaseChangeIdentifier(
                        changeTagName,
                        "$tableName${change.where?.let { "#$it" } ?: ""}"
                    )
                }
            }

            is RawSQLChange -> {
                // The whole SQL text is the idName, with escapeStringCharacters escaping
                // characters such as line breaks. Two sql changes therefore match only on
                // identical text.
                LiquibaseChangeIdentifier(changeTagName, StringUtil.escapeStringCharacters(change.sql))
            }

            is SetTableRemarksChange -> {
                // Both the table name and the remarks are required, giving e.g. "orders#audit
                // table".
                change.tableName?.let { tableName ->
                    change.remarks?.let { remarks ->
                        LiquibaseChangeIdentifier(changeTagName, "$tableName#$remarks")
                    }
                }
            }

            is SetColumnRemarksChange -> {
                // A SetColumnRemarksChange reaches this class branch before the map is ever
                // consulted. The XML path uses the map entry instead, which lists the same three
                // attributes in the same order.
                change.tableName?.let { tableName ->
                    change.columnName?.let { columnName ->
                        change.remarks?.let { remarks ->
                            LiquibaseChangeIdentifier(changeTagName, "$tableName#$columnName#$remarks")
                        }
                    }
                }
            }

            is MergeColumnChange -> {
                // The XML path builds mergeColumns ids from the map entry, which lists the same
                // four attributes in the same order.
                change.tableName?.let { tableName ->
                    change.column1Name?.let { column1 ->
                        change.column2Name?.let { column2 ->
                            change.finalColumnName?.let { finalColumn ->
                                LiquibaseChangeIdentifier(changeTagName, "$tableName#$column1#$column2#$finalColumn")
                            }
                        }
                    }
                }
            }

            else -> {
                // Only change types with no branch above reach this lookup.
                CHANGE_NAME_TO_ID_ATTRS_MAP[changeTagName]?.let { idAttrs ->
                    createIdentifier(change, *idAttrs)
                }
            }
        }
    }

    /**
     * XmlTag counterpart of the Change-based method. getAttributeValue gives null for an absent
     * schemaName, which leaves idName unprefixed.
     */
    fun createIdentifier(changeTag: XmlTag): LiquibaseChangeIdentifier? {
        val identifier = createIdentifierWithoutSchemaName(changeTag)
        if (identifier != null) {
            changeTag.getAttributeValue("schemaName")?.let { schema ->
                if (schema.isNotBlank()) {
                    identifier.idName = "$schema#${identifier.idName}"
                }
            }
            return identifier
        }
        return null
    }

    private fun createIdentifierWithoutSchemaName(changeTag: XmlTag): LiquibaseChangeIdentifier? {
        // localName is the tag name without any namespace prefix, so prefixed changelog tags still
        // match the branch strings and map keys.
        val changeTagName = changeTag.localName
        return when (changeTagName) {
            "addColumn", "dropColumn" -> {
                // Mirrors the Change-based branch: the fallback reads the name attribute of the
                // first nested column tag.
                createIdentifier(changeTag, "tableName", "columnName")
                    ?: changeTag.getAttributeValue("tableName")?.let { tableName ->
                        changeTag.findFirstSubTag("column")?.getAttributeValue("name")
                            ?.let { columnName ->
                                LiquibaseChangeIdentifier(changeTagName, "$tableName#$columnName")
                            }
                    }
            }

            "insert", "update" -> {
                // A nested column tag contributes "name#value" only when both attributes are set,
                // and only the value attribute is read. If every column is dropped, the pairs part
                // is empty and the result is e.g. "users#".
                changeTag.getAttributeValue("tableName")?.let { tableName ->
                    changeTag.findSubTags("column")
                        .takeIf { it.isNotEmpty() }
                        ?.mapNotNull { subTag ->
                            subTag.getAttributeValue("name")?.let { name ->
                                subTag.getAttributeValue("value")?.let { value ->
                                    "$name#$value"
                                }
                            }
                        }
                        ?.joinToString("#")
                        ?.let { columns ->
                            LiquibaseChangeIdentifier(
                                changeTagName,
                                "$tableName#$columns${getWhereStatementWithSuffix(changeTagName, changeTag)}"
                            )
                        }
                }
            }

            "delete" -> {
                // An absent where sub-tag leaves only the table name.
                changeTag.getAttributeValue("tableName")?.let { tableName ->
                    LiquibaseChangeIdentifier(
                        changeTagName,
                        "$tableName${getWhereStatementWithSuffix(changeTagName, changeTag)}"
                    )
                }
            }

            "sql" -> {
                // value.text is the tag's text content, escaped in the same way as in the
                // RawSQLChange branch.
                LiquibaseChangeIdentifier(changeTagName, StringUtil.escapeStringCharacters(changeTag.value.text))
            }

            else -> {
                // Only tag names with no branch above reach this lookup.
                CHANGE_NAME_TO_ID_ATTRS_MAP[changeTagName]?.let { idAttrs -> createIdentifier(changeTag, *idAttrs) }
            }
        }
    }

    /**
     * Columns lacking a name or a value are skipped, and the remaining pairs are joined with '#'.
     * Example: a=1, b with no value, and c=x give "a#1#c#x".
     */
    private fun List<ColumnConfig>.generateColumnsId() = this.mapNotNull { column ->
        column.name?.let { name ->
            column.value?.let { value ->
                "$name#$value"
            }
        }
    }.joinToString("#")

    /**
     * The where text is appended only when changeTagName is "update" or "delete". For "insert"
     * this always returns "", matching the Change-based branches. Example: update with where
     * "id=1" gives the suffix "#id=1".
     */
    private fun getWhereStatementWithSuffix(changeTagName: String, changeTag: XmlTag) = when (changeTagName) {
        "update", "delete" -> changeTag.findFirstSubTag("where")?.value?.text?.let { "#$it" } ?: ""
        else -> ""
    }

    /**
     * takeIf passes the array on only when no named field is null, so the !! applies only to
     * values already checked. Values are joined in array order through their string form.
     */
    private fun createIdentifier(change: Change, vararg attrNames: String): LiquibaseChangeIdentifier? {
        return attrNames.takeIf { change.anyAttributeNull(change, it) }
            ?.map { change.getSerializableFieldValue(it)!! }?.joinToString("#")
            ?.let { LiquibaseChangeIdentifier(change.serializedObjectName, it) }
    }

    /**
     * Same rule for XML attributes; a single absent attribute makes the whole identifier null.
     */
    private fun createIdentifier(tag: XmlTag, vararg attrNames: String): LiquibaseChangeIdentifier? {
        return attrNames.takeIf { tag.anyAttributeNull(it) }
            ?.map { tag.getAttributeValue(it)!! }?.joinToString("#")
            ?.let { LiquibaseChangeIdentifier(tag.localName, it) }
    }

    /**
     * True when every named field has a non-null value, and vacuously true for an empty array. The
     * receiver is not read; only the change argument is.
     */
    private fun Change.anyAttributeNull(change: Change, attrNames: Array<out String>): Boolean = this.let {
        attrNames.none {
            change.getSerializableFieldValue(it) == null
        }
    }

    /**
     * True when every named attribute is present on this tag, and true for an empty array.
     */
    private fun XmlTag.anyAttributeNull(attrNames: Array<out String>): Boolean = this.let {
        attrNames.none {
            this@anyAttributeNull.getAttributeValue(it) == null
        }
    }
}
