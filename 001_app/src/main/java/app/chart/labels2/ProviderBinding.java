/*
 * Temporarily replaces the edge data provider that the label data names by its provider key, and
 * can put it back later. prepare records the current provider id and the provider under that key,
 * then installs a BindingProvider for id 0 or a WrappedBindingProvider for id 4. computeResult
 * runs prepare, reads a boolean per edge from whatever is now under the key and registers that
 * snapshot map in its place. restore reinstates the recorded provider, or removes the key when
 * none was recorded, and resets the id. checkProvider verifies only that the provider needed by
 * ids 2 and 4 is registered.
 */
package app.chart.labels2;

import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.graph.Action2;
import app.util.EdgeDescriptors;

class ProviderBinding {
    private LayoutGraph2 graph;
    private LabelData data;
    /**
     * Provider id recorded by the last prepare; it is 0 before any prepare.
     */
    private byte saveProviderId = 0;
    private ValueReader saveProvider;
    /**
     * Per-edge snapshot built by computeResult. It is null until then and is set back to null by
     * restore.
     */
    private EdgeSettingsMap saveResult;

    public ProviderBinding(LayoutGraph2 graph, LabelData data) {
        this.graph = graph;
        this.data = data;
    }

    EdgeSettingsMap getResult() {
        return saveResult;
    }

    public void checkProvider() {
        // Id 2 needs a provider under the provider key and id 4 needs one under the
        // place-with-edges key. Other ids need nothing registered and never throw.
        if (data.getProviderId() == 2) {
            Object providerKey = data.getProviderKey();
            ValueReader orientationProvider =
                graph.getDataProvider(providerKey);
            if (orientationProvider == null) {
                throw new IllegalStateException("No DataProvider " +
                                                providerKey +
                                                " registered with graph!");
            }
        } else if (data.getProviderId() == 4) {
            Object providerKey = data.getPlaceWithEdges();
            ValueReader orientationProvider =
                graph.getDataProvider(providerKey);
            if (orientationProvider == null) {
                throw new IllegalStateException("No DataProvider " +
                                                providerKey +
                                                " registered with graph!");
            }
        }
    }

    public void computeResult() {
        prepare();
        Object providerKey = data.getProviderKey();
        // After prepare this may be the binding provider just installed. When nothing is
        // registered under the key, no snapshot is built and saveResult keeps its earlier value.
        ValueReader p = graph.getDataProvider(providerKey);
        if (p == null)
            return;
        saveResult = EdgeDescriptors.createHashedEdgeMap();
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            saveResult.set(c.edge(), p.getBool(c.edge()));
        }
        // The snapshot replaces what prepare installed, so later reads under the key see fixed
        // values instead of going through the binding provider.
        graph.addDataProvider(providerKey, saveResult);
    }

    public void prepare() {
        // remember the current id and provider so that restore() can put them back
        saveProviderId = data.getProviderId();
        // The id is forced to 2 whatever it was, even when no binding provider is installed below.
        data.setProviderId((byte) 2);
        Object saveProviderKey = data.getProviderKey();
        saveProvider = graph.getDataProvider(saveProviderKey);
        ValueReader dp =
            graph.getDataProvider(data.getPlaceWithEdges());
        Action2 jp = null;
        // Ids other than 0 and 4 install nothing, so the provider already under the key stays in
        // place.
        if (saveProviderId == 0) {
            jp = new BindingProvider(this);
        } else if (saveProviderId == 4) {
            jp = new WrappedBindingProvider(this, dp);
        }
        if (jp != null) {
            data.setProviderId((byte) 2);
            graph.addDataProvider(saveProviderKey, jp);
        }
    }

    public void restore() {
        // Skipped only when no snapshot exists and the recorded id was already 2. In that case the
        // key still holds its own provider and the id never changed.
        if (saveResult != null || saveProviderId != 2) {
            Object providerKey = data.getProviderKey();
            if (saveProvider != null) {
                graph.addDataProvider(providerKey, saveProvider);
            } else {
                graph.removeDataProvider(providerKey);
            }
            data.setProviderId(saveProviderId);
            saveResult = null;
        }
    }
}
