/*
 * Groups the persistence units of one ORM framework under a tree section labelled with that
 * framework's name and icon. Children are built by asking the units provider for the project's
 * units and wrapping each unit in a node made by the node provider. Equality and hashing go by the
 * framework alone, so two sections for the same framework compare equal.
 */
package com.intellij.jpa.jpb.model.orm.toolwindow.node

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider
import com.intellij.jpa.jpb.model.ui.structure.HStringSection
import com.intellij.jpa.jpb.model.ui.structure.OrderSection
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Computable

open class PersistenceUnitsSection(project: Project, val ormUnitsProvider: OrmUnitsProvider, private val ormNodeProvider: OrmNodeProvider) : HStringSection(project, ormUnitsProvider.framework.name, ormUnitsProvider.framework.icon), OrderSection {

  override fun getChildrenImpl(): Collection<AbstractTreeNode<*>> {
    // Runs the unit lookup under a fresh EmptyProgressIndicator, so the query has a progress
    // context of its own that is tied to no visible progress UI.
    return ProgressManager.getInstance().runProcess(Computable {
      return@Computable ormUnitsProvider.getUnits(this.project).map { ormNodeProvider.createPersistenceUnitNode(this.project, it) }
    }, EmptyProgressIndicator())
  }

  override fun getOrder(): Int {
    // Fixed rank of 10, reported through OrderSection for every framework section alike.
    return 10
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false

    other as PersistenceUnitsSection

    // Only the framework is compared here; the node provider and the rest of the units provider
    // play no part, which keeps this in step with hashCode.
    if (ormUnitsProvider.framework != other.ormUnitsProvider.framework) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + ormUnitsProvider.framework.hashCode()
    return result
  }
}
