/*
 * Wraps a model datatype, with optional length, scale, nationalization flag and JDBC type code,
 * and turns it into Liquibase column types and change checks. getSqlTypeFor resolves the SQL type
 * for one database, and the Liquibase conversion, validity, convertibility and change checks all
 * build on it. When the supported databases resolve to different SQL types, the column type
 * becomes a property placeholder, and each database's value is stored in the generation context.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.db.HibernateSqlType
import com.intellij.jpa.jpb.model.db.HibernateTypes
import com.intellij.jpa.jpb.model.model.Datatype
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.liquibase.common.config.MappingType
import com.intellij.liquibase.common.ddl.DbMappingSettings
import com.intellij.openapi.util.text.StringUtil
import liquibase.structure.core.DataType

internal class DatatypeJavaType(val datatype: Datatype,
                                val length: Int? = null,
                                private val decimalDigits: Int? = null,
                                private val isNationalized: Boolean = false,
                                private val jdbcTypeCode: Int? = null) : JavaType {

  /**
   * Built once, on first access. With length 10, decimalDigits 2 and jdbcTypeCode 3 the id ends in
   * "(10,2)3". With neither length nor digits the parameter part is empty.
   */
  override val id: String by lazy {
    val parameters = listOfNotNull(length, decimalDigits).let { if (it.isEmpty()) "" else it.joinToString(",", "(", ")") }
    "basicDatatype." + this.datatype.fqn + parameters + (jdbcTypeCode?.toString() ?: "")
  }

  fun getSqlTypeFor(dbType: DbType, context: LiquibaseGenerationContext): String? {
    val mappingSettings = DbMappingSettings.getInstance(dbType, context.project)
    var finalDatatype = datatype;
    // Nationalization swaps only basic datatypes: strings become the nationalized type, LOB
    // strings become NClob, and anything else is kept.
    if (datatype is Datatypes.BasicDatatype && isNationalized) {
      finalDatatype = when {
        datatype.isString -> HibernateTypes.nationalizedType
        Datatypes.BasicDatatype.LobString.isSame(datatype) -> {
          Datatypes.BasicDatatype.NClob
        }

        else -> datatype
      }
    }

    // An override from the context wins over the mapping settings; null means this database has no
    // SQL type for the datatype.
    return context.getOverriddenSqlType(finalDatatype, dbType, jdbcTypeCode) ?:
           mappingSettings.getSqlTypeFor(finalDatatype, jdbcTypeCode, length, decimalDigits)
  }

  override fun toLiquibaseDataType(context: LiquibaseGenerationContext): DataType {
    val supportedDbTypes = context.supportedDbTypes
    // Databases without a mapping are dropped, so one distinct type, or none at all, gives a
    // literal column type.
    val uniquePresentations = supportedDbTypes.mapNotNull {
      getSqlTypeFor(it, context)
    }.distinct()

    return if (uniquePresentations.size <= 1) {
      // "#unknown" is used when no supported database resolves a type.
      DataType(uniquePresentations.firstOrNull() ?: "#unknown").also {
        it.columnSize = length
        it.decimalDigits = decimalDigits
      }
    }
    else {
      // The property name comes from the Hibernate SQL type name when the code is known. Otherwise
      // it comes from the label: an all-uppercase label is lowercased, any other is decapitalized,
      // and ".type" is appended.
      val hibernateSqlType = jdbcTypeCode?.let { HibernateSqlType.findBySqlCode(it) }
      val typePropertyId = if (hibernateSqlType != null) {
        "SqlTypes." + hibernateSqlType.name
      }
      else {
        datatype.label.let {
          val typeName = if (it.uppercase() == datatype.label) datatype.label.lowercase() else StringUtil.decapitalize(datatype.label)
          "$typeName.type"
        }
      }
      // Every supported database gets its own value under the same property, with "#unknown" where
      // none resolves.
      supportedDbTypes.forEach {
        context.putLiquibaseProperty(typePropertyId, getSqlTypeFor(it, context) ?: "#unknown", it)
      }
      // The column type becomes a "${...}" reference, filled per database from the stored
      // properties.
      DataType("\${" + typePropertyId + "}").also {
        it.columnSize = length
        it.decimalDigits = decimalDigits
      }
    }
  }

  override fun isTypeChanged(liquibaseType: DataType, context: LiquibaseGenerationContext): Boolean {
    val mappingSettings = DbMappingSettings.getInstance(context.mainDbType, context.project)
    var sqlTypeParameter = context.getSqlTypeParameter(datatype, context.mainDbType, jdbcTypeCode)
    var attributeSqlType = getSqlTypeFor(context.mainDbType, context) ?: "#unsupported"
    // trim trailing parameters in sql type
    val dbType = liquibaseType.typeName

    // If the mapping takes no parameter and the existing column type has none, the last
    // parenthesized part is cut, so "X(10)" compares as "X".
    if (sqlTypeParameter == MappingType.SqlTypeParameter.NOTHING && attributeSqlType.contains('(')) {
      if (!dbType.contains('(')) {
        attributeSqlType = attributeSqlType.substringBeforeLast('(')
      }
    }

    if (mappingSettings.typeChanged(datatype, attributeSqlType, dbType, liquibaseType.columnSize ?: -1)) {
      return true
    }

    // Because && binds tighter than ||, a DECIMAL or NUMERIC code counts as decimal whatever the
    // parameter kind; the parameter condition applies only to BigDecimal.
    val isDecimal = isDecimalJdbcTypeCode() || Datatypes.BasicDatatype.BigDecimal.isSame(datatype)
        && (sqlTypeParameter == null || sqlTypeParameter == MappingType.SqlTypeParameter.PRECISION_AND_SCALE)
    if (isDecimal && mappingSettings.precisionChanged(length, liquibaseType.columnSize, attributeSqlType, dbType)) {
      return true
    }

    if (isDecimal && mappingSettings.scaleChanged(decimalDigits, liquibaseType.decimalDigits, attributeSqlType, dbType)) {
      return true
    }

    // The length check runs for string-compatible types with no parameter kind, or for any type
    // whose parameter kind is LENGTH.
    if (isCompatibilityStringType(mappingSettings) && sqlTypeParameter == null ||
        sqlTypeParameter == MappingType.SqlTypeParameter.LENGTH) {
      if (mappingSettings.lengthChanged(attributeSqlType, dbType, length, liquibaseType.columnSize)) {
        return true
      }
    }

    return false
  }

  private fun isCompatibilityStringType(mappingSettings: DbMappingSettings): Boolean {
    // With a JDBC code the mapping settings decide; without one, only String, LobString and the
    // nationalized type count.
    return jdbcTypeCode?.let {
      mappingSettings.isJdbcTypeCodeLengthAvailable(it)
    } ?: (Datatypes.BasicDatatype.String.isSame(datatype)
          || Datatypes.BasicDatatype.LobString.isSame(datatype)
          || HibernateTypes.nationalizedType.isSame(datatype)
          )
  }

  private fun isDecimalJdbcTypeCode() = HibernateSqlType.DECIMAL.equalsByCode(jdbcTypeCode) || HibernateSqlType.NUMERIC.equalsByCode(jdbcTypeCode)

  override fun toString(): String = id

  override fun isValid(context: LiquibaseGenerationContext): Boolean {
    return getSqlTypeFor(context.mainDbType, context) != null
  }

  override fun isConvertibleType(liquibaseTypeName: String, context: LiquibaseGenerationContext): Boolean {
    // A datatype with no SQL type on the main database is never convertible.
    val sqlTypeFor = getSqlTypeFor(context.mainDbType, context) ?: return false
    return context.getMappingSettings(context.mainDbType).isConvertibleType(sqlTypeFor, liquibaseTypeName)
  }

}
