package com.intellij.javaee.ejb.facet;

import com.intellij.facet.Facet;
import com.intellij.javaee.artifact.JavaeeArtifactUtil;
import com.intellij.javaee.ejb.model.xml.EjbJar;
import com.intellij.javaee.ejb.model.xml.converters.EjbRootDescriptor;
import com.intellij.javaee.facet.JavaeeFacetConfiguration;
import com.intellij.javaee.facet.JavaeeFacetType;
import com.intellij.openapi.module.Module;
import com.intellij.packaging.artifacts.ArtifactType;
import com.intellij.psi.xml.XmlFile;
import com.intellij.util.descriptors.ConfigFile;
import com.intellij.util.xml.DomFileElement;
import com.intellij.util.xml.DomManager;

import java.util.Collection;
import java.util.List;

/** The EJB facet type. The ejb-jar.xml model of its facets is the DOM of their ejb-jar.xml descriptor. */
public final class EjbFacetType extends JavaeeFacetType<EjbFacet, JavaeeFacetConfiguration> {
  private static final EjbFacetType INSTANCE = new EjbFacetType();

  private EjbFacetType() {
    super(EjbFacet.ID, "ejb", "EJB");
  }

  public static EjbFacetType getInstance() {
    return INSTANCE;
  }

  @Override
  public JavaeeFacetConfiguration createDefaultConfiguration() {
    return new JavaeeFacetConfiguration() { };
  }

  @Override
  public EjbFacet createFacet(Module module, String name, JavaeeFacetConfiguration configuration, Facet underlyingFacet) {
    return new EjbFacet(this, module, name, configuration) {
      @Override
      public EjbJar getXmlRoot() {
        // Looked up on every call, with nothing cached. Each step may give null: no ejb-jar.xml
        // registered, no XML file for it, or no EjbJar DOM on the file.
        ConfigFile descriptor = getDescriptorsContainer().getConfigFile(EjbRootDescriptor.EJB_JAR_META_DATA);
        XmlFile file = descriptor == null ? null : descriptor.getXmlFile();
        DomFileElement<EjbJar> root = file == null ? null : DomManager.getDomManager(module.getProject()).getFileElement(file, EjbJar.class);
        return root == null ? null : root.getRootElement();
      }
    };
  }

  @Override
  public Collection<? extends ArtifactType> getArtifactTypes() {
    JavaeeArtifactUtil util = JavaeeArtifactUtil.getInstance();
    // The exploded type comes first, then the jar type.
    return List.of(util.getExplodedEjbArtifactType(), util.getEjbJarArtifactType());
  }

  @Override
  public String getDefaultUriForJar() {
    // Jar and directory deployments both default to the root URI "/".
    return "/";
  }

  @Override
  public String getDefaultUriForDirectory() {
    return "/";
  }
}
