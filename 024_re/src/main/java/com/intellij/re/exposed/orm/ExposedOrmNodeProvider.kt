/*
 * Supplies tree nodes for Exposed entities: createEntityNode wraps the project, unit and entity in
 * an ExposedOrmEntityNode and passes this provider along with them.
 */
package com.intellij.re.exposed.orm

import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider
import com.intellij.jpa.jpb.model.orm.model.OrmEntity
import com.intellij.jpa.jpb.model.orm.model.OrmUnit
import com.intellij.openapi.project.Project
import com.intellij.re.exposed.orm.node.ExposedOrmEntityNode

class ExposedOrmNodeProvider : AbstractExposedOrmProvider(), OrmNodeProvider {

  override fun createEntityNode(project: Project, unit: OrmUnit, entity: OrmEntity): ExposedOrmEntityNode =
    ExposedOrmEntityNode(project, unit, entity, this)

}
