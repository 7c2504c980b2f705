// Stand-in for the host platform's JamNodeDescriptor: a node of a framework model tree over one model element; its text, icon, color and tooltip come from the subclass.
package com.intellij.jam.view.tree;

import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.project.Project;
import com.intellij.ui.treeStructure.SimpleNode;
import java.awt.Color;
import javax.swing.Icon;

public abstract class JamNodeDescriptor<P> extends SimpleNode implements UiDataProvider {
  private final Object parameters;
  private P element;

  protected JamNodeDescriptor(Project project, NodeDescriptor<?> parentDescriptor, Object parameters, P element) {
    super(project, parentDescriptor);
    this.parameters = parameters;
    this.element = element;
  }

  public P getJamElement() { return element; }

  public Object getParameters() { return parameters; }

  @Override
  public Object getElement() { return element; }

  protected String getNewNodeText() { return null; }

  protected Icon getNewIcon() { return null; }

  protected Color getNewColor() { return null; }

  protected String getNewTooltip() { return null; }

  protected P updateElement() { return element; }

  public boolean isValid() { return element != null; }

  @Override
  public boolean update() {
    element = updateElement();
    String oldName = myName;
    myName = isValid() ? getNewNodeText() : null;
    myClosedIcon = isValid() ? getNewIcon() : null;
    return !java.util.Objects.equals(oldName, myName);
  }

  @Override
  public void uiDataSnapshot(DataSink sink) { }

  @Override
  public String toString() {
    if (myName == null) update();
    return myName;
  }
}
