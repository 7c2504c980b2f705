package com.intellij.jpa.jpb.model.action

import com.intellij.ide.projectView.ViewSettings
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataKey
import java.util.function.Predicate

/** The data that the structure panes hand to actions. */
object StructureKeys {
    /**
     * Structure panes supply these values and actions read them; every name here is distinct.
     */
    @JvmField val STRUCTURE_NODE: DataKey<AbstractTreeNode<*>> = DataKey.create("jpa.structure.node")
    @JvmField val ACTION_FILTER: DataKey<Predicate<AnAction>> = DataKey.create("jpa.structure.actionFilter")
    @JvmField val VIEW_SETTINGS: DataKey<ViewSettings> = DataKey.create("jpa.structure.viewSettings")
    @JvmField val ORM_FRAMEWORK: DataKey<OrmFramework> = DataKey.create("jpa.orm.framework")
    /** The selected unit, or the unit around the selected node. */
    @JvmField val ORM_UNIT: DataKey<OrmUnit> = DataKey.create("jpa.orm.unit")
    /** The unit only when its own node is selected. */
    @JvmField val ORM_UNIT_EXPLICIT: DataKey<OrmUnit> = DataKey.create("jpa.orm.unit.explicit")
    @JvmField val ORM_ENTITY: DataKey<OrmEntity> = DataKey.create("jpa.orm.entity")
    /**
     * getActionEntityClasses reads this list before ORM_ENTITY.
     */
    @JvmField val ORM_ENTITIES: DataKey<List<OrmEntity>> = DataKey.create("jpa.orm.entities")
}
