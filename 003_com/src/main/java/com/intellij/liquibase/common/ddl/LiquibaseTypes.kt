package com.intellij.liquibase.common.ddl

import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.model.Datatypes.BasicDatatype
import com.intellij.openapi.project.Project

/**
 * The Liquibase type names that every DBMS table starts from: by Java type, and by the JDBC type
 * code that Hibernate 6 attributes may name.
 */
class LiquibaseTypes(val project: Project) {
  /**
   * A linked map, so iteration follows the order listed here. Primitive and boxed types map alike.
   * The two HibernateTypes entries must be BasicDatatype values to sit in this map. Only CHAR(1)
   * carries a length, because a char holds exactly one character.
   */
  val DATABASE_INDEPENDENT_TYPES: Map<BasicDatatype, String> = linkedMapOf(
    BasicDatatype.String to "VARCHAR",
    BasicDatatype.LobString to "CLOB",
    BasicDatatype.Integer to "INT",
    BasicDatatype.PInt to "INT",
    BasicDatatype.Long to "BIGINT",
    BasicDatatype.PLong to "BIGINT",
    BasicDatatype.Short to "SMALLINT",
    BasicDatatype.PShort to "SMALLINT",
    BasicDatatype.Byte to "TINYINT",
    BasicDatatype.PByte to "TINYINT",
    BasicDatatype.Double to "DOUBLE",
    BasicDatatype.PDouble to "DOUBLE",
    BasicDatatype.Float to "FLOAT",
    BasicDatatype.PFloat to "FLOAT",
    BasicDatatype.Boolean to "BOOLEAN",
    BasicDatatype.PBoolean to "BOOLEAN",
    BasicDatatype.Character to "CHAR(1)",
    BasicDatatype.PChar to "CHAR(1)",
    BasicDatatype.BigDecimal to "DECIMAL",
    BasicDatatype.BigInteger to "BIGINT",
    BasicDatatype.UUID to "UUID",
    BasicDatatype.Date to "DATETIME",
    BasicDatatype.Calendar to "DATETIME",
    BasicDatatype.SqlDate to "DATE",
    BasicDatatype.SqlTime to "TIME",
    BasicDatatype.SqlTimestamp to "DATETIME",
    BasicDatatype.LocalDate to "DATE",
    BasicDatatype.LocalTime to "TIME",
    BasicDatatype.LocalDateTime to "DATETIME",
    BasicDatatype.OffsetDateTime to "DATETIME",
    BasicDatatype.OffsetTime to "TIME",
    BasicDatatype.ZonedDateTime to "DATETIME",
    BasicDatatype.Instant to "DATETIME",
    BasicDatatype.Duration to "BIGINT",
    BasicDatatype.ZoneOffset to "VARCHAR",
    BasicDatatype.TimeZone to "VARCHAR",
    BasicDatatype.Currency to "VARCHAR",
    BasicDatatype.Locale to "VARCHAR",
    BasicDatatype.Class to "VARCHAR",
    BasicDatatype.Url to "VARCHAR",
    BasicDatatype.Uri to "VARCHAR",
    BasicDatatype.InetAddress to "VARCHAR",
    BasicDatatype.Blob to "BLOB",
    BasicDatatype.Clob to "CLOB",
    BasicDatatype.NClob to "NCLOB",
    BasicDatatype.ByteArray to "BLOB",
    BasicDatatype.PByteArray to "BLOB",
    BasicDatatype.CharacterArray to "VARCHAR",
    BasicDatatype.PCharArray to "VARCHAR",
    HibernateTypes.nationalizedType to "NVARCHAR",
    HibernateTypes.textType to "CLOB",
  )

  /**
   * The long character and binary codes map to LOB types, LONGVARCHAR to CLOB and LONGNVARCHAR to
   * NCLOB, and all binary codes to BLOB. Iteration follows this order.
   */
  val JDBC_TYPE_CODE_TYPES: Map<HibernateSqlType, String> = linkedMapOf(
    HibernateSqlType.BIT to "BIT",
    HibernateSqlType.TINYINT to "TINYINT",
    HibernateSqlType.SMALLINT to "SMALLINT",
    HibernateSqlType.INTEGER to "INT",
    HibernateSqlType.BIGINT to "BIGINT",
    HibernateSqlType.FLOAT to "FLOAT",
    HibernateSqlType.REAL to "REAL",
    HibernateSqlType.DOUBLE to "DOUBLE",
    HibernateSqlType.NUMERIC to "NUMERIC",
    HibernateSqlType.DECIMAL to "DECIMAL",
    HibernateSqlType.CHAR to "CHAR",
    HibernateSqlType.VARCHAR to "VARCHAR",
    HibernateSqlType.LONGVARCHAR to "CLOB",
    HibernateSqlType.DATE to "DATE",
    HibernateSqlType.TIME to "TIME",
    HibernateSqlType.TIMESTAMP to "DATETIME",
    HibernateSqlType.BINARY to "BLOB",
    HibernateSqlType.VARBINARY to "BLOB",
    HibernateSqlType.LONGVARBINARY to "BLOB",
    HibernateSqlType.BLOB to "BLOB",
    HibernateSqlType.CLOB to "CLOB",
    HibernateSqlType.BOOLEAN to "BOOLEAN",
    HibernateSqlType.NCHAR to "NCHAR",
    HibernateSqlType.NVARCHAR to "NVARCHAR",
    HibernateSqlType.LONGNVARCHAR to "NCLOB",
    HibernateSqlType.NCLOB to "NCLOB",
    HibernateSqlType.UUID to "UUID",
  )

  companion object {
    // Names are lower case because isClobType compares lower-cased input.
    private val CLOB_TYPES = setOf("clob", "nclob", "text", "longtext", "ntext", "mediumtext", "tinytext")

    /** Whether the SQL type, without its parameters, is a character LOB type. */
    @JvmStatic
    fun isClobType(sqlType: String): Boolean = sqlType.substringBefore('(').trim().lowercase() in CLOB_TYPES
  }
}
