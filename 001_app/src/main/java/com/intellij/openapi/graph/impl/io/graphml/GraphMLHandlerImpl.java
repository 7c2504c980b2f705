/*
 * Bridges the public GraphML handler interface to one delegate held in a final field. Each public
 * method forwards to that delegate after passing interface-typed arguments through
 * GraphBase.unwrap with the delegate-side class, and passes object results back through
 * GraphBase.wrap with the interface type. Configuration, data providers, acceptors, handlers and
 * listeners registered here all go to the same delegate whose write and read methods are called,
 * so they are held there when a write or read runs. The nested static classes adapt individual
 * handler and predicate delegates in the same way.
 */
package com.intellij.openapi.graph.impl.io.graphml;

import app.reflect.ValueReader;
import app.reflect.Putter;
import app.reflect.Graph2;
import C.o.C.B;
import C.o.C.C3;
import C.o.C.CB;
import C.o.C.Cj;
import C.o.C.Cl;
import C.o.C.Ct;
import C.o.C.Cx;
import C.o.C.Cy;
import C.o.C.P;
import C.o.C.Z.s;
import C.o.C.Z.t;
import C.o.C.Z.w;
import C.o.C.j;
import C.o.C.m.C_2;
import C.o.C.m.c;
import C.o.C.n;
import C.o.C.q;
import C.o.C.r;
import C.o.C.x;
import C.o.C.z;

import com.intellij.openapi.graph.base.DataAcceptor;
import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.impl.io.graphml.input.AbstractDataAcceptorInputHandlerImpl;
import com.intellij.openapi.graph.impl.io.graphml.output.AbstractDataProviderOutputHandlerImpl;
import com.intellij.openapi.graph.io.graphml.Future;
import com.intellij.openapi.graph.io.graphml.GraphMLHandler;
import com.intellij.openapi.graph.io.graphml.KeyScope;
import com.intellij.openapi.graph.io.graphml.KeyType;
import com.intellij.openapi.graph.io.graphml.input.DeserializationHandler;
import com.intellij.openapi.graph.io.graphml.input.InputHandlerProvider;
import com.intellij.openapi.graph.io.graphml.input.ParseEventListener;
import com.intellij.openapi.graph.io.graphml.input.QueryInputHandlersEvent;
import com.intellij.openapi.graph.io.graphml.output.OutputHandlerProvider;
import com.intellij.openapi.graph.io.graphml.output.SerializationHandler;
import com.intellij.openapi.graph.io.graphml.output.WriteEventListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;

import org.w3c.dom.Document;

/**
 * One instance wraps exactly one delegate for its whole lifetime, and that same delegate is also
 * passed to the GraphBase constructor.
 */
public class GraphMLHandlerImpl extends GraphBase implements GraphMLHandler {
  /**
   * Typed reference used for all forwarding; it is final, so it cannot be replaced after
   * construction.
   */
  private final r _delegee;

  public GraphMLHandlerImpl(final r delegee) {
    super(delegee);
    this._delegee = delegee;
  }

  /**
   * The schema and clear-before-read accessors keep no copy in this class, so a getter returns
   * whatever the delegate currently holds.
   */
  public boolean isWriteXMLSchema() {
    return _delegee.isWriteXMLSchema();
  }

  public void setWriteXMLSchema(boolean writeXMLSchema) {
    _delegee.setWriteXMLSchema(writeXMLSchema);
  }

  public boolean isClearGraphBeforeRead() {
    return _delegee.isClearGraphBeforeRead();
  }

  public void setClearGraphBeforeRead(boolean clearFirst) {
    _delegee.setClearGraphBeforeRead(clearFirst);
  }

  /**
   * Prefix, namespace and location strings are passed without conversion, so null or duplicate
   * values reach the delegate as given and its handling of them applies.
   */
  public void addNamespace(String prefix, String namespace) {
    _delegee.addNamespace(prefix, namespace);
  }

  public void addSchemaLocation(String namespace, String location) {
    _delegee.addSchemaLocation(namespace, location);
  }

  /**
   * The three write overloads differ only in the sink: a byte stream, a byte stream with a named
   * encoding, or a character Writer. The graph is unwrapped to Graph2 and the sink is passed as
   * given. They declare throws Throwable, so callers must catch or rethrow any failure the
   * delegate raises, checked or not.
   */
  public void write(final Graph graph, final OutputStream out)
      throws Throwable {
    _delegee.write(GraphBase.unwrap(graph, Graph2.class),out);
  }

  public void write(final Graph graph, final OutputStream out, final String encoding)
      throws Throwable {
    _delegee.write(GraphBase.unwrap(graph, Graph2.class),out,encoding);
  }

  public void write(final Graph graph, final Writer out)
      throws Throwable {
    _delegee.write(GraphBase.unwrap(graph, Graph2.class),out);
  }

  /**
   * Each output data provider overload unwraps the provider to ValueReader and the scope to Cl. It
   * then adds a KeyType unwrapped to x, a SerializationHandler unwrapped to c, or both. The
   * keyName forms take a single string, and the namespace forms take a namespace plus a keyId.
   */
  public void addOutputDataProvider(String keyName, DataProvider dataProvider, KeyScope scope, KeyType type) {
    _delegee.addOutputDataProvider(keyName,(ValueReader) GraphBase.unwrap(dataProvider,ValueReader.class),(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class));
  }

  public void addOutputDataProvider(String namespace, String keyId, DataProvider dataProvider, KeyScope scope, KeyType type) {
    _delegee.addOutputDataProvider(namespace, keyId,(ValueReader) GraphBase.unwrap(dataProvider,ValueReader.class),(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class));
  }

  /**
   * This variant has no KeyType parameter, so only the serialization handler goes to the delegate
   * alongside the scope.
   */
  public void addOutputDataProvider(String keyName, DataProvider dataProvider, KeyScope scope, SerializationHandler serializationHandler) {
    _delegee.addOutputDataProvider(keyName,(ValueReader) GraphBase.unwrap(dataProvider,ValueReader.class),(Cl) GraphBase.unwrap(scope,Cl.class),(c) GraphBase.unwrap(serializationHandler,c.class));
  }

  public void addOutputDataProvider(String namespace, String keyId, DataProvider dataProvider, KeyScope scope, KeyType type, SerializationHandler serializationHandler) {
    _delegee.addOutputDataProvider(namespace, keyId,(ValueReader) GraphBase.unwrap(dataProvider,ValueReader.class),(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class),(c) GraphBase.unwrap(serializationHandler,c.class));
  }

  /**
   * The registered variants take no DataProvider. The first passes only key, scope and type. The
   * others add a descriptor unwrapped as a plain Object, and the last also takes a namespace.
   */
  public void addRegisteredOutputDataProvider(String keyId, KeyScope scope, KeyType type) {
    _delegee.addRegisteredOutputDataProvider(keyId,(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class));
  }

  public void addRegisteredOutputDataProvider(String keyId, Object descriptor, KeyScope scope, KeyType type) {
    _delegee.addRegisteredOutputDataProvider(keyId,(Object) GraphBase.unwrap(descriptor,Object.class),(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class));
  }

  public void addRegisteredOutputDataProvider(String namespace, String keyId, Object descriptor, KeyScope scope, KeyType type) {
    _delegee.addRegisteredOutputDataProvider(namespace, keyId,(Object) GraphBase.unwrap(descriptor,Object.class),(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class));
  }

  /**
   * Serialization properties are keyed by descriptor. Key and value are both unwrapped as Object
   * before they go to the delegate, and getSerializationProperty wraps whatever the delegate
   * returns for that key.
   */
  public void setSerializationProperty(Object descriptor, Object value) {
    _delegee.setSerializationProperty(GraphBase.unwrap(descriptor,Object.class),GraphBase.unwrap(value,Object.class));
  }

  public void removeSerializationProperty(Object descriptor) {
    _delegee.removeSerializationProperty(GraphBase.unwrap(descriptor,Object.class));
  }

  public Object getSerializationProperty(Object descriptor) {
    return GraphBase.wrap(_delegee.getSerializationProperty(GraphBase.unwrap(descriptor,Object.class)), Object.class);
  }

  /**
   * Output provider, serialization handler and write listener registration come in add/remove
   * pairs, and each remove unwraps its argument with the same target class as the matching add.
   */
  public void addOutputHandlerProvider(OutputHandlerProvider outputHandlerProvider) {
    _delegee.addOutputHandlerProvider((C_2) GraphBase.unwrap(outputHandlerProvider,C_2.class));
  }

  public void removeOutputHandlerProvider(OutputHandlerProvider outputHandlerProvider) {
    _delegee.removeOutputHandlerProvider((C_2) GraphBase.unwrap(outputHandlerProvider,C_2.class));
  }

  public void addSerializationHandler(SerializationHandler serializationHandler) {
    _delegee.addSerializationHandler((c) GraphBase.unwrap(serializationHandler,c.class));
  }

  public void removeSerializationHandler(SerializationHandler serializationHandler) {
    _delegee.removeSerializationHandler((c) GraphBase.unwrap(serializationHandler,c.class));
  }

  /**
   * The listener's delegate class is written fully qualified because the simple name r is already
   * imported for the handler's own delegate type.
   */
  public void addWriteEventListener(WriteEventListener listener) {
    _delegee.addWriteEventListener((C.o.C.m.r) GraphBase.unwrap(listener,C.o.C.m.r.class));
  }

  public void removeWriteEventListener(WriteEventListener listener) {
    _delegee.removeWriteEventListener((C.o.C.m.r) GraphBase.unwrap(listener,C.o.C.m.r.class));
  }

  /**
   * A read takes either a raw InputStream or an already parsed DOM Document. As with write, the
   * graph is unwrapped to Graph2 and any failure propagates as Throwable.
   */
  public void read(final Graph graph, final InputStream in)
      throws Throwable {
    _delegee.read(GraphBase.unwrap(graph, Graph2.class),in);
  }

  public void read(final Graph graph, final Document document)
      throws Throwable {
    _delegee.read(GraphBase.unwrap(graph, Graph2.class),document);
  }

  /**
   * The input data acceptor overloads select the key by id, by name with a scope, or by an
   * InputHandlerQueryPredicate unwrapped to B. Each pairs the acceptor, unwrapped to Putter, with
   * a KeyType or a DeserializationHandler.
   */
  public void addInputDataAcceptor(String keyId, DataAcceptor dataAcceptor, KeyType type) {
    _delegee.addInputDataAcceptor(keyId,(Putter) GraphBase.unwrap(dataAcceptor,Putter.class),(x) GraphBase.unwrap(type,x.class));
  }

  public void addInputDataAcceptor(final InputHandlerQueryPredicate predicate, DataAcceptor dataAcceptor, KeyType type) {
    _delegee.addInputDataAcceptor((B) GraphBase.unwrap(predicate,B.class),(Putter) GraphBase.unwrap(dataAcceptor,Putter.class),(x) GraphBase.unwrap(type,x.class));
  }

  public void addInputDataAcceptor(String keyName, DataAcceptor dataAcceptor, KeyScope scope, DeserializationHandler deserializationHandler) {
    _delegee.addInputDataAcceptor(keyName,(Putter) GraphBase.unwrap(dataAcceptor,Putter.class),(Cl) GraphBase.unwrap(scope,Cl.class),(t) GraphBase.unwrap(deserializationHandler,t.class));
  }

  public void addInputDataAcceptor(String keyName, DataAcceptor dataAcceptor, KeyScope scope, KeyType type) {
    _delegee.addInputDataAcceptor(keyName,(Putter) GraphBase.unwrap(dataAcceptor,Putter.class),(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class));
  }

  /**
   * Unlike the neighbouring name-based overloads, which require a DataAcceptor and unwrap it to
   * Putter, this one takes the acceptor as a plain Object and unwraps it with Object as the target
   * class.
   */
  public void addInputDataAcceptor(String keyName, Object dataAcceptor, KeyScope scope, KeyType type) {
    _delegee.addInputDataAcceptor(keyName,(Object) GraphBase.unwrap(dataAcceptor,Object.class),(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class));
  }

  public void addInputDataAcceptor(final InputHandlerQueryPredicate predicate, DataAcceptor dataAcceptor, DeserializationHandler handler) {
    _delegee.addInputDataAcceptor((B) GraphBase.unwrap(predicate,B.class),(Putter) GraphBase.unwrap(dataAcceptor,Putter.class),(t) GraphBase.unwrap(handler,t.class));
  }

  /**
   * The future variants take no caller-supplied acceptor. They return the delegate's result
   * wrapped as a Future, whose getValue and hasValue forward to that result.
   */
  public Future addInputDataAcceptorFuture(String keyId, KeyType type) {
    return (Future) GraphBase.wrap(_delegee.addInputDataAcceptorFuture(keyId,(x) GraphBase.unwrap(type,x.class)), Future.class);
  }

  public Future addInputDataAcceptorFuture(String keyName, KeyScope scope, KeyType type) {
    return (Future) GraphBase.wrap(_delegee.addInputDataAcceptorFuture(keyName,(Cl) GraphBase.unwrap(scope,Cl.class),(x) GraphBase.unwrap(type,x.class)), Future.class);
  }

  public Future addInputDataAcceptorFuture(final InputHandlerQueryPredicate predicate, KeyType type) {
    return (Future) GraphBase.wrap(_delegee.addInputDataAcceptorFuture((B) GraphBase.unwrap(predicate,B.class),(x) GraphBase.unwrap(type,x.class)), Future.class);
  }

  /**
   * Deserialization properties mirror the serialization ones: the descriptor and value are
   * unwrapped as Object, and lookups are wrapped back.
   */
  public void setDeserializationProperty(Object descriptor, Object value) {
    _delegee.setDeserializationProperty(GraphBase.unwrap(descriptor,Object.class),GraphBase.unwrap(value,Object.class));
  }

  public void removeDeserializationProperty(Object descriptor) {
    _delegee.removeDeserializationProperty(GraphBase.unwrap(descriptor,Object.class));
  }

  public Object getDeserializationProperty(Object descriptor) {
    return GraphBase.wrap(_delegee.getDeserializationProperty(GraphBase.unwrap(descriptor,Object.class)), Object.class);
  }

  /**
   * The input-side provider, deserialization handler and parse listener pairs also unwrap to the
   * same target class in add and remove.
   */
  public void addInputHandlerProvider(InputHandlerProvider inputHandlerProvider) {
    _delegee.addInputHandlerProvider((s) GraphBase.unwrap(inputHandlerProvider,s.class));
  }

  public void removeInputHandlerProvider(InputHandlerProvider inputHandlerProvider) {
    _delegee.removeInputHandlerProvider((s) GraphBase.unwrap(inputHandlerProvider,s.class));
  }

  public void addDeserializationHandler(DeserializationHandler deserializationHandler) {
    _delegee.addDeserializationHandler((t) GraphBase.unwrap(deserializationHandler,t.class));
  }

  public void removeDeserializationHandler(DeserializationHandler deserializationHandler) {
    _delegee.removeDeserializationHandler((t) GraphBase.unwrap(deserializationHandler,t.class));
  }

  public void addParseEventListener(ParseEventListener listener) {
    _delegee.addParseEventListener((C.o.C.Z.V) GraphBase.unwrap(listener,C.o.C.Z.V.class));
  }

  public void removeParseEventListener(ParseEventListener listener) {
    _delegee.removeParseEventListener((C.o.C.Z.V) GraphBase.unwrap(listener,C.o.C.Z.V.class));
  }

  /**
   * Each typed acceptor adapter passes its delegate to AbstractDataAcceptorInputHandlerImpl and
   * keeps a typed reference. The Bool, String, Float, Double, Long and Int variants add no methods
   * here.
   */
  public static class BoolDataAcceptorInputHandlerImpl extends AbstractDataAcceptorInputHandlerImpl implements BoolDataAcceptorInputHandler {
    private final q _delegee;

    public BoolDataAcceptorInputHandlerImpl(final q delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class StringDataAcceptorInputHandlerImpl extends AbstractDataAcceptorInputHandlerImpl implements StringDataAcceptorInputHandler {
    private final z _delegee;

    public StringDataAcceptorInputHandlerImpl(final z delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class FloatDataAcceptorInputHandlerImpl extends AbstractDataAcceptorInputHandlerImpl implements FloatDataAcceptorInputHandler {
    private final n _delegee;

    public FloatDataAcceptorInputHandlerImpl(final n delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class DoubleDataAcceptorInputHandlerImpl extends AbstractDataAcceptorInputHandlerImpl implements DoubleDataAcceptorInputHandler {
    private final j _delegee;

    public DoubleDataAcceptorInputHandlerImpl(final j delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class LongDataAcceptorInputHandlerImpl extends AbstractDataAcceptorInputHandlerImpl implements LongDataAcceptorInputHandler {
    private final C.o.C.S _delegee;

    public LongDataAcceptorInputHandlerImpl(final C.o.C.S delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class IntDataAcceptorInputHandlerImpl extends AbstractDataAcceptorInputHandlerImpl implements IntDataAcceptorInputHandler {
    private final P _delegee;

    public IntDataAcceptorInputHandlerImpl(final P delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  /**
   * The output-side adapters extend AbstractDataProviderOutputHandlerImpl, and of the six only
   * this String variant overrides a method here.
   */
  public static class StringDataProviderOutputHandlerImpl extends AbstractDataProviderOutputHandlerImpl implements StringDataProviderOutputHandler {
    private final Ct _delegee;

    public StringDataProviderOutputHandlerImpl(final Ct delegee) {
      super(delegee);
      this._delegee = delegee;
    }

    /**
     * The override forwards to the String-specific delegate type instead of the base class, with
     * the default value unwrapped as Object.
     */
    @Override
    public void setDefaultValue(Object defaultValue) {
      _delegee.setDefaultValue(GraphBase.unwrap(defaultValue,Object.class));
    }
  }

  public static class BooleanDataProviderOutputHandlerImpl extends AbstractDataProviderOutputHandlerImpl implements BooleanDataProviderOutputHandler {
    private final Cx _delegee;

    public BooleanDataProviderOutputHandlerImpl(final Cx delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class DoubleDataProviderOutputHandlerImpl extends AbstractDataProviderOutputHandlerImpl implements DoubleDataProviderOutputHandler {
    private final CB _delegee;

    public DoubleDataProviderOutputHandlerImpl(final CB delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class FloatDataProviderOutputHandlerImpl extends AbstractDataProviderOutputHandlerImpl implements FloatDataProviderOutputHandler {
    private final Cj _delegee;

    public FloatDataProviderOutputHandlerImpl(final Cj delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class LongDataProviderOutputHandlerImpl extends AbstractDataProviderOutputHandlerImpl implements LongDataProviderOutputHandler {
    private final C3 _delegee;

    public LongDataProviderOutputHandlerImpl(final C3 delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  public static class IntDataProviderOutputHandlerImpl extends AbstractDataProviderOutputHandlerImpl implements IntDataProviderOutputHandler {
    private final Cy _delegee;

    public IntDataProviderOutputHandlerImpl(final Cy delegee) {
      super(delegee);
      this._delegee = delegee;
    }
  }

  /**
   * Adapts a predicate delegate to InputHandlerQueryPredicate; the outer handler unwraps such
   * predicates to B when they are passed to addInputDataAcceptor or addInputDataAcceptorFuture.
   */
  public static class InputHandlerQueryPredicateImpl extends GraphBase
      implements InputHandlerQueryPredicate {
    private final B _delegee;

    public InputHandlerQueryPredicateImpl(final B delegee) {
      super(delegee);
      this._delegee = delegee;
    }

    /**
     * The event is unwrapped to w before the test, and the delegate's boolean is returned
     * unchanged.
     */
    public boolean isValid(QueryInputHandlersEvent evt) {
      return _delegee.isValid((w) GraphBase.unwrap(evt, w.class));
    }
  }
}
