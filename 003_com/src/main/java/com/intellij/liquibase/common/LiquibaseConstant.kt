/*
 * Holds the Liquibase changelog vocabulary as constants: element and attribute names, grouped
 * attribute lists, lowercase DBMS identifiers, property keys and placeholder delimiters. The
 * grouped arrays let a caller visit every attribute that names a table, column, sequence or file
 * without knowing which change type it belongs to. isLiquibaseChangeLog admits an XML file by
 * checking its root element's local name and namespace. The other functions map an element's local
 * name to an icon or a yes/no capability through a when, with a fixed fallback for any name they
 * don't list. Nothing here holds state.
 */
package com.intellij.liquibase.common

import com.intellij.icons.AllIcons
import com.intellij.jpa.jpb.model.JpaIcons
import com.intellij.psi.PsiFile
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import javax.swing.Icon
import kotlin.jvm.JvmStatic

object LiquibaseConstant {

	const val CUSTOM_CHANGE_FQN = "liquibase.change.custom.CustomChange"

	/**
	 * Both schemes are accepted, and isLiquibaseChangeLog compares the root namespace against them
	 * exactly, so a variant such as one with a trailing slash does not match.
	 */
	const val XMLNS_HTTPS = "https://www.liquibase.org/xml/ns/dbchangelog"
	const val XMLNS_HTTP  = "http://www.liquibase.org/xml/ns/dbchangelog"

	/**
	 * Table-name attributes from different change types, gathered so one loop over this array
	 * finds every table reference on a tag, whatever its kind.
	 */
	val ALL_TABLE_ATTR_NAMES = arrayOf(
			Attr.TABLE_NAME,
			Attr.BASE_TABLE_NAME,
			Attr.EXISTING_TABLE_NAME,
			Attr.NEW_TABLE_NAME,
			Attr.REFERENCED_TABLE_NAME,
			Attr.OLD_TABLE_NAME,
			Attr.FOREIGN_KEY_TABLE_NAME,
	)

	/**
	 * Single-column attributes only; the plural ones are in ATTR_COLUMN_NAMES. COLUMN_1_NAME and
	 * FIRST_COLUMN_NAME hold the same string, so using either constant matches the same attribute.
	 */
	val ALL_COLUMN_ATTR_NAMES = arrayOf(
			Attr.COLUMN_NAME,
			Attr.EXISTING_COLUMN_NAME,
			Attr.NEW_COLUMN_NAME,
			Attr.OLD_COLUMN_NAME,
			Attr.COLUMN_1_NAME,
			Attr.COLUMN_2_NAME,
			Attr.FINAL_COLUMN_NAME,
	)

	/**
	 * Attributes whose value can name several columns, kept apart from the single-name list so
	 * callers can split these values.
	 */
	val ATTR_COLUMN_NAMES = arrayOf(
			Attr.REFERENCED_COLUMN_NAMES,
			Attr.BASE_COLUMN_NAMES,
			Attr.COLUMN_NAMES,
	)

	/**
	 * Attributes whose value is a path to another file. relativeToChangelogFile is left out
	 * because it is a flag that qualifies these paths, not a path itself.
	 */
	val ALL_FILE_PATH_ATTR_NAMES = arrayOf(
			Attr.FILE,
			Attr.VALUE_BLOB_FILE,
			Attr.VALUE_CLOB_FILE,
			Attr.CHANGE_LOG_FILE,
			Attr.PATH,
			Attr.CHANGE_SET_PATH,
	)

	/**
	 * Lowercase identifiers, spelled as they appear in a dbms attribute value.
	 */
	val ALL_SUPPORTED_DBMS = arrayOf(
			"mysql",
			"mariadb",
			"postgresql",
			"oracle",
			"mssql",
			"sybase",
			"asany",
			"db2",
			"derby",
			"hsqldb",
			"h2",
			"informix",
			"firebird",
			"sqlite",
			"vertica",
			"maxdb",
			"snowflake",
	)

	val ALL_SEQUENCE_ATTR_NAMES = arrayOf(
			Attr.SEQUENCE_NAME,
			Attr.NEW_SEQUENCE_NAME,
			Attr.OLD_SEQUENCE_NAME,
	)

	/**
	 * Element local names, which callers compare against XmlTag.localName, so a namespace prefix
	 * on the element does not matter.
	 */
	object Tag {
		const val CUSTOM_CHANGE = "customChange"
		const val TAG_DATABASE = "tagDatabase"
		const val SQL = "sql"
		const val SQL_FILE = "sqlFile"
		const val MERGE_COLUMNS = "mergeColumns"
		const val DELETE = "delete"
		const val UPDATE = "update"
		const val INSERT = "insert"
		const val LOAD_UPDATE_DATA = "loadUpdateData"
		const val LOAD_DATA = "loadData"
		const val MODIFY_DATA_TYPE = "modifyDataType"
		const val CREATE_TABLE = "createTable"
		const val CHANGE_SET = "changeSet"
		const val DATABASE_CHANGE_LOG = "databaseChangeLog"
		const val INCLUDE = "include"
		const val INCLUDE_ALL = "includeAll"
		const val PROPERTY = "property"
		const val PRE_CONDITIONS = "preConditions"
		const val COLUMN = "column"
		const val CONSTRAINTS = "constraints"
		const val DROP_TABLE = "dropTable"
		const val CREATE_VIEW = "createView"
		const val CREATE_INDEX = "createIndex"
		const val CREATE_SEQUENCE = "createSequence"
		const val CREATE_PROCEDURE = "createProcedure"
		const val ADD_COLUMN = "addColumn"
		const val ADD_AUTO_INCREMENT = "addAutoIncrement"
		const val ADD_DEFAULT_VALUE = "addDefaultValue"
		const val ADD_NOT_NULL_CONSTRAINT = "addNotNullConstraint"
		const val ADD_PRIMARY_KEY = "addPrimaryKey"
		const val ADD_UNIQUE_CONSTRAINT = "addUniqueConstraint"
		const val ADD_LOOKUP_TABLE = "addLookupTable"
		const val ADD_FOREIGN_KEY_CONSTRAINT = "addForeignKeyConstraint"
		const val DROP_ALL_FOREIGN_KEY_CONSTRAINTS = "dropAllForeignKeyConstraints"
		const val DROP_COLUMN = "dropColumn"
		const val DROP_DEFAULT_VALUE = "dropDefaultValue"
		const val DROP_FOREIGN_KEY_CONSTRAINT = "dropForeignKeyConstraint"
		const val DROP_INDEX = "dropIndex"
		const val DROP_NOT_NULL_CONSTRAINT = "dropNotNullConstraint"
		const val DROP_PRIMARY_KEY = "dropPrimaryKey"
		const val DROP_PROCEDURE = "dropProcedure"
		const val DROP_VIEW = "dropView"
		const val DROP_SEQUENCE = "dropSequence"
		const val DROP_UNIQUE_CONSTRAINT = "dropUniqueConstraint"
		const val RENAME_COLUMN = "renameColumn"
		const val RENAME_SEQUENCE = "renameSequence"
		const val RENAME_VIEW = "renameView"
		const val RENAME_TABLE = "renameTable"
		const val ALTER_SEQUENCE = "alterSequence"
		const val WHERE = "where"
		const val SET_TABLE_REMARKS = "setTableRemarks"
		const val SET_COLUMN_REMARKS = "setColumnRemarks"
		const val ROLLBACK = "rollback"
		const val NOT = "not"
		const val COLUMN_EXISTS = "columnExists"
		const val FK_EXISTS = "foreignKeyConstraintExists"
		const val INDEX_EXISTS = "indexExists"
		const val PK_EXISTS = "primaryKeyExists"
		const val SEQUENCE_EXISTS = "sequenceExists"
		const val TABLE_EXISTS = "tableExists"
		const val UNIQUE_CONSTRAINT_EXISTS = "uniqueConstraintExists"
		const val VIEW_EXISTS = "viewExists"
	}

	/**
	 * Attribute names. Two pairs are duplicates: FIRST_COLUMN_NAME and COLUMN_1_NAME, and
	 * SECOND_COLUMN_NAME and COLUMN_2_NAME.
	 */
	object Attr {
		const val OBJECT_QUOTING_STRATEGY = "objectQuotingStrategy"
		const val UNIQUE_CONSTRAINT_NAME = "uniqueConstraintName"
		const val NOT_NULL_CONSTRAINT_NAME = "notNullConstraintName"
		const val FOREIGN_KEY_NAME = "foreignKeyName"
		const val TYPE = "type"
		const val DBMS = "dbms"
		const val CLASS = "class"
		const val NEW_DATA_TYPE = "newDataType"
		const val PRIMARY_KEY = "primaryKey"
		const val PRIMARY_KEY_NAME = "primaryKeyName"
		const val RELATIVE_TO_CHANGELOG_FILE = "relativeToChangelogFile"
		const val CHANGE_LOG_FILE = "changeLogFile"
		const val VALUE_BLOB_FILE = "valueBlobFile"
		const val VALUE_CLOB_FILE = "valueClobFile"
		const val LOGICAL_FILE_PATH = "logicalFilePath"
		const val VALUE = "value"
		const val OLD_COLUMN_NAME = "oldColumnName"
		const val DEFAULT_NULL_VALUE = "defaultNullValue"
		const val COLUMN_DATA_TYPE = "columnDataType"
		const val PATH = "path"
		const val FILE = "file"
		const val TABLE_NAME = "tableName"
		const val COLUMN_NAME = "columnName"
		const val COLUMN_NAMES = "columnNames"
		const val FIRST_COLUMN_NAME = "column1Name"
		const val SECOND_COLUMN_NAME = "column2Name"
		const val INDEX_NAME = "indexName"
		const val VIEW_NAME = "viewName"
		const val NAME = "name"
		const val ID = "id"
		const val AUTHOR = "author"
		const val CONTEXT = "context"
		const val LABELS = "labels"
		const val SEQUENCE_NAME = "sequenceName"
		const val START_VALUE = "startValue"
		const val INCREMENT_BY = "incrementBy"
		const val PROCEDURE_NAME = "procedureName"
		const val EXISTING_TABLE_NAME = "existingTableName"
		const val EXISTING_COLUMN_NAME = "existingColumnName"
		const val EXISTING_TABLE_SCHEMA_NAME = "existingTableSchemaName"
		const val NEW_TABLE_NAME = "newTableName"
		const val NEW_TABLE_SCHEMA_NAME = "newTableSchemaName"
		const val OLD_TABLE_NAME = "oldTableName"
		const val NEW_COLUMN_NAME = "newColumnName"
		const val BASE_TABLE_NAME = "baseTableName"
		const val BASE_COLUMN_NAMES = "baseColumnNames"
		const val BASE_TABLE_SCHEMA_NAME = "baseTableSchemaName"
		const val CONSTRAINT_NAME = "constraintName"
		const val REFERENCED_TABLE_NAME = "referencedTableName"
		const val REFERENCED_COLUMN_NAMES = "referencedColumnNames"
		const val REFERENCED_TABLE_SCHEMA_NAME = "referencedTableSchemaName"
		const val FOREIGN_KEY_TABLE_NAME = "foreignKeyTableName"
		const val COLUMN_1_NAME = "column1Name"
		const val COLUMN_2_NAME = "column2Name"
		const val FINAL_COLUMN_NAME = "finalColumnName"
		const val FINAL_COLUMN_TYPE = "finalColumnType"
		const val CHANGE_SET_PATH = "changeSetPath"
		const val UNIQUE = "unique"
		const val OLD_SEQUENCE_NAME = "oldSequenceName"
		const val NEW_SEQUENCE_NAME = "newSequenceName"
		const val NEW_VIEW_NAME = "newViewName"
		const val OLD_VIEW_NAME = "oldViewName"
		const val SCHEMA_NAME = "schemaName"
		const val TAG = "tag"
		const val JOIN_STRING = "joinString"
		const val REMARKS = "remarks"
		const val RUN_ON_CHANGE = "runOnChange"
		const val FAIL_ON_ERROR = "failOnError"
	}

	/**
	 * Key names that only the YAML form of a changelog needs.
	 */
	object Yaml {

		const val COLUMNS = "columns"
	}

	/**
	 * Two keys for the master changelog location; the second is the same key without the spring.
	 * prefix.
	 */
	const val SPRING_LIQUIBASE_CHANGE_LOG_PROP = "spring.liquibase.change-log"
	const val OLD_LIQUIBASE_CHANGE_LOG_PROP = "liquibase.change-log"

	const val DEFAULT_LIQUIBASE_MASTER_CHANGELOG = "db/changelog/db.changelog-master.yaml"

	/**
	 * The backslash stops Kotlin from reading the dollar sign as a string template, so the prefix
	 * is the two characters dollar and open brace. A value such as ${schema} therefore starts with
	 * the prefix and ends with the suffix.
	 */
	const val PLACEHOLDER_PREFIX = "\${"
	const val PLACEHOLDER_SUFFIX = "}"

	const val LIQUIBASE_BOOLEAN_EXP_TYPE = "booleanExp"
	const val LIQUIBASE_INTEGER_EXP_TYPE = "integerExp"
	const val LIQUIBASE_LONG_EXP_TYPE = "longExp"

	const val LIQUIBASE_EMPTY_VALUE = "<empty>"
	const val LIQUIBASE_MULTIPLE_VALUES = "<multiple values>"

	/**
	 * Returns false for null, for any non-XML file such as a YAML changelog, and for an XML file
	 * with no root tag. It returns true only when the root's local name is databaseChangeLog and
	 * its namespace is one of the two constants above.
	 */
	@JvmStatic
	fun isLiquibaseChangeLog(psiFile: PsiFile?): Boolean {
		if (psiFile !is XmlFile) return false
		val rootTag = psiFile.rootTag ?: return false

		// localName strips any namespace prefix, so
		// a root such as "lb:databaseChangeLog" still passes this check.
		if (rootTag.localName != Tag.DATABASE_CHANGE_LOG) return false
		// A root with the right name but no Liquibase namespace declared fails here.
		return listOf(XMLNS_HTTPS, XMLNS_HTTP).contains(rootTag.namespace)
	}

	/**
	 * Passes the local name, so a prefixed element such as lb:createTable gets the same icon as
	 * createTable.
	 */
	@JvmStatic
	fun getIconByTag(tag: XmlTag): Icon = getIconByTag(tag.localName)

	/**
	 * Several names share an icon: every drop-constraint style tag listed here maps to
	 * DropConstraint, and the primary-key, foreign-key, unique and not-null additions map to
	 * CreateConstraint. A name not listed, such as insert or update, falls to the generic tag
	 * icon.
	 */
	@JvmStatic
	fun getIconByTag(tagName: String): Icon = when (tagName) {
		Tag.CREATE_SEQUENCE -> JpaIcons.CreateSequence
		Tag.SQL_FILE -> JpaIcons.SqlFile
		Tag.DATABASE_CHANGE_LOG -> JpaIcons.Changelog
		Tag.DROP_FOREIGN_KEY_CONSTRAINT -> JpaIcons.DropConstraint
		Tag.CONSTRAINTS -> AllIcons.Nodes.Constant
		Tag.DROP_NOT_NULL_CONSTRAINT -> JpaIcons.DropConstraint
		Tag.DROP_ALL_FOREIGN_KEY_CONSTRAINTS -> JpaIcons.DropConstraint
		Tag.COLUMN -> JpaIcons.Column
		Tag.DROP_UNIQUE_CONSTRAINT -> JpaIcons.DropConstraint
		Tag.ADD_PRIMARY_KEY -> JpaIcons.CreateConstraint
		Tag.DROP_INDEX -> JpaIcons.DropIndex
		Tag.DROP_TABLE -> JpaIcons.DropTable
		Tag.CREATE_INDEX -> JpaIcons.CreateIndex
		Tag.CREATE_TABLE -> JpaIcons.CreateTable
		Tag.ADD_FOREIGN_KEY_CONSTRAINT -> JpaIcons.CreateConstraint
		Tag.RENAME_COLUMN -> JpaIcons.RenameColumn
		Tag.ADD_COLUMN -> JpaIcons.CreateColumn
		Tag.RENAME_TABLE -> JpaIcons.RenameTable
		Tag.SQL -> JpaIcons.Sql
		Tag.DROP_PRIMARY_KEY -> JpaIcons.DropConstraint
		Tag.DROP_COLUMN -> JpaIcons.DropColumn
		Tag.INCLUDE_ALL -> AllIcons.Nodes.Folder
		Tag.RENAME_SEQUENCE -> JpaIcons.RenameSequence
		Tag.ADD_NOT_NULL_CONSTRAINT -> JpaIcons.CreateConstraint
		Tag.ADD_UNIQUE_CONSTRAINT -> JpaIcons.CreateConstraint
		Tag.CHANGE_SET -> JpaIcons.Changeset
		Tag.DROP_SEQUENCE -> JpaIcons.DropSequence
		Tag.INCLUDE -> JpaIcons.Include
		else -> AllIcons.Nodes.Tag
	}

	/**
	 * Only the eleven listed names give false; every other string gives true, including names that
	 * are not Liquibase tags at all. For example, createTable gives true and sql gives false.
	 */
	@JvmStatic
	fun isPreconditionAvailable(tagName: String) = when (tagName) {
		Tag.SQL_FILE,
		Tag.DROP_NOT_NULL_CONSTRAINT,
		Tag.PRE_CONDITIONS,
		Tag.PROPERTY,
		Tag.CUSTOM_CHANGE,
		Tag.SQL,
		Tag.TAG_DATABASE,
		Tag.INCLUDE_ALL,
		Tag.DROP_PROCEDURE,
		Tag.CREATE_PROCEDURE,
		Tag.INCLUDE -> false
		else -> true
	}

	/**
	 * The default here is the opposite of isPreconditionAvailable: only the seventeen listed names
	 * give true, and any other name gives false. For example, createTable gives true, while
	 * dropTable, which is not listed, gives false.
	 */
	@JvmStatic
	fun isAutoRollbackSupported(tagName: String) = when (tagName) {
		Tag.RENAME_SEQUENCE,
		Tag.ADD_COLUMN,
		Tag.ADD_PRIMARY_KEY,
		Tag.RENAME_COLUMN,
		Tag.CREATE_TABLE,
		Tag.ADD_LOOKUP_TABLE,
		Tag.RENAME_TABLE,
		Tag.DROP_NOT_NULL_CONSTRAINT,
		Tag.ADD_DEFAULT_VALUE,
		Tag.CREATE_VIEW,
		Tag.CREATE_INDEX,
		Tag.TAG_DATABASE,
		Tag.ADD_NOT_NULL_CONSTRAINT,
		Tag.CREATE_SEQUENCE,
		Tag.ADD_UNIQUE_CONSTRAINT,
		Tag.RENAME_VIEW,
		Tag.ADD_FOREIGN_KEY_CONSTRAINT -> true
		else -> false
	}
}
