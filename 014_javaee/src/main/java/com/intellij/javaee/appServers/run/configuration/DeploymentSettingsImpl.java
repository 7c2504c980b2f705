package com.intellij.javaee.appServers.run.configuration;

import com.intellij.javaee.appServers.deployment.ArtifactDeploymentSource;
import com.intellij.javaee.appServers.deployment.DeploymentModel;
import com.intellij.javaee.appServers.deployment.DeploymentProvider;
import com.intellij.javaee.appServers.deployment.DeploymentSettings;
import com.intellij.openapi.project.Project;
import com.intellij.packaging.artifacts.Artifact;
import com.intellij.packaging.artifacts.ArtifactManager;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jetbrains.annotations.Nullable;

/**
 * The artifacts a configuration deploys, stored as {@code <deployment><artifact name="…"/></deployment>}; names that
 * match no artifact of the project are kept and written back.
 */
public class DeploymentSettingsImpl implements DeploymentSettings {
  private static final String DEPLOYMENT_ELEMENT = "deployment";
  private static final String ARTIFACT_ELEMENT = "artifact";
  private static final String NAME_ATTRIBUTE = "name";

  private final Project myProject;
  private final CommonModel myCommonModel;
  private final DeploymentProvider myProvider;
  private final List<DeploymentModel> myModels = new ArrayList<>();
  /**
   * Names read from storage that match no project artifact; they are kept so that a later write
   * does not drop them.
   */
  private final List<String> myUnresolvedNames = new ArrayList<>();

  public DeploymentSettingsImpl(Project project, CommonModel commonModel, DeploymentProvider provider) {
    myProject = project;
    myCommonModel = commonModel;
    myProvider = provider;
  }

  @Override
  public List<DeploymentModel> getDeploymentModels() {
    return myModels;
  }

  /**
   * Adds at most one model per artifact; a second call returns the existing model instead of
   * creating another.
   */
  public DeploymentModel addArtifact(Artifact artifact) {
    DeploymentModel model = getModel(artifact);
    if (model == null) {
      model = myProvider.createNewDeploymentModel(myCommonModel, new ArtifactDeploymentSource(artifact));
      myModels.add(model);
    }
    return model;
  }

  public void removeArtifact(Artifact artifact) {
    // Removes only the first model of the artifact, and addArtifact keeps at most one.
    myModels.remove(getModel(artifact));
  }

  @Override
  public @Nullable DeploymentModel getModel(Artifact artifact) {
    for (DeploymentModel model : myModels) {
      // The comparison starts from the given artifact, so a model whose artifact is null never
      // matches.
      if (artifact.equals(model.getArtifact())) return model;
    }
    return null;
  }

  @Override
  public List<Artifact> getDeployedArtifacts() {
    List<Artifact> result = new ArrayList<>();
    for (DeploymentModel model : myModels) {
      // Models with no artifact are skipped, so this list can be shorter than getDeploymentModels.
      if (model.getArtifact() != null) result.add(model.getArtifact());
    }
    return result;
  }

  @Override
  public List<Artifact> getArtifactsToBuild() {
    return getDeployedArtifacts();
  }

  public void writeTo(Element element) {
    Element deployment = new Element(DEPLOYMENT_ELEMENT);
    // Resolved artifacts are written first and unresolved names after them, so a read followed by
    // a write can reorder entries.
    for (Artifact artifact : getDeployedArtifacts()) {
      deployment.addContent(new Element(ARTIFACT_ELEMENT).setAttribute(NAME_ATTRIBUTE, artifact.getName()));
    }
    for (String name : myUnresolvedNames) {
      deployment.addContent(new Element(ARTIFACT_ELEMENT).setAttribute(NAME_ATTRIBUTE, name));
    }
    // An empty deployment element is not added, so a configuration that deploys nothing stores no
    // deployment child.
    if (!deployment.getChildren().isEmpty()) element.addContent(deployment);
  }

  public void readFrom(Element element) {
    // Both lists are cleared first so that reading replaces the earlier state; a missing
    // deployment element leaves nothing deployed.
    myModels.clear();
    myUnresolvedNames.clear();
    Element deployment = element.getChild(DEPLOYMENT_ELEMENT);
    if (deployment == null) return;
    for (Object child : deployment.getChildren(ARTIFACT_ELEMENT)) {
      String name = ((Element)child).getAttributeValue(NAME_ATTRIBUTE);
      // In the default project no artifact is looked up, so every name is kept as unresolved.
      Artifact artifact = myProject.isDefault() ? null : ArtifactManager.getInstance(myProject).findArtifact(name);
      if (artifact != null) {
        // Duplicate names resolve to one model, since addArtifact reuses an existing one.
        addArtifact(artifact);
      }
      else if (name != null) {
        myUnresolvedNames.add(name);
      }
    }
  }
}
