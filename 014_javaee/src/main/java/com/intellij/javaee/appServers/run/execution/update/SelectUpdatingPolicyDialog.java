package com.intellij.javaee.appServers.run.execution.update;

import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.Nullable;

/** Asks how to update the running server, and whether to ask again next time. */
public class SelectUpdatingPolicyDialog extends DialogWrapper {
  /**
   * Insertion order keeps the buttons in the order given and makes the first policy the fallback.
   */
  private final Map<UpdatingPolicy, JRadioButton> myButtons = new LinkedHashMap<>();
  /**
   * Starts checked, so isShowDialogAgain returns true when the option is not shown.
   */
  private final JCheckBox myShowAgain = new JCheckBox(AppServersIntegrationBundle.message("checkbox.update.show.dialog.again"), true);
  private final @Nullable String myDescription;
  private final boolean myShowAgainOption;

  public SelectUpdatingPolicyDialog(Project project, String configurationName, @Nullable String description, boolean showAgainOption,
                                    Collection<? extends UpdatingPolicy> policies, @Nullable UpdatingPolicy selected) {
    super(project);
    myDescription = description;
    myShowAgainOption = showAgainOption;
    ButtonGroup group = new ButtonGroup();
    for (UpdatingPolicy policy : policies) {
      JRadioButton button = new JRadioButton(policy.getDescription());
      group.add(button);
      myButtons.put(policy, button);
    }
    // policies must be non-empty, since with none next() throws. A selected policy that is not
    // offered falls back to the first one.
    UpdatingPolicy initial = selected != null && myButtons.containsKey(selected) ? selected : myButtons.keySet().iterator().next();
    myButtons.get(initial).setSelected(true);
    setTitle(AppServersIntegrationBundle.message("dialog.title.update.application", configurationName));
    // init builds the UI through createCenterPanel, so every field that method reads must be set
    // before this call.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    if (myDescription != null) panel.add(new JLabel(myDescription));
    myButtons.values().forEach(panel::add);
    if (myShowAgainOption) panel.add(myShowAgain);
    return panel;
  }

  public UpdatingPolicy getSelectedPolicy() {
    for (Map.Entry<UpdatingPolicy, JRadioButton> entry : myButtons.entrySet()) {
      if (entry.getValue().isSelected()) return entry.getKey();
    }
    return null;
  }

  public boolean isShowDialogAgain() {
    return myShowAgain.isSelected();
  }
}
