package com.intellij.jpa.jpb.model.orm.toolwindow.node;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.jpa.jpb.model.JpaIcons;
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider;
import com.intellij.jpa.jpb.model.orm.model.OrmEntity;
import com.intellij.jpa.jpb.model.orm.model.OrmUnit;
import com.intellij.jpa.jpb.model.ui.structure.HSection;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** One ORM unit in the structure tree; its children are the unit's entities, built by the node provider. */
public class DefaultOrmUnitNode extends HSection<OrmUnit> {
  /**
   * Builds the entity nodes, so a framework's overrides apply to them.
   */
  protected final OrmNodeProvider presentationProvider;

  public DefaultOrmUnitNode(Project project, OrmUnit ormUnit, OrmNodeProvider presentationProvider) {
    super(project, ormUnit);
    this.presentationProvider = presentationProvider;
  }

  public @NotNull OrmUnit getOrmUnit() {
    return getValue();
  }

  @Override
  protected Collection<AbstractTreeNode<?>> getChildrenImpl() {
    List<AbstractTreeNode<?>> children = new ArrayList<>();
    // Rebuilt on each call, in the order getEntities gives; JPA units read their entities anew
    // each time.
    for (OrmEntity entity : getOrmUnit().getEntities()) {
      children.add(presentationProvider.createEntityNode(getProject(), getOrmUnit(), entity));
    }
    return children;
  }

  @Override
  protected void update(@NotNull PresentationData presentation) {
    presentation.setPresentableText(getOrmUnit().getPresentableName());
    // For a JPA unit this is the module name, or nothing when the unit has none.
    presentation.setLocationString(getOrmUnit().getDescription());
    presentation.setIcon(JpaIcons.PersistenceUnit);
  }
}
