/*
 * Helpers for SQL text and column values: parseValue refines Liquibase's parsing of a value for a
 * column type, reformatSql pretty-prints SQL, and removeTypeCasts strips "::type" casts from
 * expressions. All five members are stateless companion functions marked @JvmStatic, so Java code
 * can call them on the class. reformatSql depends on getSqlLanguageDialect to choose an IDE SQL
 * language, and removeTypeCasts depends on isNumericType to decide whether a quoted literal loses
 * its quotes.
 */
package liquibase.ext.intellij.snapshot

import com.intellij.codeInsight.actions.ReformatCodeProcessor
import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.model.dbtype.MssqlType
import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType
import com.intellij.jpa.jpb.model.core.model.dbtype.OracleType
import com.intellij.jpa.jpb.model.core.util.isSurrounded
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import liquibase.database.Database
import liquibase.datatype.DataTypeFactory
import liquibase.datatype.core.BigIntType
import liquibase.datatype.core.DecimalType
import liquibase.datatype.core.DoubleType
import liquibase.datatype.core.FloatType
import liquibase.datatype.core.IntType
import liquibase.datatype.core.NumberType
import liquibase.datatype.core.SmallIntType
import liquibase.datatype.core.TinyIntType
import liquibase.ext.intellij.snapshot.formatter.BasicFormatterImpl
import liquibase.ext.intellij.snapshot.formatter.DDLFormatterImpl
import liquibase.statement.DatabaseFunction
import liquibase.structure.core.DataType
import liquibase.util.SqlUtil
import java.sql.Types

@Suppress("UtilityClassWithPublicConstructor")
class HSqlUtil {

    companion object {

        @JvmStatic
        fun parseValue(database: Database, value: Any?, type: DataType): Any? {
            // A null result from Liquibase is passed on as null, and non-String inputs keep
            // Liquibase's result, since only raw text can be read again.
            val parsedValue = SqlUtil.parseValue(database, value, type) ?: return null
            if (value !is String) return parsedValue

            val trimmedValue = value.trim()

            // When Liquibase wrapped the text as a DatabaseFunction, the text is tried as a number
            // of the column's type, checking both the Liquibase type class and the JDBC type code;
            // for example, " 42 " on an INTEGER column becomes Int 42.
            if (parsedValue is DatabaseFunction) {
                // A missing type id becomes Int.MIN_VALUE, which equals none of the Types codes
                // tested below, so only the Liquibase type class can then match.
                val typeId = type.dataTypeId ?: Int.MIN_VALUE
                val liquibaseDataType = DataTypeFactory.getInstance().from(type, database)
                // The first matching branch wins, and each conversion gives null on text that is
                // not a number, such as "now()" on a BIGINT column.
                val convertedValue = when {
                    liquibaseDataType is DoubleType ||
                        typeId == Types.DOUBLE -> trimmedValue.toDoubleOrNull()

                    liquibaseDataType is DecimalType ||
                        typeId == Types.DECIMAL ||
                        liquibaseDataType is NumberType ||
                        typeId == Types.NUMERIC -> trimmedValue.toBigDecimalOrNull()

                    liquibaseDataType is BigIntType ||
                        typeId == Types.BIGINT -> trimmedValue.toBigIntegerOrNull()

                    liquibaseDataType is FloatType ||
                        typeId == Types.FLOAT -> trimmedValue.toFloatOrNull()

                    liquibaseDataType is IntType ||
                        typeId == Types.INTEGER ||
                        liquibaseDataType is SmallIntType ||
                        typeId == Types.SMALLINT ||
                        liquibaseDataType is TinyIntType ||
                        typeId == Types.TINYINT -> trimmedValue.toIntOrNull()

                    else -> null
                }
                // When conversion fails, the original DatabaseFunction is returned.
                if (convertedValue != null) return convertedValue
            }

            return parsedValue
        }

        @JvmStatic
        fun reformatSql(dbProperties: DbProperties, sql: String, project: Project): String {
            // Blank input comes back unchanged, whitespace included.
            if (sql.isBlank()) return sql
            val trimmedSql = sql.trim()

            val type = dbProperties.type
            // findLanguageByID gives null when no language with that ID is registered, which sends
            // control to the plain-text fallback below.
            val sqlLanguage = Language.findLanguageByID(getSqlLanguageDialect(type))

            if (sqlLanguage != null) {
                // The SQL goes into a PSI file that exists only in memory, so the IDE formatter
                // can reformat it and its text is returned.
                val sqlFile: PsiFile = PsiFileFactory.getInstance(project).createFileFromText(sqlLanguage, trimmedSql)
                ReformatCodeProcessor(sqlFile, false).runWithoutProgress()
                return sqlFile.text
            }

            // The fallback formats line by line, matching the line start case-insensitively: DML
            // lines go to BasicFormatterImpl, DDL lines go to DDLFormatterImpl, and all others
            // stay as they are.
            return trimmedSql.lines().joinToString("\n") { line ->
                when {
                    arrayOf("select", "insert", "update", "delete").any { statement ->
                        line.startsWith(statement, true)
                    } -> BasicFormatterImpl.format(line)

                    arrayOf("create table", "alter table", "comment on").any { statement ->
                        line.startsWith(statement, true)
                    } -> DDLFormatterImpl.format(line)

                    else -> line
                }
            }.trim()
        }

        // Strips "::type" casts, including those inside function arguments
        @JvmStatic
        fun removeTypeCasts(stringValue: String): String {
            // This is the text between the first "(" and the last ")", so "coalesce(a::int, 0)"
            // gives "a::int, 0". With no parentheses, the whole string comes back.
            val funArgs = stringValue.substringAfter("(").substringBeforeLast(")")
            // This is true when the cast applies to the call's result, as in "now()::timestamp".
            val isFunResCast = stringValue.contains("$funArgs)::")

            if (stringValue != funArgs && !isFunResCast) {
                // Each comma-separated argument is cleaned recursively, and the arguments are
                // joined again with ", ".
                val funArgsWithNoCasts = funArgs.split(",").joinToString(", ") {
                    removeTypeCasts(it.trim())
                }
                return stringValue.replace(funArgs, funArgsWithNoCasts)
            }

            val index = stringValue.lastIndexOf("::")
            if (index < 0) return stringValue

            val expr = stringValue.substring(0, index)
            val type = stringValue.substring(index + 2)

            // The outer cast is dropped first, and then the call itself is cleaned again.
            if (isFunResCast) {
                return removeTypeCasts(expr)
            }

            // A quoted literal cast to a numeric type loses its quotes, so "'5'::integer" becomes
            // "5", while "'abc'::text" becomes "'abc'".
            if (expr.isSurrounded('\'') && isNumericType(type)) {
                return expr.removeSurrounding("'")
            }

            return expr
        }

        @JvmStatic
        fun isNumericType(typeName: String): Boolean {
            // The type name is matched case-insensitively against the HibernateSqlType enum names,
            // and unknown names count as non-numeric.
            val type = HibernateSqlType.entries.firstOrNull { it.name.equals(typeName, true) }
            if (type != null) {
                val typeCode = type.sqlCode
                return SqlUtil.isNumeric(typeCode)
            }
            return false
        }

        @JvmStatic
        fun getSqlLanguageDialect(dbType: DbType): String = when (dbType) {
            DbType.POSTGRES -> "PostgreSQL"
            is MssqlType -> "TSQL"
            is OracleType -> "Oracle"
            DbType.HSQL, DbType.HSQL_FILE, DbType.HSQL_INMEMORY -> "HSQLDB"
            is MysqlType -> "MySQL"
            DbType.MARIA -> "MariaDB"
            DbType.H2 -> "H2"
            DbType.DB2 -> "DB2"
            else -> "SQL"
        }
    }
}
