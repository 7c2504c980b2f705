package com.intellij.jpa.jpb.model.orm.toolwindow.node;

import com.intellij.icons.AllIcons;
import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.jpa.jpb.model.orm.ep.OrmNodeProvider;
import com.intellij.jpa.jpb.model.orm.model.OrmEntity;
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute;
import com.intellij.jpa.jpb.model.orm.model.OrmUnit;
import com.intellij.jpa.jpb.model.ui.structure.HSection;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** One entity of a unit in the structure tree; its children are the entity's attributes. */
public class DefaultOrmEntityNode extends HSection<OrmEntity> {
  protected final OrmUnit ormUnit;
  /**
   * Needed to build the attribute nodes, so a framework's own attribute node is used.
   */
  protected final OrmNodeProvider nodeProvider;

  public DefaultOrmEntityNode(Project project, OrmUnit ormUnit, OrmEntity entity, OrmNodeProvider nodeProvider) {
    super(project, entity);
    this.ormUnit = ormUnit;
    this.nodeProvider = nodeProvider;
  }

  public @NotNull OrmEntity getEntity() {
    return getValue();
  }

  /**
   * The entity does not know its unit, so the node keeps the one it was shown under.
   */
  public OrmUnit getOrmUnit() {
    return ormUnit;
  }

  @Override
  protected Collection<AbstractTreeNode<?>> getChildrenImpl() {
    List<AbstractTreeNode<?>> children = new ArrayList<>();
    // Rebuilt on each call, in the order getAttributes gives.
    for (OrmEntityAttribute attribute : getEntity().getAttributes()) {
      children.add(nodeProvider.createEntityAttributeNode(getProject(), attribute));
    }
    return children;
  }

  @Override
  protected void update(@NotNull PresentationData presentation) {
    presentation.setPresentableText(getEntity().getName());
    presentation.setIcon(AllIcons.Nodes.Class);
  }
}
