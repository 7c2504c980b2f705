/*
 * Generates Exposed table-object source code from an entity model. createEntity produces one
 * Kotlin file per entity through createTableClass, which picks a parent table class from the id
 * attribute's type and renders each attribute as one column line through createAttributeText. The
 * text is parsed with KtPsiFactory and added to the target directory, and the file that was added
 * is returned. createDatatypeObjects and addAttributes have empty bodies, so calling them changes
 * nothing.
 */
package com.intellij.re.exposed

import com.intellij.jpa.jpb.model.core.util.Fqn
import com.intellij.jpa.jpb.model.model.Datatypes
import com.intellij.jpa.jpb.model.model.Entity
import com.intellij.jpa.jpb.model.model.EntityAttribute
import com.intellij.jpa.jpb.model.model.EntityAttributeModel
import com.intellij.jpa.jpb.model.model.EntityModel
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.orm.ep.OrmEntityWriter
import com.intellij.openapi.util.text.Strings
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.re.exposed.orm.AbstractExposedOrmProvider
import org.jetbrains.kotlin.psi.KtPsiFactory

class ExposedOrmEntityWriter : AbstractExposedOrmProvider(), OrmEntityWriter {

  override fun createDatatypeObjects(newAttributeModels: List<EntityAttributeModel>, entityModels: List<EntityModel>, targetDirectory: PsiDirectory, language: SourceLanguage) {
  }

  override fun createEntity(entityModel: EntityModel, targetDirectory: PsiDirectory, language: SourceLanguage): List<PsiFile> {
    return listOf(createTableClass(entityModel, targetDirectory))
  }

  override fun addAttributes(entity: Entity, entityClass: PsiClass, attributes: List<EntityAttribute>) {
  }

  private fun createTableClass(entityModel: EntityModel, targetDirectory: PsiDirectory): PsiFile {
    // The object takes the pluralized entity class name, for example "User" becomes "Users", and
    // the file is named after it.
    val className = Strings.pluralize(entityModel.className)
    val idType = entityModel.idAttribute.type
    // Long, Integer and UUID ids map to Exposed id-table classes; any other id type falls back to
    // plain Table.
    val parentFqn = Fqn.ofFullName(when (idType) {
      Datatypes.BasicDatatype.Long -> "org.jetbrains.exposed.dao.id.LongIdTable"
      Datatypes.BasicDatatype.Integer -> "org.jetbrains.exposed.dao.id.IntIdTable"
      Datatypes.BasicDatatype.UUID -> "org.jetbrains.exposed.dao.id.UUIDTable"
      else -> "org.jetbrains.exposed.sql.Table"
    })
    // Only id-table parents get the id column name as a second constructor argument, for example
    // table "users" with column "user_id" renders as IntIdTable("users", "user_id"); the fallback
    // Table gets nothing here.
    val columnName = if (parentFqn.className != "Table") ", \"${entityModel.idAttribute.column}\"" else ""
    // The primaryKey override is emitted only for the plain Table parent, and it names the id
    // attribute's property.
    val primaryKeyDecl = if (columnName.isNotEmpty()) "" else "\n    override val primaryKey = PrimaryKey(${entityModel.idAttribute.name})"
    // id tables declare the id column themselves, so the id attribute is skipped for them
    val classText = """
package ${entityModel.packageName}

import ${parentFqn.externalFullName}

object $className: ${parentFqn.className}("${entityModel.table}"$columnName) {
    ${entityModel.attributes.filter { !(columnName.isNotEmpty() && it.isId) }.joinToString("\n    ") { createAttributeText(it) }}
    $primaryKeyDecl
}
    """.trimIndent()
    // add returns the element that now lives in the directory, and that element is what callers
    // receive, not the in-memory file built by the factory.
    return KtPsiFactory(targetDirectory.project, false).createFile("$className.kt", classText)
      .containingFile.let { targetDirectory.add(it) as PsiFile }
  }

  /**
   * Builds one val line of the form name = fn("column", named args), followed by optional chained
   * calls; the attribute's type picks the Exposed column function.
   */
  private fun createAttributeText(entityAttribute: EntityAttribute): String {
    // Associations return early as a reference column, using the first join column name and the
    // pluralized target table; with no join column, the attribute's own column name.
    val (fnName, properties) = when {
      entityAttribute.mappingType == EntityAttribute.MappingType.ASSOCIATION ->
        return "val ${entityAttribute.name} = reference(\"${entityAttribute.joinColumns.keys.firstOrNull() ?: entityAttribute.column}\", ${
          Strings.pluralize(entityAttribute.type.className)
        })"

      entityAttribute.type == Datatypes.BasicDatatype.UUID -> "uuid" to mapOf()

      entityAttribute.type == Datatypes.BasicDatatype.String -> "varchar" to mapOf("length" to entityAttribute.length)

      entityAttribute.type == Datatypes.BasicDatatype.Boolean -> "bool" to mapOf()

      entityAttribute.type == Datatypes.BasicDatatype.Integer -> "integer" to mapOf()

      entityAttribute.type == Datatypes.BasicDatatype.Long -> "long" to mapOf()

      entityAttribute.type == Datatypes.BasicDatatype.Double -> "double" to mapOf()

      entityAttribute.type == Datatypes.BasicDatatype.Float -> "float" to mapOf()

      // Scale is written before precision, so scale 2 and precision 10 on column "price" render as
      // decimal("price", scale = 2, precision = 10).
      entityAttribute.type == Datatypes.BasicDatatype.BigDecimal -> "decimal" to
          mapOf("scale" to entityAttribute.scale.toString(), "precision" to entityAttribute.precision.toString())

      // All three date-like types share one column function.
      entityAttribute.type == Datatypes.BasicDatatype.Date || entityAttribute.type == Datatypes.BasicDatatype.LocalDate ||
          entityAttribute.type == Datatypes.BasicDatatype.LocalDateTime -> "datetimeValue" to mapOf()

      else -> "column" to mapOf()
    }

    return StringBuilder()
      .append("val ${entityAttribute.name} = $fnName(\"${entityAttribute.column}\"")
      .run {
        // A property with no value (a TEXT column's length) is not written
        val properties = properties.filterValues { it != null }
        // With nothing left, the call closes at once; otherwise the prefix ", " and postfix ")"
        // wrap the named arguments, so a length of 255 gives varchar("name", length = 255).
        if (properties.isEmpty())
          append(")")
        else
          append(properties.entries.joinToString(", ", ", ", ")") { "${it.key} = ${it.value}" })
      }
      .run {
        // The only caller drops id attributes for id-table parents, so in practice this branch
        // applies to plain Table objects; a non-empty generator name is passed to autoIncrement as
        // its argument.
        if (entityAttribute.isId) {
          if (!entityAttribute.sequenceOrTableGeneratorName.isNullOrEmpty()) {
            append(".autoIncrement(\"${entityAttribute.sequenceOrTableGeneratorName}\")")
          }
          else {
            append(".autoIncrement()")
          }
        }
        else this
      }
      .run {
        // uniqueIndex is chained after any autoIncrement; both branches return the same builder,
        // so the chain continues either way.
        if (entityAttribute.isUnique) {
          append(".uniqueIndex()")
        }
        else this
      }
      .toString()
  }
}
