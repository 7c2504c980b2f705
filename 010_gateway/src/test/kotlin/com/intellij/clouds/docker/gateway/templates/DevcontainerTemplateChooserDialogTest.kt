package com.intellij.clouds.docker.gateway.templates

import com.intellij.docker.agent.devcontainers.feautures.TemplateData
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.SimpleColoredComponent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Container
import java.awt.image.BufferedImage
import java.nio.file.Path
import javax.swing.JList

class DevcontainerTemplateChooserDialogTest {
  @Test
  fun `New devcontainer json's dialog paints and lists each template with its description`(@TempDir dir: Path) {
    val panel = DevcontainerTemplateChooserDialog(dir).contentPanel // the templates of src/test/resources/devcontainer-index.json
    // Without a size the panel lays out with zero bounds, and the image below needs a width and
    // height above zero.
    panel.size = panel.preferredSize
    // Lays out every container depth-first and returns all of them, so the combo is found at any
    // depth.
    fun layOut(c: Container): List<Container> {
      c.doLayout()
      return listOf(c) + c.components.filterIsInstance<Container>().flatMap { layOut(it) }
    }
    val combo = layOut(panel).filterIsInstance<ComboBox<TemplateData>>().single()
    panel.paint(BufferedImage(panel.width, panel.height, BufferedImage.TYPE_INT_RGB).createGraphics())
    val row = combo.renderer.getListCellRendererComponent(JList(combo.model), combo.getItemAt(0), 0, false, false)
    // The renderer joins the template's name and description with two spaces.
    assertEquals("Python  Python 3", (row as SimpleColoredComponent).charSequence)
  }
}
