// Stand-in for the graph library's absent core: the core behind GraphMLHandlerImpl (called members only; holds what it is given, computes nothing).
package C.o.C;

import C.o.C.Z.V;
import C.o.C.Z.s;
import C.o.C.Z.t;
import C.o.C.m.C_2;
import C.o.C.m.c;
import app.reflect.Graph2;
import app.reflect.Putter;
import app.reflect.ValueReader;
import app.xml.parse.ColorClassLoader;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import org.w3c.dom.Document;

public class r {
  private boolean writeXMLSchema;
  private boolean clearGraphBeforeRead;

  public boolean isWriteXMLSchema() { return writeXMLSchema; }
  public void setWriteXMLSchema(boolean p0) { this.writeXMLSchema = p0; }
  public boolean isClearGraphBeforeRead() { return clearGraphBeforeRead; }
  public void setClearGraphBeforeRead(boolean p0) { this.clearGraphBeforeRead = p0; }
  public void addNamespace(String p0, String p1) { }
  public void addSchemaLocation(String p0, String p1) { }
  public void write(Graph2 p0, OutputStream p1) throws Throwable { }
  public void write(Graph2 p0, OutputStream p1, String p2) throws Throwable { }
  public void write(Graph2 p0, Writer p1) throws Throwable { }
  public void addOutputDataProvider(String p0, ValueReader p1, Cl p2, x p3) { }
  public void addOutputDataProvider(String p0, String p1, ValueReader p2, Cl p3, x p4) { }
  public void addOutputDataProvider(String p0, ValueReader p1, Cl p2, c p3) { }
  public void addOutputDataProvider(String p0, String p1, ValueReader p2, Cl p3, x p4, c p5) { }
  public void addRegisteredOutputDataProvider(String p0, Cl p1, x p2) { }
  public void addRegisteredOutputDataProvider(String p0, Object p1, Cl p2, x p3) { }
  public void addRegisteredOutputDataProvider(String p0, String p1, Object p2, Cl p3, x p4) { }
  public void setSerializationProperty(Object p0, Object p1) { }
  public void removeSerializationProperty(Object p0) { }
  public Object getSerializationProperty(Object p0) { return null; }
  public void addOutputHandlerProvider(C_2 p0) { }
  public void removeOutputHandlerProvider(C_2 p0) { }
  public void addSerializationHandler(c p0) { }
  public void removeSerializationHandler(c p0) { }
  public void addWriteEventListener(C.o.C.m.r p0) { }
  public void removeWriteEventListener(C.o.C.m.r p0) { }
  public void read(Graph2 p0, InputStream p1) throws Throwable { }
  public void read(Graph2 p0, Document p1) throws Throwable { }
  public void addInputDataAcceptor(String p0, Putter p1, x p2) { }
  public void addInputDataAcceptor(B p0, Putter p1, x p2) { }
  public void addInputDataAcceptor(String p0, Putter p1, Cl p2, t p3) { }
  public void addInputDataAcceptor(String p0, Putter p1, Cl p2, x p3) { }
  public void addInputDataAcceptor(String p0, Object p1, Cl p2, x p3) { }
  public void addInputDataAcceptor(B p0, Putter p1, t p2) { }
  public app.xml.parse.ColorClassLoader addInputDataAcceptorFuture(String p0, x p1) { return null; }
  public app.xml.parse.ColorClassLoader addInputDataAcceptorFuture(String p0, Cl p1, x p2) { return null; }
  public app.xml.parse.ColorClassLoader addInputDataAcceptorFuture(B p0, x p1) { return null; }
  public void setDeserializationProperty(Object p0, Object p1) { }
  public void removeDeserializationProperty(Object p0) { }
  public Object getDeserializationProperty(Object p0) { return null; }
  public void addInputHandlerProvider(s p0) { }
  public void removeInputHandlerProvider(s p0) { }
  public void addDeserializationHandler(t p0) { }
  public void removeDeserializationHandler(t p0) { }
  public void addParseEventListener(C.o.C.Z.V p0) { }
  public void removeParseEventListener(C.o.C.Z.V p0) { }
}
