package com.intellij.jpa.jpb.model.orm.toolwindow.node;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.jpa.jpb.model.JpaIcons;
import com.intellij.jpa.jpb.model.orm.model.OrmEntityAttribute;
import com.intellij.jpa.jpb.model.ui.structure.HSection;
import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;
import com.intellij.ui.SimpleTextAttributes;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;
import java.util.List;

/**
 * One attribute in the structure tree: its name, then its type. The type of an association is a link to the
 * referenced class (see getTypeNavigatable).
 */
public class DefaultOrmEntityAttributeNode extends HSection<OrmEntityAttribute> {
  public DefaultOrmEntityAttributeNode(Project project, OrmEntityAttribute attribute) {
    super(project, attribute);
  }

  public @NotNull OrmEntityAttribute getAttribute() {
    return getValue();
  }

  @Override
  protected Collection<AbstractTreeNode<?>> getChildrenImpl() {
    // A leaf: attributes have no children.
    return List.of();
  }

  @Override
  protected void update(@NotNull PresentationData presentation) {
    OrmEntityAttribute attribute = getAttribute();
    presentation.addText(attribute.getName() + " ", SimpleTextAttributes.REGULAR_ATTRIBUTES);
    boolean association = attribute.getAssociationCardinality() != null;
    // Shows the simple class name only; associations use link style so the type reads as
    // clickable, and the rest are grey.
    presentation.addText(attribute.getTypeFqn().getInner().getClassName(),
                         association ? SimpleTextAttributes.LINK_ATTRIBUTES : SimpleTextAttributes.GRAYED_ATTRIBUTES);
    // An id wins over an association, so an id that is also a relation shows the id icon.
    if (attribute.isId()) {
      presentation.setIcon(JpaIcons.AttributeId);
    }
    else if (attribute.getAssociationCardinality() == OrmEntityAttribute.AssociationCardinality.TO_ONE) {
      presentation.setIcon(JpaIcons.Relations.ToOne);
    }
    else if (attribute.getAssociationCardinality() == OrmEntityAttribute.AssociationCardinality.TO_MANY) {
      presentation.setIcon(JpaIcons.Relations.ToMany);
    }
    else {
      presentation.setIcon(JpaIcons.AttributeBasic);
    }
  }

  /** Where a click on the type goes: the referenced class of an association, nothing for a plain attribute. */
  public @Nullable Navigatable getTypeNavigatable() {
    OrmEntityAttribute attribute = getAttribute();
    // Only associations navigate; a plain attribute's type is not opened.
    if (attribute.getAssociationCardinality() == null) return null;
    return attribute.getTypeFqn().getInner().toPsiClass(getProject());
  }
}
