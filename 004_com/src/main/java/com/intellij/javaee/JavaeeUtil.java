/*
 * Static helpers for Java EE facets and descriptors: reading an XML root tag's namespace, finding
 * resources and descriptor roots among module roots, reading and writing a descriptor's first
 * description, and building display text for annotations, tags, DOM values, class references,
 * facets and artifacts. They also wire change notifications into the facet modification tracking
 * service. Each facet gets its own config-file listener, and project-wide DOM and PSI listeners
 * are installed once per project. A user-data flag guards that single install, and a project
 * service clears the flag on dispose. getAllJavaeeFacetModificationTracker sums the per-type
 * trackers of application, web and EJB facets into one counter.
 */
package com.intellij.javaee;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetFinder;
import com.intellij.facet.FacetManager;
import com.intellij.facet.FacetModificationTrackingService;
import com.intellij.facet.FacetTypeId;
import com.intellij.facet.impl.FacetFinderImpl;
import com.intellij.facet.impl.FacetUtil;
import com.intellij.javaee.application.facet.JavaeeApplicationFacet;
import com.intellij.javaee.ejb.facet.EjbFacet;
import com.intellij.javaee.facet.JavaeeFacet;
import com.intellij.javaee.framework.JavaeeFrameworkGroup;
import com.intellij.javaee.model.annotations.AnnotationGenericValue;
import com.intellij.javaee.model.xml.Description;
import com.intellij.javaee.model.xml.DescriptionOwner;
import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiAnnotation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNameHelper;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.descriptors.ConfigFile;
import com.intellij.util.descriptors.ConfigFileAdapter;
import com.intellij.util.descriptors.ConfigFileContainer;
import com.intellij.util.descriptors.ConfigFileMetaData;
import com.intellij.util.xml.DomChangeAdapter;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomManager;
import com.intellij.util.xml.GenericValue;

import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JavaeeUtil extends FacetUtil {

  /**
   * Id of the Java EE framework group, read once when this class initializes.
   */
  @NonNls public static final String JAVAEE_FRAMEWORK_GROUP = JavaeeFrameworkGroup.INSTANCE.getId();
  @NonNls public static final String GET_PREFIX = "get";
  @NonNls public static final String SET_PREFIX = "set";

  /**
   * Project user-data flag marking that the shared DOM and PSI listeners are already registered.
   */
  private static final Key<Boolean> LISTENERS_INSTALLED = Key.create("dom.and.jam.listeners.installed");

  @Nullable
  public static String getRootTagNS(final @Nullable PsiFile xmlFile, @NotNull String rootTagName) {
    // Returns null for a non-XML or invalid file, a missing document or root tag, or a root whose
    // local name differs; otherwise returns the root tag's namespace.
    if (xmlFile instanceof XmlFile && xmlFile.isValid()) {
      XmlDocument document = ((XmlFile)xmlFile).getDocument();
      if (document == null) {
        return null;
      }
      XmlTag rootTag = document.getRootTag();
      if (rootTag == null || !rootTagName.equals(rootTag.getLocalName())) {
        return null;
      }
      return rootTag.getNamespace();
    }
    return null;
  }

  @Nullable
  public static VirtualFile findResource(final Module module, final String resourceName) {
    VirtualFile result = null;
    // Source roots are searched in order and the first match wins; with no source roots or no
    // match the result stays null.
    for (VirtualFile root : ModuleRootManager.getInstance(module).getSourceRoots()) {
      result = root.findFileByRelativePath(resourceName);
      if (result != null) break;
    }
    return result;
  }

  @Nullable
  public static String getDescription(final DescriptionOwner owner) {
    List<Description> list = owner.getDescriptions();
    // Only the first description is read; an owner with none yields null.
    return list.isEmpty() ? null : list.get(0).getValue();
  }

  public static void setDescription(final DescriptionOwner owner, final String description) {
    List<Description> list = owner.getDescriptions();
    // A null or empty description undefines every existing entry instead of writing an empty
    // value; otherwise only the first entry is written, and one is added if none exists.
    if (StringUtil.isEmpty(description)) {
      for (Description entry : list) {
        entry.undefine();
      }
    }
    else {
      if (list.isEmpty()) {
        owner.addDescription().setValue(description);
      }
      else {
        list.get(0).setValue(description);
      }
    }
  }

  public static String suggestGetterName(String name) {
    // For example, the name id gives getId.
    return GET_PREFIX + StringUtil.capitalize(name);
  }

  public static String suggestSetterName(String name) {
    return SET_PREFIX + StringUtil.capitalize(name);
  }

  /**
   * Builds a short label: an annotation becomes @ plus its qualified name, a tag or DOM element
   * becomes its name in angle brackets, and any other value stays unknown.
   */
  public static String getJavaeeObjectDescription(final Object value, final Function<? super DomElement, ? extends DomElement> domElementMutator) {
    @NonNls String text = "unknown";
    if (value instanceof PsiAnnotation) {
      PsiAnnotation psiAnnotation = (PsiAnnotation)value;
      String qname = psiAnnotation.isValid() ? psiAnnotation.getQualifiedName() : null;
      text = "@" + (qname == null ? "unknown" : qname);
    }
    else if (value instanceof XmlTag) {
      XmlTag xmlTag = (XmlTag)value;
      final String tagName = xmlTag.isValid() ? xmlTag.getName() : null;
      // An invalid tag leaves tagName null, and string concatenation then renders the label as
      // <null>.
      text = "<" + tagName + ">";
    }
    else if (value instanceof AnnotationGenericValue) {
      PsiAnnotation annotation = ((AnnotationGenericValue)value).getIdentifyingAnnotation();
      String qname = annotation == null || !annotation.isValid() ? null : annotation.getQualifiedName();
      text = "@" + (qname == null ? "unknown" : qname);
    }
    else if (value instanceof DomElement) {
      // The mutator may replace the element or return null, which shows as <unknown>.
      DomElement domValue = domElementMutator.fun((DomElement)value);
      text = "<" + (domValue != null ? domValue.getXmlElementName() : "unknown") + ">";
    }
    return text;
  }

  public static String getDefaultDescriptorPath(ConfigFileMetaData deploymentDescriptorMetaData) {
    return deploymentDescriptorMetaData.getDirectoryPath() + "/" + deploymentDescriptorMetaData.getFileName();
  }

  @Nullable
  public static VirtualFile findExistingDescriptorRoot(Module module, ConfigFileMetaData metaData) {
    String path = metaData.getDirectoryPath();
    // Only the first path segment is checked: a directory path WEB-INF/classes gives WEB-INF, and
    // a path without a slash is used whole.
    final int idx = path.indexOf('/');
    final String parent = idx == -1 ? path : path.substring(0, idx);
    final ModuleRootManager rootManager = ModuleRootManager.getInstance(module);

    Condition<VirtualFile> condition = root -> root.findChild(parent) != null;
    // Content roots are tried before source roots; the first root with that child is returned, or
    // null if none has it.
    final VirtualFile firstTry = ContainerUtil.find(rootManager.getContentRoots(), condition);
    return firstTry != null ? firstTry : ContainerUtil.find(rootManager.getSourceRoots(), condition);
  }

  @Nullable
  public static String getClassPresentableText(GenericValue<? extends PsiClass> value, final boolean showPackage, final boolean showName) {
    PsiClass psiClass = value.getValue();
    // For a resolved class, both flags give the qualified name, showName alone gives the short
    // name, and with showName false the package name is returned whatever showPackage is.
    if (psiClass != null) {
      if (showPackage && showName) {
        return psiClass.getQualifiedName();
      }
      else if (showName) {
        return psiClass.getName();
      }
      else {
        // The package comes from the containing directory, so a file with no directory, or a
        // directory with no package, gives null.
        PsiDirectory psiDirectory = psiClass.getContainingFile().getContainingDirectory();
        PsiPackage psiPackage = psiDirectory == null ? null : JavaDirectoryService.getInstance().getPackage(psiDirectory);
        return psiPackage == null ? null : psiPackage.getQualifiedName();
      }
    }

    // An unresolved reference falls back to its raw text; with both flags false this branch
    // returns nothing and the method returns null.
    String text = value.getStringValue();
    if (text != null) {
      if (showPackage && showName) {
        return text;
      }
      if (showName) {
        return PsiNameHelper.getShortClassName(text);
      }
      else if (showPackage) {
        final int index = text.lastIndexOf('.');
        // Text with no dot, or only a dot at index 0, yields an empty string; for example, a.b.C
        // gives a.b.
        return index < 1 ? "" : text.substring(0, index);
      }
    }
    return null;
  }

  public static ModificationTracker getAllJavaeeFacetModificationTracker(final Project project) {
    // Casts to the implementation class to reach the per-type trackers, which the returned tracker
    // reads again on every call.
    final FacetFinderImpl facetFinder = (FacetFinderImpl)FacetFinder.getInstance(project);
    return new ModificationTracker() {
      @Override
      public long getModificationCount() {
        // The sum changes whenever any of the three per-type counts is incremented.
        long counter = 0;
        counter += facetFinder.getAllFacetsOfTypeModificationTracker(JavaeeApplicationFacet.ID).getModificationCount();
        counter += facetFinder.getAllFacetsOfTypeModificationTracker(WebFacet.ID).getModificationCount();
        counter += facetFinder.getAllFacetsOfTypeModificationTracker(EjbFacet.ID).getModificationCount();
        return counter;
      }
    };
  }

  public static void fireFacetChanged(final JavaeeFacet facet) {
    final Module module = facet.getModule();
    // Skips notification once the module or its project is disposed.
    if (!module.isDisposed() && !module.getProject().isDisposed()) {
      FacetManager.getInstance(module).facetConfigurationChanged((Facet)facet);
    }
  }

  @Nls
  public static String getFacetWithModuleNameDetailed(@NotNull JavaeeFacet facet) {
    return J2EEBundle.message("facet.0.in.module.1.text.detailed", facet.getName(), facet.getModule().getName());
  }

  @Nls
  public static String getFacetWithModuleName(@Nullable JavaeeFacet facet) {
    // A null facet gives an empty string rather than a message.
    if (facet == null) return "";
    return J2EEBundle.message("facet.0.in.module.1.text", facet.getName(), facet.getModule().getName());
  }

  public static String suggestArtifactName(@NotNull String moduleName, @Nullable String facetName, @NotNull FacetTypeId<? extends JavaeeFacet> typeId) {
    final String type;
    // An explicit facet name wins; otherwise the type id, compared by identity, picks war, ejb or
    // ear, else an empty string. For example, module shop with an unnamed web facet gives shop:war
    // exploded.
    if (facetName != null) {
      type = facetName;
    }
    else if (typeId == WebFacet.ID) {
      type = "war";
    }
    else if (typeId == EjbFacet.ID) {
      type = "ejb";
    }
    else if (typeId == JavaeeApplicationFacet.ID) {
      type = "ear";
    }
    else {
      type = "";
    }
    return moduleName + ":" + type + " exploded";
  }

  public static void installDomAndJamListeners(@NotNull Facet facet, @Nullable ConfigFileContainer descriptorsContainer) {
    final Project project = facet.getModule().getProject();
    final FacetModificationTrackingService facetModificationTrackingService = FacetModificationTrackingService.getInstance(project);
    // Config-file changes bump only this facet's tracker, and the listener is registered with the
    // facet as its parent disposable.
    if (descriptorsContainer != null) {
      descriptorsContainer.addListener(new ConfigFileAdapter() {
        @Override
        protected void configChanged(final ConfigFile configFile) {
          facetModificationTrackingService.incFacetModificationTracker(facet);
        }
      }, facet);
    }
    // Runs for every facet, but installListeners returns early after the first registration in a
    // project.
    installListeners(facetModificationTrackingService, project);
  }

  /**
   * Synchronized on the class so two concurrent callers cannot both pass the flag check and
   * register duplicate listeners.
   */
  private static synchronized void installListeners(final @NotNull FacetModificationTrackingService facetModificationTrackingService, final @NotNull Project project) {
    if (project.getUserData(LISTENERS_INSTALLED) == Boolean.TRUE) return;

    JavaeePluginDisposableService disposable = project.getService(JavaeePluginDisposableService.class);
    // Any DOM change or PSI modification bumps the global facet tracker rather than one facet's
    // tracker.
    DomManager.getDomManager(project).addDomEventListener(new DomChangeAdapter() {
      @Override
      protected void elementChanged(DomElement element) {
        facetModificationTrackingService.incFacetModificationTracker();
      }
    }, disposable);

    project.getMessageBus().connect(disposable).subscribe(PsiModificationTracker.TOPIC, () -> facetModificationTrackingService.incFacetModificationTracker());
    // The flag is set only after both listeners are registered with the service as their parent
    // disposable.
    project.putUserData(LISTENERS_INSTALLED, Boolean.TRUE);
  }

  @Service(Service.Level.PROJECT)
  private static final class JavaeePluginDisposableService implements Disposable {
    private final Project myProject;

    private JavaeePluginDisposableService(Project project) {
      myProject = project;
    }

    @Override
    public void dispose() {
      // Clearing the flag lets a later installListeners call register new listeners.
      myProject.putUserData(LISTENERS_INSTALLED, null);
    }
  }
}
