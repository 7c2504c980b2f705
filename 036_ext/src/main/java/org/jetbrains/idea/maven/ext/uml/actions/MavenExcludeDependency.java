/*
 * Adds a Maven exclusion for the artifact selected in a dependency diagram to a POM that pulls it
 * in. perform walks from the selected node up the diagram tree and then up the Maven parent chain.
 * For each Maven project it records the dependency through which the artifact reaches it.
 * removeProjectsWithoutDependencies then drops projects whose POM text does not name that
 * dependency's artifactId. One candidate is edited at once; several are offered in a popup.
 * exclude edits the POM through the DOM model in an undoable write command, and the diagram is
 * then refreshed keeping its layout.
 */
package org.jetbrains.idea.maven.ext.uml.actions;

import com.intellij.diagram.DiagramAction;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.util.DiagramUpdateService;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.graph.services.GraphCanvasLocationService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.ReadonlyStatusHandler;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.xml.XmlFile;
import com.intellij.ui.components.JBList;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.NanoXmlBuilder;
import com.intellij.util.xml.NanoXmlUtil;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.idea.maven.dom.model.MavenDomDependency;
import org.jetbrains.idea.maven.dom.model.MavenDomExclusion;
import org.jetbrains.idea.maven.dom.model.MavenDomProjectModel;
import org.jetbrains.idea.maven.ext.MavenExtBundle;
import org.jetbrains.idea.maven.ext.uml.MavenElement;
import org.jetbrains.idea.maven.model.MavenArtifactNode;
import org.jetbrains.idea.maven.model.MavenId;
import org.jetbrains.idea.maven.project.MavenProject;
import org.jetbrains.idea.maven.project.MavenProjectsManager;

/**
 * Diagram action that shows in the diagram's action list under the name from getActionName.
 */
public class MavenExcludeDependency extends DiagramAction {
    @Override
    public void perform(final @NotNull AnActionEvent e) {
        // isEnabled allows exactly one non-note node in the selection, and perform works on the
        // first node of that same list.
        final DiagramNode<MavenElement> selectedNode = getSelectedNodesExceptNotes(e).get(0);
        final MavenElement element = selectedNode.getIdentifyingElement();
        final MavenId id = element.getMavenId();
        final DiagramBuilder builder = getBuilder(e);
        if (builder == null) {
            return;
        }
        final Project project = e.getProject();
        MavenElement parent = element.getParent();
        // A project node directly above the selection is skipped, so the walk starts from the node
        // above it.
        parent = parent == null ? null : (parent.isProject() ? parent.getParent() : parent);
        MavenId current = element.getMavenId();
        // Keyed by project, so a project reached twice keeps the dependency id from its last put.
        Map<MavenProject, MavenId> projects = new HashMap<>();
        MavenProjectsManager manager = MavenProjectsManager.getInstance(project);
        MavenProject p = null;
        // collect every project on the path up the tree, mapped to the dependency through which it pulls the artifact in
        while (parent != null) {
            MavenArtifactNode artifact = parent.getArtifact();
            // p is assigned inside the condition. A null lookup leaves p null unless the project
            // branch sets it, and the parent-POM loop below starts from whatever p holds after the
            // last step.
            if (artifact != null && (p = manager.findProject(artifact.getArtifact())) != null) {
                projects.put(p, current);
            } else if (parent.isProject()) {
                p = parent.getMavenProject();
                projects.put(p, current);
            }
            // Example: for project A depending on B, which depends on the selected C, B is mapped
            // to C's id and A is mapped to B's id.
            current = parent.getMavenId();
            parent = parent.getParent();
        }
        // Climbs declared parent POMs that the manager knows, mapping each one to the id of the
        // project below it. The loop stops at the first parent it cannot find or at a POM with no
        // parent.
        while (p != null && p.getParentId() != null) {
            p = manager.findProject(p.getParentId());
            if (p != null) {
                projects.put(p, current);
                current = p.getMavenId();
            }
        }
        removeProjectsWithoutDependencies(projects);
        // With no candidate left after filtering, the action does nothing.
        if (projects.size() > 1) {
            // The popup lists artifactIds, and this map turns the chosen label back into its
            // project.
            final Map<String, MavenProject> name2project = new HashMap<>(projects.size());
            final List<String> names = new ArrayList<>(projects.size());
            for (MavenProject mp : projects.keySet()) {
                final String key = mp.getMavenId().getArtifactId();
                names.add(key);
                name2project.put(key, mp);
            }
            final JList<String> data = new JBList<>(names);

            final JBPopup popup = JBPopupFactory.getInstance()
                    .createListPopupBuilder(data)
                    .setTitle(MavenExtBundle.message("maven.uml.add.exclude"))
                    .setItemChosenCallback(
                            () -> {
                                int index = data.getSelectedIndex();
                                // An index of -1 means nothing is selected in the list, so no edit
                                // is made.
                                if (index > -1) {
                                    MavenProject mavenProject = name2project.get(names.get(index));
                                    exclude(project, id, mavenProject, projects.get(mavenProject));
                                    DiagramUpdateService.getInstance()
                                            .requestDataModelRefreshPreservingLayout(builder)
                                            .runAsync();
                                }
                            })
                    .createPopup();
            // requireNonNull throws if the graph holds no node for the selected diagram node.
            GraphCanvasLocationService.getInstance().showPopupBeneathNode(popup, builder.getGraphBuilder(),
                    Objects.requireNonNull(builder.getNode(selectedNode)));
        } else if (projects.size() == 1) {
            MavenProject mp = projects.keySet().iterator().next();
            exclude(project, id, mp, projects.get(mp));
            DiagramUpdateService.getInstance()
                    .requestDataModelRefreshPreservingLayout(builder)
                    .runAsync();
        }
    }

    /**
     * Streams each candidate's POM file and keeps the project only if its text names the mapped
     * dependency's artifactId.
     */
    private static void removeProjectsWithoutDependencies(Map<MavenProject, MavenId> projects) {
        List<MavenProject> toRemove = new ArrayList<>();
        for (MavenProject mp : projects.keySet()) {
            // A one-element array lets the anonymous builder change the flag, which starts at true
            // (remove).
            boolean[] remove = new boolean[1];
            remove[0] = true;
            try {
                NanoXmlUtil.parse(mp.getFile().getInputStream(), new NanoXmlBuilder() {
                    boolean inDependencies = false;
                    boolean inDependency = false;
                    boolean inArtifactId = false;

                    final String artifactId = projects.get(mp).getArtifactId();

                    @Override
                    public void startElement(String name, String nsPrefix,
                            String nsURI, String systemID, int lineNr) {
                        setFlags(name, true);
                    }

                    @Override
                    public void addPCData(Reader reader, String systemID, int lineNr) throws Exception {
                        // This matches artifactId text at any depth inside a dependencies element,
                        // exclusions included. inDependency is tracked but not read here.
                        if (inDependencies && inArtifactId) {
                            // adaptiveLoadText reads the whole character data of the element,
                            // which is then compared exactly with the expected artifactId.
                            if (new String(FileUtil.adaptiveLoadText(reader)).equals(artifactId)) {
                                remove[0] = false;
                            }
                        }
                    }

                    @Override
                    public void endElement(String name, String nsPrefix, String nsURI) {
                        setFlags(name, false);
                    }

                    void setFlags(String name, boolean flag) {
                        switch (name) {
                            case "dependencies" -> inDependencies = flag;
                            case "dependency" -> inDependency = flag;
                            case "artifactId" -> inArtifactId = flag;
                        }
                    }
                });
                if (remove[0]) {
                    toRemove.add(mp);
                }
            } catch (IOException e) {
                toRemove.add(mp);
            }
        }
        // Removal waits until the key-set loop ends, because changing the map while iterating its
        // keys would break the iteration.
        for (MavenProject mavenProject : toRemove) {
            projects.remove(mavenProject);
        }
    }

    /**
     * Writes into the POM of where an exclusion for id's groupId and artifactId. It is added under
     * each dependency whose artifactId equals that of artifact.
     */
    public static void exclude(Project project, MavenId id, MavenProject where, MavenId artifact) {
        CommandProcessor.getInstance().
                executeCommand(
                        project,
                        () -> ApplicationManager.getApplication().runWriteAction(
                                () -> {
                                    final VirtualFile file = where.getFile();
                                    // If the file cannot be made writable, the command returns
                                    // without touching the POM.
                                    if (ReadonlyStatusHandler.getInstance(project).ensureFilesWritable(Collections.singletonList(file)).hasReadonlyFiles()) return;

                                    final PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
                                    if (psiFile instanceof XmlFile) {
                                        final DomFileElement<MavenDomProjectModel> p = DomManager.getDomManager(
                                                                                    project).getFileElement((XmlFile)psiFile, MavenDomProjectModel.class);
                                        if (p != null) {
                                            // Only the project-level dependencies list is scanned.
                                            // Matching ignores groupId, so every dependency with
                                            // the same artifactId gets its own exclusion.
                                            for (MavenDomDependency d : p.getRootElement().getDependencies().getDependencies()) {
                                                final GenericDomValue<String> artifactID = d.getArtifactId();
                                                if (artifactID != null && Objects.equals(artifact.getArtifactId(), artifactID.getValue())) {
                                                    final MavenDomExclusion exclusion = d.getExclusions().addExclusion();
                                                    exclusion.getArtifactId().setValue(id.getArtifactId());
                                                    exclusion.getGroupId().setValue(id.getGroupId());
                                                }
                                            }
                                        }
                                    }
                                }
                        ), id.getArtifactId(),
                        null);
    }

    @Override
    public boolean isEnabled(@NotNull AnActionEvent e, @NotNull DiagramBuilder builder) {
        // The action is available only when exactly one non-note node is selected.
        return getSelectedNodesExceptNotes(e).size() == 1;
    }

    @Override
    public @NotNull ActionUpdateThread getActionUpdateThread() {
        // The enabled-state check runs on the UI thread, where it reads the diagram selection.
        return ActionUpdateThread.EDT;
    }

    @Override
    public @NotNull String getActionName() {
        // The display name comes from the extension's message bundle.
        return MavenExtBundle.message("maven.uml.exclude.dependency");
    }
}
