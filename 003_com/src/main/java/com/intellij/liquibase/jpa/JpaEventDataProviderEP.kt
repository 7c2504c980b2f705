/*
 * Finds the relational data store that belongs to the code an action event points at. It first
 * looks for a PSI element, converts it to UAST and takes that element's target class. With no
 * element, it uses the first class in the event's file instead. The data sources of that class are
 * then matched by name against the reverse-engineering stores known to the project.
 */
package com.intellij.liquibase.jpa

import com.intellij.jpa.ORMReferencesUtil
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP
import com.intellij.jpa.jpb.model.backend.ds.DataSourceLoader
import com.intellij.jpa.jpb.model.core.model.AbstractRdbmsStore
import com.intellij.jpa.jpb.model.core.model.DataStore
import com.intellij.jpa.jpb.model.util.getFirstClass
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.persistence.util.PersistenceUtil
import com.intellij.psi.PsiElement
import org.jetbrains.uast.toUElement

class JpaEventDataProviderEP : EventDataProviderEP {
  /**
   * getDataStore only ever returns a relational store, via getRdbmsDataStore.
   */
  override fun getDataStore(event: AnActionEvent): DataStore? {
    return getRdbmsDataStore(event)
  }

  override fun getRdbmsDataStore(event: AnActionEvent): AbstractRdbmsStore? {
    val project = event.project ?: return null

    // toUElement yields null when the element cannot be converted, and that case falls back to the
    // file branch.
    val mapping = (event.getData(CommonDataKeys.PSI_ELEMENT) as PsiElement?)?.toUElement()
    val dataSources = if (mapping != null) {
      val targetClass = ORMReferencesUtil.getTargetClass(mapping)
      PersistenceUtil.getDataSources(targetClass)
    } else {
      (event.getData(CommonDataKeys.PSI_FILE))?.let {
        it.getFirstClass()?.let { clazz ->
          PersistenceUtil.getDataSources(clazz)
        }
      } ?: emptyList()
    }
    val providerDataStore =
      DataSourceLoader.getInstance(project).getReverseEngineeringDataStores().filterIsInstance<AbstractRdbmsStore>().toList()

    // Stores are tried in the loader's order, and the first one whose name equals any data source
    // name is returned. The result is null when there is no match or no data source.
    return providerDataStore.find { dataSources.any { dataSource -> dataSource.name == it.name } }
  }
}
