package com.intellij.tailwind.lsp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.tailwind.settings.TailwindSettings;
import icons.TailwindcssIcons;
import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionItemKind;
import org.eclipse.lsp4j.ConfigurationItem;
import org.eclipse.lsp4j.MarkupContent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.host.StandInContainer;

import javax.swing.Icon;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Checks completion icons, workspace configuration sections and supported files of the descriptor,
 * using a project whose base path is null.
 */
class TailwindLspServerDescriptorTest {
  private static final class TestProject extends StandInContainer implements Project {
    @Override
    public String getName() { return "test"; }

    @Override
    public String getBasePath() { return null; }
  }

  private final Project project = new TestProject();

  /**
   * The descriptor is rooted at the test's temporary directory.
   */
  private TailwindLspServerDescriptor descriptor(Path root) {
    return new TailwindLspServerDescriptor(project, LocalFileSystem.getInstance().findFileByNioFile(root));
  }

  /** The icon of the completion variant made for an item with this kind and documentation. */
  private static Icon completionIcon(TailwindLspServerDescriptor descriptor, CompletionItemKind kind, Object documentation) {
    CompletionItem item = new CompletionItem("bg-red-500");
    item.setKind(kind);
    if (documentation instanceof String text) item.setDocumentation(text);
    if (documentation instanceof MarkupContent markup) item.setDocumentation(markup);
    LookupElement element = descriptor.getLspCompletionSupport().createLookupElement(null, item);
    // Every item gets priority 21.0, whether it shows a swatch or not.
    assertEquals(21.0, ((PrioritizedLookupElement<?>)element).getPriority());
    LookupElementPresentation presentation = new LookupElementPresentation();
    element.renderElement(presentation);
    return presentation.getIcon();
  }

  /**
   * Paints the icon onto a transparent ARGB image and reads its centre pixel, so a swatch's fill
   * can be compared as an ARGB int.
   */
  private static int centerPixel(Icon icon) {
    BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return image.getRGB(icon.getIconWidth() / 2, icon.getIconHeight() / 2);
  }

  @Test
  void colourItemsGetASwatchOfTheirDocumentedColour(@TempDir Path root) {
    TailwindLspServerDescriptor descriptor = descriptor(root);
    // Both #rrggbb and space-separated rgb() documentation give a swatch. Color.getRGB carries
    // full alpha, so 0xef4444 compares as 0xffef4444, matching the painted pixel.
    assertEquals(new Color(0xef4444).getRGB(), centerPixel(completionIcon(descriptor, CompletionItemKind.Color, "#ef4444")));
    assertEquals(new Color(0, 128, 255).getRGB(), centerPixel(completionIcon(descriptor, CompletionItemKind.Color, "rgb(0 128 255)")));
  }

  @Test
  void otherItemsGetTheTailwindIcon(@TempDir Path root) {
    TailwindLspServerDescriptor descriptor = descriptor(root);
    // Three-digit hex, invalid hex digits, non-numeric rgb(), markup documentation and any kind
    // other than Color all fall back to the Tailwind icon.
    assertSame(TailwindcssIcons.Tailwind_16, completionIcon(descriptor, CompletionItemKind.Color, "#fff"));
    assertSame(TailwindcssIcons.Tailwind_16, completionIcon(descriptor, CompletionItemKind.Color, "#gg0000"));
    assertSame(TailwindcssIcons.Tailwind_16, completionIcon(descriptor, CompletionItemKind.Color, "rgb(red)"));
    assertSame(TailwindcssIcons.Tailwind_16, completionIcon(descriptor, CompletionItemKind.Color, new MarkupContent("markdown", "#ef4444")));
    assertSame(TailwindcssIcons.Tailwind_16, completionIcon(descriptor, CompletionItemKind.Constant, "#ef4444"));
  }

  @Test
  void workspaceConfigurationSections(@TempDir Path root) {
    TailwindLspServerDescriptor descriptor = descriptor(root);
    // The configuration is set before the query, so the tailwindCSS section reflects it.
    TailwindSettings.getInstance(project).setLspConfiguration("{\"rootFontSize\": 10}");
    JsonObject editor = (JsonObject)descriptor.getWorkspaceConfiguration(section("editor"));
    // The editor section carries a tab size of 4.
    assertEquals(4, editor.get("tabSize").getAsInt());
    assertEquals(JsonParser.parseString("{\"rootFontSize\": 10}"), descriptor.getWorkspaceConfiguration(section("tailwindCSS")));
    // An unknown section gives null.
    assertNull(descriptor.getWorkspaceConfiguration(section("files")));
  }

  @Test
  void itsServerTakesHtmlAndPugFilesButNotPlainText(@TempDir Path root) throws Exception {
    TailwindLspServerDescriptor descriptor = descriptor(root);
    for (String name : new String[]{"index.html", "page.pug"}) {
      // HTML and Pug files are supported; the file name serves as the failure message.
      assertTrue(descriptor.isSupportedFile(LocalFileSystem.getInstance().findFileByNioFile(Files.createFile(root.resolve(name)))), name);
    }
    // A plain .txt file in the same root is not supported.
    assertFalse(descriptor.isSupportedFile(LocalFileSystem.getInstance().findFileByNioFile(Files.createFile(root.resolve("notes.txt")))));
  }

  private static ConfigurationItem section(String name) {
    ConfigurationItem item = new ConfigurationItem();
    item.setSection(name);
    return item;
  }
}
