/*
 * Adds gutter icons to Micronaut Data MongoDB entity classes and to their fields or methods;
 * clicking an icon opens the matching collection or field in the database view. Markers are built
 * only in the slow pass, because getLineMarkerInfo returns null. collectSlowLineMarkers checks the
 * library once, then sends each element's UAST parent down either the class path or the property
 * path. Both paths take the document name from the enclosing class and build the marker through
 * createLineMarker. The search of the database model is deferred to the click handler, so
 * highlighting does not scan any data sources.
 */
package com.intellij.micronaut.data.mongodb

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor
import com.intellij.database.view.DbNavigationUtils
import com.intellij.icons.AllIcons
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.data.MicronautDataUtil
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.psi.PsiElement

import icons.DatabaseIcons

import javax.swing.Icon

import org.jetbrains.uast.UClass
import org.jetbrains.uast.UDeclaration
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UField
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UastUtils
import org.jetbrains.uast.getParentOfType

class MnDataMongoDbLineMarkerProvider : LineMarkerProviderDescriptor() {
  override fun getName(): String = MicronautBundle.message("micronaut.data.mongodb.gutter.name")

  override fun getLineMarkerInfo(element: PsiElement): LineMarkerInfo<*>? = null

  override fun collectSlowLineMarkers(elements: List<PsiElement>, result: MutableCollection<in LineMarkerInfo<*>>) {
    // The library check runs once per batch, using the project of the first element.
    if (!hasMicronautMongoDbSupport(elements.firstOrNull()?.project)) {
      return
    }
    for (element in elements) {
      // Elements whose UAST parent is not a class, field or method are skipped.
      when (val parentElement = UastUtils.getUParentForIdentifier(element)) {
        is UClass -> {
          addEntityLineMarker(result, parentElement)
        }
        is UField, is UMethod -> {
          addPropertyLineMarker(result, parentElement as UDeclaration)
        }
        else -> continue
      }
    }
  }

  private fun addEntityLineMarker(result: MutableCollection<in LineMarkerInfo<*>>, uClass: UClass) {
    // The marker is anchored on the source PSI of the declaration's UAST anchor; with no source
    // element, no marker is added.
    val anchor = getUastAnchor(uClass.uastAnchor) ?: return
    // Only classes for which getMappedEntity returns a value get a marker, and a null entity name
    // also skips the class.
    if (MicronautDataUtil.getMappedEntity(uClass) != null) {
      val entityName = MicronautDataUtil.getEntityName(uClass) ?: return
      result.add(createEntityLineMarker(anchor, entityName))
    }
  }

  /**
   * On click, the handler looks for a collection named documentName across all MongoDB data
   * sources; if none matches, the click does nothing.
   */
  private fun createEntityLineMarker(psiElement: PsiElement, documentName: String): LineMarkerInfo<*> {
    return createLineMarker(
      psiElement,
      AllIcons.Providers.MongoDB,
      tooltipProvider = { MicronautBundle.message("micronaut.data.open.in.db.view") },
      navigationHandler = {
        findDbTable(psiElement.project, documentName)?.let { table ->
          DbNavigationUtils.navigateToDatabaseView(table, true)
        }
      }
    )
  }

  private fun addPropertyLineMarker(result: MutableCollection<in LineMarkerInfo<*>>, uDeclaration: UDeclaration) {
    val anchor = getUastAnchor(uDeclaration.uastAnchor)
    if (anchor == null) {
      return
    }
    // The enclosing class supplies the document name, and a null or empty name means no marker for
    // this member.
    val uClass = uDeclaration.getParentOfType(UClass::class.java) ?: return
    val entityName = MicronautDataUtil.getEntityName(uClass)
    if (entityName.isNullOrEmpty()) {
      return
    }
    val property = MicronautDataUtil.getMappedProperty(uDeclaration)
    val id = MicronautDataUtil.getIdProperty(uDeclaration)
    // Cases are tried in order: a mapped property name first, then an id property, then the
    // fallback by member name. For example, a member whose mapped property is named "title" links
    // to field "title", whatever its own name is.
    when {
      property != null -> {
        val name = property.name
        if (name.isNullOrEmpty()) {
          return
        }
        result.add(createPropertyLineMarker(anchor, name, entityName))
      }
      id != null -> {
        result.add(createIdLineMarker(anchor, entityName))
      }
      else -> {
        addFallbackPropertyLineMarker(uDeclaration, uClass, result, anchor, entityName)
      }
    }
  }

  private fun addFallbackPropertyLineMarker(
    uDeclaration: UDeclaration,
    uClass: UClass,
    result: MutableCollection<in LineMarkerInfo<*>>,
    anchor: PsiElement,
    entityName: String,
  ) {
    if (uDeclaration is UMethod) return
    if (!isMappedEntity(uClass)) return
    val name = MicronautDataUtil.getFieldName(uDeclaration)
    if (name.isNullOrEmpty()) {
      return
    }
    when (name) {
      "id", "_id" -> {
        result.add(createIdLineMarker(anchor, entityName))
      }
      else -> {
        result.add(createPropertyLineMarker(anchor, name, entityName))
      }
    }
  }

  /**
   * The field is resolved by exact name only at click time, and an empty field name makes the
   * click a no-op.
   */
  private fun createPropertyLineMarker(
    psiElement: PsiElement,
    fieldName: String,
    documentName: String,
  ): LineMarkerInfo<*> {
    return createLineMarker(
      psiElement,
      DatabaseIcons.MongoField,
      tooltipProvider = { MicronautBundle.message("micronaut.data.open.in.db.view") },
      navigationHandler = {
        if (fieldName.isNotEmpty()) {
          getMongoDbDocumentField(documentName, fieldName, psiElement.project)?.let { dbElement ->
            DbNavigationUtils.navigateToDatabaseView(dbElement, true)
          }
        }
      }
    )
  }

  /**
   * The id marker has no field name of its own; on click it resolves the collection's first column
   * named "id" or "_id".
   */
  private fun createIdLineMarker(
    psiElement: PsiElement,
    documentName: String,
  ): LineMarkerInfo<*> {
    return createLineMarker(
      psiElement,
      DatabaseIcons.MongoFieldGoldKey,
      tooltipProvider = { MicronautBundle.message("micronaut.data.open.in.db.view") },
      navigationHandler = {
        getMongoDbDocumentIdField(documentName, psiElement.project)?.let { dbElement ->
          DbNavigationUtils.navigateToDatabaseView(dbElement, true)
        }
      }
    )
  }

  /**
   * The same tooltip lambda also serves as the accessible name, and the navigation handler ignores
   * the mouse event and element it receives.
   */
  private fun createLineMarker(
    psiElement: PsiElement,
    icon: Icon,
    tooltipProvider: () -> String,
    navigationHandler: () -> Unit,
  ): LineMarkerInfo<*> {
    return LineMarkerInfo(
      psiElement,
      psiElement.textRange,
      icon,
      { tooltipProvider() },
      { _, _ -> navigationHandler() },
      GutterIconRenderer.Alignment.LEFT,
      { tooltipProvider() }
    )
  }

  /**
   * Returns null when the anchor is null or has no source PSI, which makes both add methods skip
   * the declaration.
   */
  private fun getUastAnchor(uAnchor: UElement?): PsiElement? {
    return uAnchor?.sourcePsi
  }
}
