package com.intellij.platform.lsp.impl.highlighting

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.lsp.api.LspServerDescriptor
import com.intellij.platform.lsp.api.LspServerSupportProvider
import com.intellij.testFramework.LightVirtualFile
import org.eclipse.lsp4j.Diagnostic
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.PublishDiagnosticsParams
import org.eclipse.lsp4j.Range
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.host.Extensions
import standin.host.OpenFiles
import standin.host.StandIn
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path

class LspDiagnosticsCacheTest {
  /**
   * The file lives only in memory; the uri below is the one its diagnostics are published under.
   */
  private val file = LightVirtualFile("a.txt", "")
  private val uri = "file:///a.txt"

  private fun diagnostic(line: Int, start: Int, end: Int, message: String = "problem") =
    Diagnostic(Range(Position(line, start), Position(line, end)), message)

  /**
   * Each publish replaces all of the file's diagnostics, and an empty one clears them.
   */
  private fun LspDiagnosticsCache.publish(vararg diagnostics: Diagnostic) =
    diagnosticsReceived(file, PublishDiagnosticsParams(uri, diagnostics.toList()))

  /** The event of replacing the text at the offset, sent before the document changes. */
  private fun edit(document: Document, offset: Int, old: String, new: String) = object : DocumentEvent {
    override fun getDocument() = document
    override fun getOffset() = offset
    override fun getOldFragment() = old
    override fun getNewFragment() = new
  }

  private fun LspDiagnosticsCache.ranges() = getDiagnostics(file).map { it.diagnostic.range }

  private fun range(line: Int, start: Int, end: Int) = Range(Position(line, start), Position(line, end))

  @Test
  fun storesAndReplacesTheDiagnosticsOfAFile() {
    val cache = LspDiagnosticsCache()
    cache.publish(diagnostic(0, 0, 3, "first"))
    assertEquals(listOf("first"), cache.getDiagnostics(file).map { it.diagnostic.message })

    cache.publish(diagnostic(1, 0, 3, "second"))
    assertEquals(listOf("second"), cache.getDiagnostics(file).map { it.diagnostic.message })

    cache.publish()
    assertTrue(cache.getDiagnostics(file).isEmpty())
  }

  @Test
  fun shiftsDiagnosticsOnInsertion() {
    val document = DocumentImpl("val a = 1\nval bad = 2\n")
    val cache = LspDiagnosticsCache()
    cache.publish(diagnostic(1, 4, 7))

    cache.fileEdited(file, edit(document, 0, "", "// note\n\n"))
    assertEquals(listOf(range(3, 4, 7)), cache.ranges())

    // text put before the diagnostic on its own line moves its columns
    val edited = DocumentImpl("// note\n\nval a = 1\nval bad = 2\n")
    cache.fileEdited(file, edit(edited, edited.getLineStartOffset(3), "", "  "))
    assertEquals(listOf(range(3, 6, 9)), cache.ranges())
  }

  @Test
  fun shiftsDiagnosticsOnDeletionAndDropsTheOnesAnEditTouches() {
    val document = DocumentImpl("one\ntwo\nval bad = 2\nval worse = 3\n")
    val cache = LspDiagnosticsCache()
    cache.publish(diagnostic(2, 4, 7), diagnostic(3, 4, 9))

    cache.fileEdited(file, edit(document, 0, "one\ntwo\n", ""))
    assertEquals(listOf(range(0, 4, 7), range(1, 4, 9)), cache.ranges())

    val edited = DocumentImpl("val bad = 2\nval worse = 3\n")
    cache.fileEdited(file, edit(edited, 5, "a", ""))
    assertEquals(listOf(range(1, 4, 9)), cache.ranges())
  }

  @Test
  fun comparesPositionsByLineThenCharacter() {
    // The line decides first; the character counts only on the same line.
    assertTrue(Position(1, 0).comparePositions(Position(0, 9)) > 0)
    assertTrue(Position(2, 3).comparePositions(Position(2, 5)) < 0)
    assertEquals(0, Position(2, 3).comparePositions(Position(2, 3)))
  }

  @Test
  fun holdsTheDiagnosticsThatARunningServerPublishesForAFileTheStartOpens(@TempDir dir: Path) {
    // The css extension is what the descriptor below accepts.
    val source = Files.writeString(dir.resolve("a.css"), ".a { color: bad }")
    // Character 12 is where "bad" begins; Kotlin puts $published into the shell script, while
    // ${'$'} keeps the script's own variables out of Kotlin's templates.
    val published = """{"jsonrpc":"2.0","method":"textDocument/publishDiagnostics","params":{"uri":"${source.toUri()}",""" +
                    """"diagnostics":[{"range":{"start":{"line":0,"character":12},"end":{"line":0,"character":15}},"message":"unknown"}]}}"""
    // a server that answers its client's initialize, then publishes one file's diagnostics once it is told a file is open
    val server = """
      reply() { printf 'Content-Length: %s\r\n\r\n%s' $(printf %s "$1" | wc -c) "$1"; }
      while read -r header; do
        read -r blank
        body=$(head -c $(echo "${'$'}header" | tr -dc 0-9))
        case "${'$'}body" in
          *'"initialize"'*) reply '{"jsonrpc":"2.0","id":"1","result":{"capabilities":{}}}' ;;
          *textDocument/didOpen*) reply '$published' ;;
        esac
      done"""
    // The provider starts the script above as the server of any css file that is opened.
    Extensions.get("com.intellij.platform.lsp.serverSupportProvider").add(object : LspServerSupportProvider {
      override fun fileOpened(project: Project, file: VirtualFile, serverStarter: LspServerSupportProvider.LspServerStarter) =
        serverStarter.ensureServerStarted(object : LspServerDescriptor(project, "test") {
          override fun isSupportedFile(file: VirtualFile) = file.extension == "css"
          override fun createCommandLine() = GeneralCommandLine("sh", "-c", server)
        })
    })

    val out = ByteArrayOutputStream()
    // Exit code 0, and the output is captured so that the diagnostic can be looked for.
    assertEquals(0, OpenFiles.open(StandIn.project(), listOf(source.toString()), PrintStream(out, true)))
    assertTrue(out.toString().contains("$source:1:13: unknown"), out.toString())
  }
}
