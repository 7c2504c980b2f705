/*
 * Configures GraphML reading and writing for a graph. The constructor fills two serializer lists
 * and registers paired input and output handlers. The protected configure and create hooks then
 * add type serializers, class bindings, model readers and writers, handler-chain entries and
 * boolean properties to a given InputTarget or OutputTarget, each after calling its super version.
 * Contexts that are diagram.view.Graph2 get extra model readers and writers and their own read
 * contexts, and those with a GraphExtension also get a model provider. Classes used as binding
 * keys are resolved by name on first use and cached in static fields shared by all instances.
 */
package C.o.C.R;

import diagram.view.AutoRotationSliderEdgeLabelModelSerializer;
import diagram.view.PortLabelModelSerializer;
import C.f.ScaledPortLocationSerializer;
import C.f.extension.GraphExtension;
import C.f.table.TableInputHandler;
import C.f.table.TableOutputHandler;
import app.reflect.Graph2;
import C.o.C.BaseGraphMLHandler;
import app.graphml.parse.core.LocationModelReader;
import C.o.C.input.InputTarget;
import C.o.C.input.ModelReader;
import app.graphml.parse.core.ReadContext;
import C.o.C.m.K;
import C.o.C.m.ModelWriter;
import app.io.graphml.write.LocationModelWriter;
import C.o.C.m.OutputTarget;

import java.util.LinkedList;
import java.util.List;

public class GraphMLHandler extends BaseGraphMLHandler
{
    /**
     * Filled by addWriterSerializer with the newest entries at the front, and handed out uncopied
     * through getWriterSerializers.
     */
    private List 
      serializers = new LinkedList();
    /**
     * Filled by addReaderSerializer, newest first, and handed out uncopied through
     * getReaderSerializers.
     */
    private List
      graphmlSerializers = new LinkedList();

    // class objects resolved by name on first use
    static Class modelClass;
    static Class pageClass;
    static Class cfClass;
    static Class crClass;
    static Class mClass;
    static Class zbClass;
    static Class cpClass;
    static Class chClass;
    static Class rClass;
    static Class uClass;

    /**
     * The serializer lists are filled first, then the output handlers and then the input handlers.
     * Because registerDefaultSerializers is protected, a subclass override runs here before that
     * subclass's own field initializers.
     */
    public GraphMLHandler() {
      registerDefaultSerializers();
      registerWriters();
      registerReaders();
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes are seen by this
     * handler.
     */
    static List getReaderSerializers(GraphMLHandler h) {
      return h.graphmlSerializers;
    }

    static List getWriterSerializers(GraphMLHandler h) {
      return h.serializers;
    }

    /**
     * Each call registers fresh instances of eleven type serializers, and configureReaderTypes
     * registers the same classes in the same order.
     */
    protected void configureWriterTypes(Graph2 context, OutputTarget target) {
      super.configureWriterTypes(context, target);

      // color
      target.addTypeSerializer(new ColorSerializer());
      // font
      target.addTypeSerializer(new FontSerializer());

      target.addTypeSerializer(new LayoutInfoImpl());
      target.addTypeSerializer(new CoreLayout());
      target.addTypeSerializer(new ShapeSerializer());
      target.addTypeSerializer(new FillSerializer());
      target.addTypeSerializer(new ArrowSerializer());
      target.addTypeSerializer(new ModelAction()); 
      target.addTypeSerializer(new GroupNodeSerializer());
      target.addTypeSerializer(new NodeLayoutSerializer());
      target.addTypeSerializer(new ActionMouseAdapter());
    }

    /**
     * Binds the C1 and CF class keys every time, but binds K only when createModelProvider returns
     * a provider, and in that case loadClass is not called for K.
     */
    protected void configureWriterModels(Graph2 context, OutputTarget boundTarget) {
      super.configureWriterModels(context, boundTarget);
      K mp = createModelProvider(context, boundTarget);
      if (mp != null) boundTarget.bind(modelClass == null ? (modelClass = loadClass("C.o.C.m.K")) : modelClass, mp);
      boundTarget.bind(pageClass==null ? pageClass = loadClass("C.o.C.R.C1") : pageClass, new C1Provider(null));
      boundTarget.bind(cfClass==null ? cfClass = loadClass("C.o.C.CF") : cfClass, new RouterConfig(null));
    }

    /**
     * Returns a BaseTextOption only when the context is a diagram.view.Graph2 and
     * GraphExtension.lookup finds an extension for it; any other context gives null.
     */
    protected K createModelProvider(Graph2 context, OutputTarget target) {
        // The parameter is declared as app.reflect.Graph2, so this tests for a different type that
        // shares the simple name.
        if (context instanceof diagram.view.Graph2) {
          GraphExtension extension = GraphExtension.lookup(context);
          if (extension != null) {
            return new BaseTextOption(extension, context);
          }
        }
        return null;
    }

    protected void configureReaderTypes(Graph2 context, InputTarget target) {
      super.configureReaderTypes(context, target);

      // color
      target.addTypeSerializer(new ColorSerializer());
      // font
      target.addTypeSerializer(new FontSerializer());

      target.addTypeSerializer(new LayoutInfoImpl());
      target.addTypeSerializer(new CoreLayout());
      target.addTypeSerializer(new ShapeSerializer());
      target.addTypeSerializer(new FillSerializer());
      target.addTypeSerializer(new ArrowSerializer());
      target.addTypeSerializer(new ModelAction()); 
      target.addTypeSerializer(new GroupNodeSerializer());
      target.addTypeSerializer(new NodeLayoutSerializer());
      target.addTypeSerializer(new ActionMouseAdapter());
    }

    /**
     * For a diagram.view.Graph2 context the graph, model and label writers are added in that
     * order. The default writer is added last for every context, so it follows them. Overriding a
     * create method replaces the writer added in its slot.
     */
    protected void configureWriterProperties(Graph2 context, OutputTarget target) {
      super.configureWriterProperties(context, target);
      if (context instanceof diagram.view.Graph2) {
        target.addModelWriter(createGraphWriter());
        target.addModelWriter(createModelWriter());
        target.addModelWriter(createLabelWriter());
      }
      target.addModelWriter(createDefaultWriter());
    }

    protected ModelWriter createDefaultWriter() {
        return new Axis(this);
    }

    protected ModelWriter createLabelWriter() {
        return new EdgeTracker(this);
    }

    protected ModelWriter createModelWriter() {
        return new ObjectUtils(this);
    }

    protected ModelWriter createGraphWriter() {
        return new GraphModelWriter(this);
    }

    /**
     * Appends a single handler to the reader chain, after whatever super added.
     */
    protected void configureReaderProperties(Graph2 context, InputTarget target) {
      super.configureReaderProperties(context, target);
      target.getHandlerChain().addHandler(new PopupContainer(this));
    }

    /**
     * Each add inserts at index 0, so both lists end up in reverse registration order. The writer
     * list starts with CollectionOption and ends with BaseNodeSerializer, and the reader list
     * starts with SplineEdgeSerializer and ends with StraightEdgeSerializer.
     */
    protected void registerDefaultSerializers() {
      addWriterSerializer(new BaseNodeSerializer());
      addWriterSerializer(new BoxNodeSerializer());
      addWriterSerializer(new ImageNodeSerializer());
      addWriterSerializer(new TextNodeSerializer());
      addWriterSerializer(new TableNodeSerializer());
      addWriterSerializer(new GroupingNodeSerializer());
      addWriterSerializer(new FileChooserModel());
      addWriterSerializer(new CollectionOption());

      addReaderSerializer(new StraightEdgeSerializer());
      addReaderSerializer(new BezierEdgeSerializer());
      addReaderSerializer(new CurvedEdgeSerializer());
      addReaderSerializer(new OrthogonalEdgeSerializer());
      addReaderSerializer(new ArcEdgeSerializer());
      addReaderSerializer(new SplineEdgeSerializer());
    }

    private void registerReaders() {
      // If these classes do not implement LocationModelReader, the casts throw ClassCastException while
      // the handler is being constructed.
      super.addInputHandler((LocationModelReader) new ScaledPortLocationSerializer());
      super.addInputHandler(new ItemList());
      super.addInputHandler(new GeometryInputHandler());
      super.addInputHandler(new BorderInputHandler());
      super.addInputHandler(new TextInputHandler());
      super.addInputHandler(new StyleInputHandler());
      super.addInputHandler(new PathInputHandler());
      super.addInputHandler(new PortInputHandler());
      super.addInputHandler(new TableInputHandler());
      super.addInputHandler((LocationModelReader) new PortLabelModelSerializer());
      super.addInputHandler((LocationModelReader) new AutoRotationSliderEdgeLabelModelSerializer());
      super.addInputHandler(new NodeInputHandler(this));
      super.addInputHandler(new EdgeInputHandler(this));
      super.addInputHandler(new GroupInputHandler(this));
      super.addInputHandler(new GraphInputHandler(this));
    }

    private void registerWriters() {
      // The writer side casts the same three classes to LocationModelWriter, and a failing cast
      // aborts construction in the same way. Reading and writing each get their own
      // ScaledPortLocationSerializer instance.
      super.addOutputHandler((LocationModelWriter) new ScaledPortLocationSerializer());
      super.addOutputHandler(new ItemListOutputHandler());
      super.addOutputHandler(new GeometryOutputHandler());
      super.addOutputHandler(new BorderOutputHandler());
      super.addOutputHandler(new TextOutputHandler());
      super.addOutputHandler(new StyleOutputHandler());
      super.addOutputHandler(new PathOutputHandler());
      super.addOutputHandler(new PortOutputHandler());
      super.addOutputHandler(new TableOutputHandler());
      super.addOutputHandler((LocationModelWriter) new PortLabelModelSerializer());
      super.addOutputHandler((LocationModelWriter) new AutoRotationSliderEdgeLabelModelSerializer());
      super.addOutputHandler(new NodeOutputHandler(this));
      super.addOutputHandler(new EdgeOutputHandler(this));
      super.addOutputHandler(new GroupOutputHandler(this));
      super.addOutputHandler(new GraphOutputHandler(this));
    }

    /**
     * Binds seven class keys to new providers. CF is also bound in configureWriterModels, each
     * time to a new RouterConfig, and both places share the cached cfClass.
     */
    protected void configureReaderSerializers(Graph2 context, InputTarget target) {
      super.configureReaderSerializers(context, target);
      target.bind(crClass==null ? crClass = loadClass("C.o.C.R.CR") : crClass, new CRProvider(null));
      target.bind(mClass==null ? mClass = loadClass("C.o.C.R.m") : mClass, new ToolHost(this));
      target.bind(zbClass==null ? zbClass = loadClass("C.o.C.R.Zb") : zbClass, new ZbProvider(this));
      target.bind(cpClass == null ? cpClass = loadClass("C.o.C.R.Cp") : cpClass, new CpProvider(this));
      target.bind(chClass==null ? chClass = loadClass("C.o.C.R.Ch") : chClass, new Grid2(this));
      target.bind(rClass==null ? rClass = loadClass("C.o.C.R.r") : rClass, new RProvider(this));
      target.bind(cfClass==null ? cfClass = loadClass("C.o.C.CF") : cfClass, new RouterConfig(null));
    }

    /**
     * The output chain handler is appended after the super handlers, and then U is bound to a new
     * UProvider.
     */
    protected void configureWriterSerializers(Graph2 context, OutputTarget target) {
        super.configureWriterSerializers(context, target);
        target.getHandlerChain().addHandler(new OutputChainHandler(this));
        target.bind(uClass==null? uClass = loadClass("C.o.C.m.U") : uClass, new UProvider());
    }

    /**
     * Works like configureWriterProperties: four readers for a diagram.view.Graph2 context in the
     * order shown, and the default reader last for every context.
     */
    protected void configureReaderModels(Graph2 context, InputTarget target) {
      super.configureReaderModels(context, target);

      if (context instanceof diagram.view.Graph2) {
        target.addModelReader(createNodeLabelSerializer());
        target.addModelReader(createMinSizer());
        target.addModelReader(createSegments());
        target.addModelReader(createNodeLabelModelSerializer());
      }
      target.addModelReader(createDefaultReader());
    }

    protected ModelReader createNodeLabelModelSerializer() {
        return new NodeLabelModelSerializer(this);
    }

    protected ModelReader createNodeLabelSerializer() {
        return new NodeLabelSerializer2(this);
    }

    protected ModelReader createMinSizer() {
        return new MinSizer(this);
    }

    protected ModelReader createSegments() {
        return new Segments(this);
    }

    protected ModelReader createDefaultReader() {
        return new DefaultModelReader(this);
    }

    protected void configureWriterDefaults(Graph2 context, OutputTarget target) {
      super.configureWriterDefaults(context, target);
      // Set after super, so the flag is applied on top of the base defaults.
      target.setProperty("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS",Boolean.TRUE);
    }

    /**
     * Sets three ignore flags to TRUE after the base defaults, while the writer side sets only the
     * realizer flag.
     */
    protected void configureReaderDefaults(Graph2 context, InputTarget target) {
      super.configureReaderDefaults(context, target);
      target.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS",Boolean.TRUE);
      target.setProperty("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS",Boolean.TRUE);
      target.setProperty("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS",Boolean.TRUE);
    }

    /**
     * Rejects null with IllegalArgumentException. Duplicates are not checked, so adding the same
     * serializer twice keeps two entries, and inserting at index 0 puts the latest addition first.
     */
    public void addWriterSerializer(NodeSerializer serializer) {
      if (serializer == null) {
        throw new IllegalArgumentException("serializer may not be null");
      }
      serializers.add(0,serializer);
    }

    /**
     * Keeps the same rules as addWriterSerializer, applied to the reader list.
     */
    public void addReaderSerializer(EdgeSerializer serializer) {
      if (serializer == null) {
        throw new IllegalArgumentException("serializer may not be null");
      }
      graphmlSerializers.add(0,serializer);
    }

    /**
     * Removes only the first entry equal to the argument and does nothing when none matches. A
     * null argument matches nothing, since the add methods never store null.
     */
    public void removeWriterSerializer(NodeSerializer serializer) {
      serializers.remove(serializer);
    }

    public void removeReaderSerializer(EdgeSerializer serializer) {
      graphmlSerializers.remove(serializer);
    }

    /**
     * There are three cases: a diagram.view.Graph2 with an extension gets an AngleUtil, one
     * without an extension gets a GraphReadContext, and any other context gets the base read
     * context.
     */
    protected ReadContext createReaderContext(InputTarget boundTarget, Graph2 context) {
      if (context instanceof diagram.view.Graph2) {
        if (GraphExtension.lookup(context) != null) {
          return new AngleUtil();
        }
        return new GraphReadContext();
      }
      return super.createReaderContext(boundTarget, context);
    }

    /**
     * Resolves a class with Class.forName and turns a ClassNotFoundException into a
     * NoClassDefFoundError with the same message, so a missing name fails as an unchecked error at
     * the call site.
     */
    static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }
}
