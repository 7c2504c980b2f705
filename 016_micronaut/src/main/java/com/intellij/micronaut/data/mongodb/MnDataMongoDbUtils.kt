/*
 * Helpers that link Micronaut Data entities to MongoDB collections and fields in the IDE database
 * model. A collection is found by scanning every data source whose dialect is MongoDialect and
 * matching table names exactly; the first match that resolves to a DbTable is returned. Field
 * lookups reuse that search and then pick a column with a predicate. An entity is recognised by
 * the @MappedEntity annotation, and support for the library by one of its annotation classes being
 * on the classpath.
 */
package com.intellij.micronaut.data.mongodb

import com.intellij.database.dialects.mongo.MongoDialect
import com.intellij.database.model.DasColumn
import com.intellij.database.psi.DbDataSource
import com.intellij.database.psi.DbElement
import com.intellij.database.psi.DbPsiFacade
import com.intellij.database.psi.DbTable
import com.intellij.database.util.DasUtil
import com.intellij.database.util.DbImplUtilCore
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.micronaut.data.MicronautDataUtil
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass

import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

fun hasMicronautMongoDbSupport(project: Project?): Boolean {
  // Support is detected by the presence of a library class, not by any project setting.
  return JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.data.mongodb.annotation.MongoFindQuery")
}

/**
 * Returns the database elements for all of the entity's collection columns except "_id". The set
 * is empty when the class is null, is not mapped, or matches no collection, and columns that do
 * not resolve are dropped by mapNotNullTo.
 */
fun getMongoDbFields(uClass: UClass?): Set<DbElement> {
  if (uClass == null) {
    return emptySet()
  }
  val dbTable = findDbTable(uClass) ?: return emptySet()

  // The document's "_id" column is left out
  return DasUtil.getColumns(dbTable).mapNotNullTo(mutableSetOf()) { column ->
    if (column.name != "_id") {
      DbImplUtilCore.findElement(dbTable.dataSource, column)
    }
    else null
  }
}

/**
 * Member names treated as the document id; getMongoDbDocumentIdField matches column names against
 * this list.
 */
val MN_MONGO_ID_FIELDS: List<String> = listOf("id", "_id")

/**
 * Data sources and tables are visited in model order, and the name comparison is case-sensitive. A
 * name match that does not resolve to a DbTable does not end the search.
 */
fun findDbTable(project: Project, documentName: String): DbTable? {
  for (dataSource in getMongoDbDataSources(project)) {
    for (table in DasUtil.getTables(dataSource)) {
      if (documentName == table.name) {
        val element = DbImplUtilCore.findElement(dataSource, table)
        if (element is DbTable) {
          return element
        }
      }
    }
  }
  return null
}

fun getMongoDbDocumentIdField(documentName: String, project: Project): DbElement? {
  // If a collection has both "id" and "_id" columns, the one that comes first in column order is
  // returned.
  return getMongoDbField(documentName, project) { it.name in MN_MONGO_ID_FIELDS }
}

fun getMongoDbDocumentField(documentName: String, fieldName: String, project: Project): DbElement? {
  return getMongoDbField(documentName, project) { it.name == fieldName }
}

fun isMappedEntity(psiClass: PsiClass?): Boolean {
  return isMappedEntity(psiClass?.toUElement(UClass::class.java))
}

fun isMappedEntity(uClass: UClass?): Boolean {
  return uClass?.findAnnotation("io.micronaut.data.annotation.MappedEntity") != null
}

/**
 * Because strict is false, the search for the class can return uElement itself; the result is the
 * first component of the pair from substituteRepositoryTypes.
 */
fun getDocumentPsiClass(uElement: UElement): PsiClass? {
  val uClass = uElement.getParentOfType<UClass>(false) ?: return null
  val psi = uClass.javaPsi ?: return null
  return (MicronautDataUtil.substituteRepositoryTypes(psi) ?: return null).first
}

private fun findDbTable(uClass: UClass): DbTable? {
  val mappedEntity = MicronautDataUtil.getMappedEntity(uClass)
  val documentName = mappedEntity?.entityName
  // Blank names are rejected as well as null ones, so a whitespace-only entity name never triggers
  // a search.
  if (documentName.isNullOrBlank()) {
    return null
  }

  val project = uClass.javaPsi.project
  return findDbTable(project, documentName)
}

private fun getMongoDbDataSources(project: Project): Collection<DbDataSource> {
  return DbPsiFacade.getInstance(project)
    .dataSources
    .filter { it.databaseDialect is MongoDialect }
}

/**
 * The predicate picks the first matching column of the collection, which is then resolved within
 * that collection's own data source.
 */
private fun getMongoDbField(documentName: String, project: Project, predicate: (DasColumn) -> Boolean): DbElement? {
  val dbTable = findDbTable(project, documentName) ?: return null
  val idColumn = DasUtil.getColumns(dbTable).find(predicate)
  return if (idColumn != null) DbImplUtilCore.findElement(dbTable.dataSource, idColumn) else null
}
