package com.intellij.javaee.oss.converter;

import com.intellij.facet.FacetManager;
import com.intellij.facet.FacetType;
import com.intellij.javaee.JavaeeTestServer;
import com.intellij.javaee.ejb.facet.EjbFacet;
import com.intellij.javaee.ejb.model.xml.EntityBean;
import com.intellij.javaee.ejb.model.xml.converters.EjbRootDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.util.descriptors.ConfigFileInfo;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.DomElement;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.Extensions;
import standin.host.StandInContainer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class EjbConvertersTest {
  @TempDir
  Path dir;

  @Test
  void theBeansOfTheModulesEjbJarXmlAreTheVariantsAndResolveByName() throws IOException {
    Project project = JavaeeTestServer.project();
    // The smallest module that can own a facet and lead back to the project.
    class TestModule extends StandInContainer implements Module {
      @Override
      public String getName() { return "ejb"; }

      @Override
      public Project getProject() { return project; }
    }
    Module module = new TestModule();
    FacetType<?, ?> type = (FacetType<?, ?>)Extensions.get("com.intellij.facetType").stream()
      .filter(t -> ((FacetType<?, ?>)t).getId() == EjbFacet.ID).findFirst().orElseThrow();
    EjbFacet facet = (EjbFacet)type.createFacet(module, "EJB", null, null);
    FacetManager.getInstance(module).addFacet(facet);
    ConvertContext context = new ConvertContext() {
      @Override
      public DomElement getInvocationElement() { return null; }

      @Override
      public Module getModule() { return module; }
    };
    // With no ejb-jar.xml attached yet, there are no variants.
    assertEquals(List.of(), List.copyOf(new EntityBeanConverter().getVariants(context)));

    Path xml = Files.writeString(dir.resolve("ejb-jar.xml"), """
      <ejb-jar xmlns="https://jakarta.ee/xml/ns/jakartaee" version="4.0">
        <enterprise-beans>
          <entity><ejb-name>Order</ejb-name><cmp-field><field-name>id</field-name></cmp-field></entity>
          <entity><ejb-name> Customer </ejb-name></entity>
          <message-driven><ejb-name>Mailer</ejb-name></message-driven>
        </enterprise-beans>
      </ejb-jar>""");
    // Registers the file as the facet's ejb-jar descriptor; from here on the converters read their
    // beans from it.
    facet.getDescriptorsContainer().addConfigFile(new ConfigFileInfo(EjbRootDescriptor.EJB_JAR_META_DATA, "file://" + xml));

    EntityBeanConverter entities = new EntityBeanConverter();
    List<String> names = entities.getVariants(context).stream().map(bean -> entities.toString(bean, context)).toList();
    // " Customer " is trimmed to "Customer", and the message-driven bean is not an entity variant.
    assertEquals(List.of("Order", "Customer"), names);
    EntityBean order = entities.fromString("Order", context);
    assertEquals("id", order.getCmpFields().get(0).getFieldName().getValue());
    // Mailer is message-driven, so the entity converter finds nothing, while the message-driven
    // converter resolves it.
    assertNull(entities.fromString("Mailer", context));
    MessageBeanConverter messages = new MessageBeanConverter();
    assertEquals("Mailer", messages.toString(messages.fromString("Mailer", context), context));
  }
}
