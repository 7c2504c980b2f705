/*
 * Keeps the application-wide list of configured application servers, each backed by a library of
 * the same name in a dedicated custom library table, and saves it as XML. loadState rebuilds
 * servers from ServerDK elements by matching each NAME to a library in that table. It also
 * attaches the framework libraries whose properties name that server. Elements whose reading fails
 * are kept and written back by getState. Edits go through a modifiable model that wraps the
 * table's modifiable model and records added and deleted servers until commit. A table listener,
 * registered by initializeComponent, turns library events into server notifications for registered
 * listeners.
 */
package com.intellij.javaee.appServers.integration.impl;

import com.intellij.framework.FrameworkType;
import com.intellij.framework.impl.FrameworkTypeUtil;
import com.intellij.javaee.appServers.AppServersIntegrationBundle;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServer;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerHelper;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerInfo;
import com.intellij.javaee.appServers.appServerIntegrations.ApplicationServerPersistentData;
import com.intellij.javaee.appServers.appServerIntegrations.CantFindApplicationServerJarsException;
import com.intellij.javaee.appServers.integration.ApplicationServersConfigurable;
import com.intellij.javaee.appServers.serverInstances.ApplicationServersManager;
import com.intellij.javaee.appServers.serverInstances.ApplicationServersManagerListener;
import com.intellij.javaee.appServers.utils.library.AppServerFrameworkLibraryProperties;
import com.intellij.javaee.appServers.utils.library.AppServerFrameworkLibraryType;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.RoamingType;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.impl.libraries.LibraryEx;
import com.intellij.openapi.roots.libraries.CustomLibraryTable;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.roots.libraries.LibraryTablePresentation;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.JDOMExternalizable;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.util.EventDispatcher;
import com.intellij.util.NullableFunction;
import com.intellij.util.text.UniqueNameGenerator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.swing.JPanel;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Saved to javaeeAppServers.xml with roaming disabled, so the server list stays on this machine.
 */
@State(name = "AppserversManager", storages = {@Storage(value = "javaeeAppServers.xml", roamingType = RoamingType.DISABLED)})
public final class ApplicationServersManagerImpl extends ApplicationServersManager implements Disposable, PersistentStateComponent<Element> {
    private static final Logger LOG = Logger.getInstance(ApplicationServersManagerImpl.class);

    // getState writes these element and attribute names and loadState reads them, so renaming any
    // of them would stop earlier saved state from loading.
    private static final String LIBRARY_TABLE_ELEMENT_NAME = "LibraryTable";
    private static final String ATTRIBUTE_NAME = "NAME";
    private static final String SERVER_DK_ELEMENT = "ServerDK";

    //initializes the manager once, when the first project is opened
    static final class PostStartup implements StartupActivity.DumbAware {
        /**
         * The flag belongs to this activity instance, so it only stops repeated listener
         * registration when the same instance runs again for a later project.
         */
        private boolean isManagerInitialized;

        @Override
        public void runActivity(@NotNull Project project) {
            if (!isManagerInitialized) {
                ApplicationServersManagerImpl manager = (ApplicationServersManagerImpl)ApplicationServersManager.getInstance();
                // Without this call no library listener exists, and no serverAdded, serverRenamed
                // or serverRemoved event is ever fired.
                manager.initializeComponent();
                isManagerInitialized = true;
            }
        }
    };

    // Committed servers in the order they were loaded or added, returned directly by
    // getApplicationServers; resort orders filtered results by position in this list.
    private final List<ApplicationServer> myServerDKs = new ArrayList<>();

    private final EventDispatcher<ApplicationServersManagerListener> myDispatcher = EventDispatcher.create(ApplicationServersManagerListener.class);

    // ServerDK elements whose readExternal threw InvalidDataException, kept so that saving does
    // not drop servers that could not be read.
    private final List<Element> myUnresolvedServerElements = new ArrayList<>();

    // Builds a server through a fresh modifiable model and commits it at once, so the returned
    // server is already in the committed list.
    public ApplicationServer createServer(final AppServerIntegration integration, final ApplicationServerPersistentData serverData){
        final ApplicationServersManager serversManager = getInstance();
        ApplicationServersManagerModifiableModel model = serversManager.createModifiableModel();
        // Stays null when the integration has no helper or the server jars cannot be found; the
        // presentable name and an empty root list are then used instead.
        ApplicationServerInfo serverInfo = null;
        try {
            ApplicationServerHelper appServerHelper = integration.getApplicationServerHelper();
            if (appServerHelper != null) {
                serverInfo = appServerHelper.getApplicationServerInfo(serverData);
            }
        }
        catch (CantFindApplicationServerJarsException e) {
            // A missing jar is only logged; the server is still created, with no library roots.
            LOG.info(e);
        }
        // The generator sees every existing server name, so a default name that is already taken
        // is replaced by a different, unused one.
        UniqueNameGenerator generator = new UniqueNameGenerator(serversManager.getApplicationServers(),
                                                                (NullableFunction<ApplicationServer, String>)o -> o.getName());
        final String defaultName = serverInfo != null ? serverInfo.getDefaultName() : integration.getPresentableName();
        final String name = generator.generateUniqueName(defaultName);
        final File[] libraries = serverInfo != null ? serverInfo.getDefaultLibraries() : new File[0];

        final ApplicationServer server = model.createNewApplicationServer(name, libraries, serverData);
        server.setIntegration(integration);

        // Committing changes the library table and so needs a write action; runAndWait blocks
        // until the commit has finished before the server is returned.
        WriteAction.runAndWait(()->model.commit());
        return server;
    }

    public void initializeComponent() {
        // The listener is tied to this manager as its parent disposable, so it is removed when the
        // manager is disposed.
        getLibraryTable().addListener(new ApplicationServersLibraryTableListener(), this);
    }

    @Override
    public void dispose() {
    }

    @Override
    @NotNull
    public Element getState() {
        // Output order is all ServerDK elements, then the library table if it has content, then
        // the unresolved elements.
        Element element = new Element("state");
        Element libraryTableElement = new Element(LIBRARY_TABLE_ELEMENT_NAME);
        ((CustomLibraryTable)getLibraryTable()).writeExternal(libraryTableElement);

        for (ApplicationServer applicationServer : getApplicationServers()) {
            Element serverDKElement = new Element(SERVER_DK_ELEMENT);
            // NAME is set before the server writes its own data, because loadState finds the
            // server's library by this attribute.
            serverDKElement.setAttribute(ATTRIBUTE_NAME, applicationServer.getName());
            ((JDOMExternalizable)applicationServer).writeExternal(serverDKElement);
            element.addContent(serverDKElement);
        }

        if (!JDOMUtil.isEmpty(libraryTableElement)) {
            element.addContent(libraryTableElement);
        }

        for (Element serverElement : myUnresolvedServerElements) {
            // Each call adds a fresh copy, because a JDOM element may have only one parent and the
            // stored elements must stay reusable for the next save.
            element.addContent((Element)serverElement.clone());
        }

        return element;
    }

    @Override
    public void loadState(@NotNull final Element element) {
        // Only the server list is cleared here; libraries are reread into the shared table below.
        myServerDKs.clear();

        final Element libraryTableElement = element.getChild(LIBRARY_TABLE_ELEMENT_NAME);
        final LibraryTable libraryTable = getLibraryTable();
        // The table is read before any server, because each server is found through its library by
        // name.
        if (libraryTableElement != null) {
            try {
                ((CustomLibraryTable)libraryTable).readExternal(libraryTableElement);
            }
            catch (InvalidDataException e) {
                // A damaged table is logged and loading goes on with whatever the table then
                // holds.
                LOG.error(e);
            }
        }

        List<Element> serverDKElements = element.getChildren(SERVER_DK_ELEMENT);
        Map<String, FrameworkType> frameworkTypes = FrameworkTypeUtil.computeFrameworkTypeByIdMap();

        for (Element serverElement : serverDKElements) {
            final String name = serverElement.getAttributeValue(ATTRIBUTE_NAME);
            // An element without NAME is skipped and is not kept as unresolved, so it disappears
            // on the next save.
            if (name == null) {
                continue;
            }

            final Library library = libraryTable.getLibraryByName(name);
            // With no library of that name, the element is likewise dropped without being kept for
            // saving.
            if (library != null) {
                // Created with null persistent data; readExternal below then reads the server
                // element into it.
                final ApplicationServerImpl server = new ApplicationServerImpl(library, null);

                List<Pair<Library, AppServerFrameworkLibraryProperties>>
                        frameworkLibraries = AppServersLibraryTableDescription.getApplicationServerFrameworkLibraries(name, libraryTable.getLibraryIterator());
                for (Pair<Library, AppServerFrameworkLibraryProperties> pair : frameworkLibraries) {
                    // Framework libraries whose type id is not among the known framework types
                    // stay in the table but are not attached to this server.
                    FrameworkType type = frameworkTypes.get(pair.getSecond().getFrameworkTypeId());
                    if (type != null) {
                        Library frameworkLibrary = pair.getFirst();
                        server.addFrameworkLibrary(type, frameworkLibrary);
                    }
                }

                try {
                    server.readExternal(serverElement);
                    myServerDKs.add(server);
                }
                catch (InvalidDataException ignored) {
                    // A server that cannot be read is not added to the list; its interned element
                    // is written back unchanged by getState.
                    myUnresolvedServerElements.add(JDOMUtil.internElement(serverElement));
                }
            }
        }
    }

    @Override
    public List<ApplicationServer> getApplicationServers() {
        return myServerDKs;
    }

    @Override
    public List<ApplicationServer> getApplicationServers(final AppServerIntegration[] integrations) {
        return filter(Arrays.asList(integrations), getApplicationServers());
    }

    // Collects matches for each integration in turn, so an integration listed twice puts its
    // servers in twice; resort then fixes the final order.
    private List<ApplicationServer> filter(List<AppServerIntegration> integrations, List<ApplicationServer> servers) {
        List<ApplicationServer> result = new ArrayList<>();
        for (AppServerIntegration integration : integrations) {
            result.addAll(filter(integration, servers));
        }
        return resort(result);
    }

    private List<ApplicationServer> resort(final List<ApplicationServer> result) {
        // Sorts by descending position in myServerDKs, so later servers come first: with
        // myServerDKs [A, B, C] and result [A, C] this gives [C, A]. A server not yet in
        // myServerDKs has index -1 and sorts after all committed ones.
        result.sort((first, second) -> myServerDKs.indexOf(second) - myServerDKs.indexOf( first));
        return result;
    }

    private static List<ApplicationServer> filter(final AppServerIntegration integration, List<ApplicationServer> servers) {
        List<ApplicationServer> result = new ArrayList<>();
        for (ApplicationServer server : servers) {
            // Integrations are compared by reference, not by equals.
            if (server.getSourceIntegration() == integration) {
                result.add(server);
            }
        }
        return result;
    }

    @Override
    @Nullable
    public ApplicationServer findByName(final String name) {
        // A null name matches nothing; otherwise the first server in list order with an equal name
        // is returned.
        if (name == null) {
          return null;
        }
        final List<ApplicationServer> serverDKs = getApplicationServers();
        for (ApplicationServer applicationServer : serverDKs) {
          if (Objects.equals(name, applicationServer.getName())) return applicationServer;
        }
        return null;
    }

    @Override
    public ApplicationServer findByName(final String name, @NotNull final AppServerIntegration integration) {
        if (name == null) {
          return null;
        }
        for (ApplicationServer server : getApplicationServers()) {
            // Both the integration, compared by reference, and the name must match.
            if (server.getSourceIntegration() == integration && name.equals(server.getName())) {
                return server;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public ApplicationServer editApplicationServers(final JPanel panel, final AppServerIntegration integration, ApplicationServer current) {
        ApplicationServersConfigurable configurable = ApplicationServersConfigurable.createConfigurable(integration, current);
        // The chosen server is returned only when the settings dialog is confirmed; cancelling
        // gives null.
        if (ShowSettingsUtil.getInstance().editConfigurable(panel, configurable.getDimensionServiceKey(), configurable)) {
            return configurable.getSelectedApplicationServer();
        }
        return null;
    }

    @Override
    public void addServersListener(final ApplicationServersManagerListener listener) {
        myDispatcher.addListener(listener);
    }

    @Override
    public void removeServersListener(final ApplicationServersManagerListener listener) {
        myDispatcher.removeListener(listener);
    }

    public LibraryTable getLibraryTable() {
        // Every read, write, listener and modifiable model here uses this one custom table, found
        // by its level name.
        return LibraryTablesRegistrar.getInstance().getCustomLibraryTableByLevel("application_server_libraries");
    }

    @Override
    public ApplicationServersManagerModifiableModel createModifiableModel() {
        return new ApplicationServersManagerModifiableModelImpl();
    }

    private class ApplicationServersLibraryTableListener implements LibraryTable.Listener {
        @Override
        public void afterLibraryAdded(@NotNull Library newLibrary) {
            // This works for new servers because commit adds them to myServerDKs before the table
            // is committed, so the lookup by name finds them.
            ApplicationServer server = findServerByLibrary(newLibrary);
            if (server != null) {
                myDispatcher.getMulticaster().serverAdded(server);
            }
        }

        @Override
        public void afterLibraryRenamed(@NotNull Library library, @Nullable String oldName) {
            ApplicationServer server = findServerByLibrary(library);
            if (server != null) {
                myDispatcher.getMulticaster().serverRenamed(server);
            }
        }

        @Override
        public void afterLibraryRemoved(@NotNull Library library) {
            // Removed servers are still in myServerDKs while the table commit fires this event,
            // because commit takes them out only afterwards.
            ApplicationServer server = findServerByLibrary(library);
            if (server != null) {
                myDispatcher.getMulticaster().serverRemoved(server);
            }
        }
    }

    @Nullable
    private ApplicationServer findServerByLibrary(@NotNull Library library) {
        final ApplicationServer server = findByName(library.getName());
        // The library must also equal the server's own library, so an unrelated library that
        // happens to share a server's name fires no event.
        if (server != null && library.equals(server.getLibrary())) return server;
        return null;
    }

    public static final LibraryTablePresentation APP_SERVER_LIBRARY_TABLE_PRESENTATION = new LibraryTablePresentation() {
        @NotNull
        @Override
        public String getDisplayName(boolean plural) {
            // The plural flag becomes a count of 2 or 1 for the bundle's message format.
            return AppServersIntegrationBundle.message("appserver.library.display.name", plural ? 2 : 1);
        }

        @NotNull
        @Override
        public String getDescription() {
            return AppServersIntegrationBundle.message("libraries.node.text.application.server");
        }

        @NotNull
        @Override
        public String getLibraryTableEditorTitle() {
            return AppServersIntegrationBundle.message("library.configure.appserver.title");
        }
    };

    public static String getFrameworkLibraryName(ApplicationServer server, FrameworkType frameworkType) {
        // For a server named Local and a framework shown as JSF, this gives "Local - JSF".
        return server.getName() + " - " + frameworkType.getPresentableName();
    }

    class ApplicationServersManagerModifiableModelImpl implements ApplicationServersManagerModifiableModel {
        /**
         * Every library change made through this model stays here until commit; until then the
         * shared table is unchanged.
         */
        private final LibraryTable.ModifiableModel myModifiableModel;
        private final List<ApplicationServer> myAdded = new ArrayList<>();
        private final List<ApplicationServer> myDeleted = new ArrayList<>();

        ApplicationServersManagerModifiableModelImpl() {
            myModifiableModel = getLibraryTable().getModifiableModel();
        }

        @Override
        public List<ApplicationServer> getCurrentList(final List<AppServerIntegration> integrations) {
            // The pending view is committed servers, minus pending deletions, plus pending
            // additions. Added servers are not yet in myServerDKs, so resort puts them last.
            ArrayList<ApplicationServer> result = new ArrayList<>(myServerDKs);
            result.removeAll(myDeleted);
            result.addAll(myAdded);
            return filter(integrations, result);
        }

        @Override
        public ApplicationServerImpl createNewApplicationServer(final String name, final File[] defaultLibraries,
                                                            final ApplicationServerPersistentData persistentData) {
            // The library exists only in the table's modifiable model until commit.
            Library library = myModifiableModel.createLibrary(name);
            if (defaultLibraries != null && defaultLibraries.length > 0) {
                Library.ModifiableModel librariesModifiableModel = library.getModifiableModel();
                for (File defaultLibrary : defaultLibraries) {
                    final String url = VfsUtil.getUrlForLibraryRoot(defaultLibrary);
                    // A root is added only when it is a directory or its URL uses the jar
                    // protocol; other plain files are skipped.
                    if (defaultLibrary.isDirectory() || "jar".equals(VirtualFileManager.extractProtocol(url))) {
                        librariesModifiableModel.addRoot(url, OrderRootType.CLASSES);
                    }
                }

                librariesModifiableModel.commit();
            }

            ApplicationServerImpl result = new ApplicationServerImpl(library, persistentData);
            myAdded.add(result);
            return result;
        }

        @Override
        public void deleteApplicationServer(final ApplicationServer applicationServer) {
            // Deleting a server added in this same model just forgets it, so commit neither adds
            // nor removes it; otherwise it is queued for removal at commit.
            if (myAdded.contains(applicationServer)) {
                myAdded.remove(applicationServer);
            }
            else {
                myDeleted.add(applicationServer);
            }
            // The main library and every framework library of the server are taken out of the
            // pending table.
            myModifiableModel.removeLibrary(applicationServer.getLibrary());
            for (Library library : applicationServer.getFrameworkLibraries()) {
                myModifiableModel.removeLibrary(library);
            }
        }

        @Override
        public void dispose() {
            // Disposing the table model is expected to dispose the libraries created through it.
            // The loop below logs an error for any library of an added server still alive and
            // disposes it.
            Disposer.dispose(myModifiableModel);

            for (ApplicationServer server : myAdded) {
                final LibraryEx main = (LibraryEx)server.getLibrary();
                if (!main.isDisposed()) {
                    //libraries of added servers should already be disposed together with the modifiable model
                    LOG.error("Unexpected: server main library should be disposed at this moment", new Exception());
                    Disposer.dispose(main);
                }

                for (Library library : server.getFrameworkLibraries()) {
                    if (!((LibraryEx)library).isDisposed()) {
                        LOG.error("Unexpected: server main library should be disposed at this moment", new Exception());
                        Disposer.dispose(library);
                    }
                }
            }
        }

        @Override
        public Library addFrameworkLibrary(@NotNull ApplicationServer server,
                                           @NotNull FrameworkType frameworkType,
                                           @NotNull List<File> files) {
            // Returns null and creates nothing when the server already has a library of this
            // framework type in the pending table.
            if (!getFrameworkLibraries(server, frameworkType).isEmpty()) {
                return null;
            }

            Library frameworkLibrary = myModifiableModel.createLibrary(getFrameworkLibraryName(server, frameworkType), AppServerFrameworkLibraryType.LIBRARY_KIND);
            final LibraryEx.ModifiableModelEx frameworkLibraryModifiableModel = (LibraryEx.ModifiableModelEx)frameworkLibrary.getModifiableModel();
            // The properties record the framework type id and server name; getFrameworkLibraries
            // and loadState read them to link the library back to the server.
            frameworkLibraryModifiableModel.setProperties(new AppServerFrameworkLibraryProperties(frameworkType.getId(), server.getName()));
            for (File file : files) {
                frameworkLibraryModifiableModel.addRoot(VfsUtil.getUrlForLibraryRoot(file), OrderRootType.CLASSES);
            }
            frameworkLibraryModifiableModel.commit();

            ((ApplicationServerImpl)server).addFrameworkLibrary(frameworkType, frameworkLibrary);
            return frameworkLibrary;
        }

        @Override
        public void removeFrameworkLibrary(@NotNull ApplicationServer server, @NotNull FrameworkType frameworkType) {
            // Each matching library is removed from the pending table, and the framework type is
            // removed from the server.
            for (Library library : getFrameworkLibraries(server, frameworkType)) {
                myModifiableModel.removeLibrary(library);
                ((ApplicationServerImpl)server).removeFrameworkLibrary(frameworkType);
            }
        }

        /**
         * Scans the pending table, including libraries not yet committed, for framework libraries
         * tied to the server's name whose type id equals the given type's id.
         */
        private List<Library> getFrameworkLibraries(final ApplicationServer server, final FrameworkType frameworkType) {
            List<Library> toRemove = new ArrayList<>();
            List<Pair<Library, AppServerFrameworkLibraryProperties>>
                    libraries = AppServersLibraryTableDescription.getApplicationServerFrameworkLibraries(server.getName(), myModifiableModel.getLibraryIterator());
            for (Pair<Library, AppServerFrameworkLibraryProperties> pair : libraries) {
                if (pair.getSecond().getFrameworkTypeId().equals(frameworkType.getId())) {
                    toRemove.add(pair.getFirst());
                }
            }
            return toRemove;
        }

        @Override
        public void commit() {
            // New servers join myServerDKs before the library table is committed and deleted ones
            // leave it after, so the table listeners fired by the commit find both by name.
            myServerDKs.addAll(myAdded);
            myModifiableModel.commit();
            myServerDKs.removeAll(myDeleted);
        }

        @Override
        public Library getLibrary(final ApplicationServer applicationServer) {
            // Reads straight from the server; the pending additions and deletions of this model
            // are not consulted.
            return applicationServer.getLibrary();
        }
    }
}
