/*
 * Tells which data type names count as Liquibase types in a project and finds the class that
 * declares a given type. Target types come from the fixed DATA_TYPES table when Liquibase is
 * supported. Otherwise they come from the lowercased remapping settings for a database type. Class
 * lookup searches every class annotated with liquibase.datatype.DataTypeInfo in the project's all
 * scope. It matches the requested name against each class's declared name and aliases, ignoring
 * case.
 */
package com.intellij.liquibase.common

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.util.QueryUtil
import com.intellij.jpa.jpb.model.util.StudioAnnotationUtil
import com.intellij.liquibase.common.mapping.ReMappingSettings
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.util.Query

@Service(Service.Level.PROJECT)
class LiquibaseDataTypeManager(val project: Project) {
  companion object {
    const val DATA_TYPE_INFO_FQN: String = "liquibase.datatype.DataTypeInfo"

    const val NAME: String = "name"
    const val ALIASES: String = "aliases"

    /**
     * Each key is a canonical type name and each value holds its aliases, mixing database
     * spellings, JDBC Types constant names and Java class names. An empty set, as for mediumint,
     * means only the key itself matches.
     */
    val DATA_TYPES: Map<String, Set<String>> = mapOf(
      "xml" to setOf("xmltype", "java.sql.Types.SQLXML"),
      "time" to setOf("java.sql.Types.TIME", "java.sql.Time", "timetz"),
      "mediumint" to emptySet(),
      "double" to setOf("java.lang.Double", "java.sql.Types.DOUBLE"),
      "int" to setOf("int4", "serial", "integer", "java.sql.Types.INTEGER", "java.lang.Integer", "serial4"),
      "date" to setOf("java.sql.Types.DATE", "java.sql.Date"),
      "smallint" to setOf("int2", "java.sql.Types.SMALLINT"),
      "function" to setOf("liquibase.statement.DatabaseFunction"),
      "decimal" to setOf("java.math.BigDecimal", "java.sql.Types.DECIMAL"),
      "nvarchar" to setOf("java.sql.Types.NVARCHAR", "nvarchar2", "national"),
      "timestamp" to setOf("java.sql.Types.TIMESTAMP_WITH_TIMEZONE", "java.sql.Timestamp",
                           "java.sql.Types.TIMESTAMP", "timestamptz"),
      "datetime" to setOf("java.util.Date", "smalldatetime", "datetime2", "java.sql.Types.DATETIME"),
      "nchar" to setOf("nchar2", "java.sql.Types.NCHAR"),
      "blob" to setOf("java.sql.Types.LONGVARBINARY", "varbinary", "image", "java.sql.Types.LONGBLOB", "longvarbinary",
                      "binary", "longblob", "java.sql.Types.BLOB", "tinyblob", "java.sql.Types.VARBINARY",
                      "java.sql.Types.BINARY", "mediumblob"),
      "tinyint" to setOf("java.sql.Types.TINYINT"),
      "uuid" to setOf("uniqueidentifier", "java.util.UUID"),
      "boolean" to setOf("java.sql.Types.BOOLEAN", "bool", "java.lang.Boolean", "bit"),
      "char" to setOf("java.sql.Types.CHAR", "bpchar"),
      "varchar" to setOf("varchar2", "character varying", "java.sql.Types.VARCHAR", "java.lang.String"),
      "number" to setOf("numeric", "java.sql.Types.NUMERIC"),
      "currency" to setOf("money", "smallmoney"),
      "bigint" to setOf("integer8", "java.lang.Long", "bigserial", "int8", "serial8", "java.sql.Types.BIGINT",
                        "java.math.BigInteger"),
      "clob" to setOf("longtext", "java.sql.Types.LONGNVARCHAR", "java.sql.Types.NCLOB", "mediumtext", "longnvarchar", "nclob",
                      "tinytext", "java.sql.Types.LONGVARCHAR", "text", "longvarchar", "java.sql.Types.CLOB", "ntext"),
      "float" to setOf("java.lang.Float", "java.sql.Types.FLOAT", "java.sql.Types.REAL", "real")
    )

    @JvmStatic
    fun getInstance(project: Project): LiquibaseDataTypeManager {
      return project.getService(LiquibaseDataTypeManager::class.java)
    }
  }

  /**
   * The result is the same static table for every project.
   */
  fun getAllDataTypes(): Map<String, Set<String>> {
    return DATA_TYPES
  }

  /**
   * The result is a flat set of type names and aliases. For example, with Liquibase supported it
   * holds both "bigint" and "int8".
   */
  fun getAllDbTargetTypes(dbType: DbType?): Set<String> {
    var allDbTargetTypes: Set<String> =
      if (LiquibaseHelper.getInstance(project).isLiquibaseSupported(project)) {
        val allDataTypes = getAllDataTypes()
        (allDataTypes.keys + allDataTypes.values.flatten()).toSet()
      }
      else {
        emptySet()
      }

    // DATA_TYPES is never empty, so the set is empty only when Liquibase is not supported, and
    // only then does the fallback below run.
    if (allDbTargetTypes.isNotEmpty()) {
      return allDbTargetTypes
    }

    // A null database type falls back to HSQL settings.
    val nnDbType = dbType ?: DbType.HSQL
    val mappingSettings = ReMappingSettings.getInstance(project, nnDbType)

    // Names are lowercased before they go into the set, so "INT" and "int" collapse into one
    // entry. Synonym keys and values are added the same way below.
    val result = mappingSettings.getMappingTypes().keys.map {
      it.lowercase()
    }.toMutableSet()

    val sqlSynonymTypes = mappingSettings.getSqlSynonymTypes()
    for ((key, value) in sqlSynonymTypes) {
      result.add(key.lowercase())
      result.addAll(value.map { it.lowercase() })
    }

    return result
  }

  /**
   * The first class in search order wins. For example, "VARCHAR2" matches a class whose declared
   * aliases include "varchar2". The result is null when the annotation class cannot be resolved or
   * no class matches.
   */
  fun findDataTypeClassByType(typeName: String): PsiClass? {
    val query = createDataTypeQuery() ?: return null

    query.asSequence().forEach { dataTypeClass ->
      val typeAndAliases = getTypeAndAliases(dataTypeClass) ?: return@forEach
      val allTypes = mutableSetOf<String>().apply {
        add(typeAndAliases.first)
        addAll(typeAndAliases.second)
      }
      if (allTypes.any { t -> t.equals(typeName, true) } ) {
        return dataTypeClass
      }
    }

    return null
  }

  private fun getTypeAndAliases(dataTypeClass: PsiClass): Pair<String, Collection<String>>? {
    val annotation = dataTypeClass.getAnnotation(DATA_TYPE_INFO_FQN)
    val dataTypeName: String = annotation?.let {
      AnnotationUtil.getDeclaredStringAttributeValue(it, NAME)
    } ?: return null

    // annotation is known non-null here, because a null annotation would already have returned
    // from the name lookup above.
    val aliases = annotation.let {
      StudioAnnotationUtil.getArrayAttributeValue(annotation, ALIASES)
    }

    return Pair(dataTypeName, aliases)
  }

  private fun createDataTypeQuery(): Query<PsiClass>? {
    val entitySearch = JavaPsiFacade.getInstance(project)
    val scope = GlobalSearchScope.allScope(project)
    // When the DataTypeInfo annotation class is not resolvable in the all scope, no search is
    // built and callers get null.
    val dataTypeInfoAnn = entitySearch.findClass(DATA_TYPE_INFO_FQN, scope) ?: return null
    val baseQuery =
      AnnotatedElementsSearch.searchElements(dataTypeInfoAnn, scope,
                                             PsiClass::class.java)
    return QueryUtil.uniqueByFqn(baseQuery)
  }
}
