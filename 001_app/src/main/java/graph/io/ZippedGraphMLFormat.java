package graph.io;

import diagram.view.Graph2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A format for reading and writing GraphML files in zipped format.<br>
 * Uses a {@link GZIPInputStream} and {@link GZIPOutputStream}.<br>
 * Uses the extension <em>.graphmlz</em>.
 * 
 */
public class ZippedGraphMLFormat extends GraphMLFormat {

  @Override
  public String getFormatName() {
    return "Zipped GraphML file";
  }

  @Override
  public String getFileExtension() {
    return "graphmlz";
  }

  @Override
  public void read(Graph2 th, InputStream in) throws IOException {
    // The GZIP header is read here, so non-gzip input fails before parsing starts.
    GZIPInputStream gzipIn = new GZIPInputStream(in);
    super.read(th, gzipIn);
  }

  @Override
  public void write(Graph2 th, OutputStream out) throws IOException {
    GZIPOutputStream gzipOut = new GZIPOutputStream(out);
    super.write(th, gzipOut);
    // finish writes the GZIP trailer without closing the caller's stream. Without it the output
    // would be incomplete.
    gzipOut.finish();
  }
}
