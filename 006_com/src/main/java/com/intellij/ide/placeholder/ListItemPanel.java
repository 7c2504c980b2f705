package com.intellij.ide.placeholder;

import com.intellij.icons.AllIcons;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.ide.products.ProductEntry;
import com.intellij.ide.account.BuildInfoRecord;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.proxy.Node;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class ListItemPanel
implements ListCellRenderer
{
    private final Map<String, Icon> iconCache;
    private final ClientSession2 pluginHost;
    private boolean initialized = false;
    private static final String[] ENCRYPTED;
    private static final String[] DECRYPTED;

    // Unpacks the encrypted string table used by decrypt().
    static {
        String[] strings = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0004';
        int position = -1;
        int xorKey = 89;
        boolean secondSource = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 47;
                        break;
                    case 1:
                        mask = 33;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 26;
                        break;
                    case 4:
                        mask = 41;
                        break;
                    case 5:
                        mask = 91;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
                i++;
            } while (i < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            if (secondSource) {
                break;
            }
            secondSource = true;
            packed = "";
            packedLength = "".length();
            partLength = '\u0011';
            position = -1;
            xorKey = 38;
        }
        ENCRYPTED = strings;
        DECRYPTED = new String[17];
    }

    private static void loadPlugins(final short high, final Consumer consumer, final char middle, final int low) {
        try {
            final long key = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
            final PluginDescriptorItem[] markers = ActionPanel.getMarkers();
            if (markers != null) {
                if (PluginManagerCore.arePluginsInitialized()) {
                    final Object plugins = invokeByKey(null, ReflectionHelper.args(PluginManagerCore.getPlugins()), -226842433449403507L, key);
                    invokeByKey(consumer, ReflectionHelper.args(plugins), -261148193846940064L, key);
                    return;
                }
            }
            else if (high < 0) {
                return;
            }
            final CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            invokeByKey(enabledPluginRawList, ReflectionHelper.args(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable)), -56493008001037138L, key);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public ListItemPanel(final ClientSession2 pluginHost, final long n) {
        try {
            final long loadKey = n ^ 0x2459f70cf553L;
            final int loadHigh = (int) (loadKey >>> 48);
            final int loadMiddle = (int) (loadKey << 16 >>> 48);
            final int loadLow = (int) (loadKey << 32 >>> 32);
            this.iconCache = new HashMap<String, Icon>();
            ReflectionHelper.field(749481244184828589L, n).setBoolean(this, true);
            final Object[] loadArgs = ReflectionHelper.args((short) loadHigh, (Consumer<List>) list -> {
                try {
                    final long n2 = 104160438593875L;
                    final PluginDescriptorItem[] markers = ActionPanel.getMarkers();
                    final Iterator iterator = (Iterator) invokeByKey(list, ReflectionHelper.noArgs(), 2888265888542294680L, n2);
                    do {
                        final boolean hasNext = (Boolean) invokeByKey(iterator, ReflectionHelper.noArgs(), 2887842684841003942L, n2);
                        if (!hasNext) {
                            return;
                        }
                        final IdeaPluginDescriptor ideaPluginDescriptor = (IdeaPluginDescriptor) invokeByKey(iterator, ReflectionHelper.noArgs(), 2887464700321391221L, n2);
                        // descriptors without a product code are skipped
                        if (markers != null && ideaPluginDescriptor.getProductCode() == null) {
                            continue;
                        }
                        final Icon icon = PluginLogoApi.getIcon(ideaPluginDescriptor, 40, 40, null);
                        final Object icons = ReflectionHelper.field(3127323772802403733L, n2).get(this);
                        invokeByKey(icons, ReflectionHelper.args(ideaPluginDescriptor.getProductCode(), icon), 2888431417021161491L, n2);
                    } while (markers != null);
                }
                catch (Throwable t) {
                    throw rethrow(t);
                }
            }, (char) loadMiddle, loadLow);
            invokeByKey(null, loadArgs, 748878879494886507L, n);
            this.pluginHost = pluginHost;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public void setInitialized(final long n, final boolean b) {
        try {
            ReflectionHelper.field(-8971558596613844043L, n).setBoolean(this, b);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Component createRendererComponent(final JList list, final long n, final FileStore fileStore, final int n2, final boolean b, final boolean b2) {
        try {
            final long entryKey = n ^ 0x3d4da1e5ede0L;
            final int entryHigh = (int) (entryKey >>> 48);
            final int entryMiddle = (int) (entryKey << 16 >>> 48);
            final int entryLow = (int) (entryKey << 32 >>> 32);
            final long nodeKey = n ^ 0x15fb6cfa7567L;
            final int nodeHigh = (int) (nodeKey >>> 48);
            final int nodeMiddle = (int) (nodeKey << 16 >>> 48);
            final int nodeLow = (int) (nodeKey << 32 >>> 32);
            final long stateKey = n ^ 0x43917bb91dbeL;
            final long iconKey = n ^ 0x196405eb9f4dL;
            final long nameKey = n ^ 0x31f4829049cL;
            final long statusKey = n ^ 0x7d3def1f7788L;
            final long colorKey = n ^ 0x158e5f7d8a36L;
            final long currentKey = n ^ 0x3f6dbca028beL;
            final int currentHigh = (int) (currentKey >>> 48);
            final int currentMiddle = (int) (currentKey << 16 >>> 48);
            final int currentLow = (int) (currentKey << 32 >>> 32);
            final long captionKey = n ^ 0x59a1c596ff0cL;
            final long groupKey = n ^ 0x6bdbafd1ea42L;
            final JPanel panel = new JPanel(new BorderLayout());
            panel.setOpaque(false);
            final PluginDescriptorItem[] markers = ActionPanel.getMarkers();
            final Color listForeground = UIUtil.getListForeground(b, true);
            final Object host = ReflectionHelper.field(3376247209131250824L, n).get(this);
            final ProductEntry entry = (ProductEntry) invokeByKey(host, ReflectionHelper.args((short) entryHigh, (char) entryMiddle, fileStore, entryLow), 3245233225350413817L, n);
            final Node node;
            if (n < 0L) {
                node = (Node) invokeByKey(entry, markers, 3286618502880684108L, n);
            }
            else if (markers != null && entry == null) {
                node = null;
            }
            else {
                node = (Node) invokeByKey(entry, ReflectionHelper.args((short) nodeHigh, (char) nodeMiddle, nodeLow), 3286618502880684108L, n);
            }
            final boolean disabled;
            if (n < 0L) {
                disabled = (Boolean) invokeByKey(node, markers, 3286274558877544417L, n);
            }
            else if (markers != null && node == null) {
                disabled = true;
            }
            else {
                disabled = (Boolean) invokeByKey(node, ReflectionHelper.args(stateKey), 3286274558877544417L, n);
            }
            final Icon pluginIcon = (Icon) invokeByKey(this, ReflectionHelper.args(iconKey, fileStore, disabled), 3375792485828352801L, n);
            final JLabel label = new JLabel(pluginIcon);
            label.setBorder(JBUI.Borders.empty(6, 10));
            panel.add(label, decrypt(273280950 + 2704, 273280950 - 22100, (int) n));
            final Box verticalBox = new JBBox(1);
            verticalBox.add(Box.createVerticalGlue());
            verticalBox.setBorder(JBUI.Borders.emptyRight(10));
            final Object nameHost = ReflectionHelper.field(3376247209131250824L, n).get(this);
            final JLabel label2 = new JLabel((String) invokeByKey(nameHost, ReflectionHelper.args(fileStore, nameKey), 3247206332797334801L, n));
            label2.setFont(label2.getFont().deriveFont(13.0f).deriveFont(1));
            label2.setForeground(listForeground);
            verticalBox.add(label2);
            verticalBox.add(Box.createVerticalStrut(JBUI.scale(3)));
            final JLabel label3 = new JLabel((String) invokeByKey(this, ReflectionHelper.args(fileStore, statusKey), 3375837585722024466L, n));
            final Color statusColor;
            if (n > 0L && markers != null && node == null) {
                statusColor = listForeground;
            }
            else {
                final Object[] stateArgs = n <= 0L ? markers : ReflectionHelper.args(stateKey);
                boolean highlighted = (Boolean) invokeByKey(node, stateArgs, 3286274558877544417L, n);
                if (markers != null && !highlighted) {
                    statusColor = listForeground;
                }
                else {
                    if (markers != null) {
                        highlighted = b;
                    }
                    if (highlighted) {
                        statusColor = (JBColor) invokeByKey(null, ReflectionHelper.noArgs(), 3375901596369494438L, n);
                    }
                    else {
                        statusColor = (JBColor) invokeByKey(null, ReflectionHelper.args(colorKey), 3375992290900843495L, n);
                    }
                }
            }
            label3.setForeground(statusColor);
            if (markers != null) {
                if (!SystemInfo.isWindows) {
                    final Font font = label3.getFont();
                    label3.setFont(font.deriveFont(font.getSize() - 1.0f));
                }
                verticalBox.add(label3);
                verticalBox.add(Box.createVerticalGlue());
                panel.add(verticalBox, decrypt(273280950 + 2705, -273280950 - -9718, (int) n));
            }
            final SelectablePanel wrap = SelectablePanel.wrap(panel);
            // holds the opacity flag, then the selection flag, and finally the vertical inset
            int verticalInset = ReflectionHelper.field(3376158248646049297L, n).getBoolean(this) ? 1 : 0;
            if (n > 0L && markers != null) {
                if (verticalInset == 0) {
                    wrap.setOpaque(false);
                }
                verticalInset = b ? 1 : 0;
            }
            if (markers != null) {
                if (verticalInset != 0) {
                    wrap.setSelectionColor(UIUtil.getListBackground(b, true));
                }
                wrap.setBackground(UIUtil.getListBackground());
                wrap.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
                verticalInset = 0;
            }
            final JBInsets insets = JBUI.insets(verticalInset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
            wrap.setSelectionInsets(insets);
            wrap.setBorder(JBUI.Borders.empty(insets));
            JPanel rendered = wrap;
            int state;
            tail:
            {
                opacity:
                {
                    accessibility:
                    {
                        firstGroup:
                        {
                            recheck:
                            {
                                currentGroup:
                                {
                                    state = (Boolean) invokeByKey(this, ReflectionHelper.args((short) currentHigh, fileStore, (char) currentMiddle, currentLow), 3376111203869856390L, n) ? 1 : 0;
                                    if (markers == null) {
                                        break firstGroup;
                                    }
                                    if (state == 0) {
                                        break recheck;
                                    }
                                    state = n2;
                                    if (n >= 0L && markers != null) {
                                        if (state == 0) {
                                            break currentGroup;
                                        }
                                        final FileStore previous = (FileStore) list.getModel().getElementAt(n2 - 1);
                                        state = (Boolean) invokeByKey(this, ReflectionHelper.args((short) currentHigh, previous, (char) currentMiddle, currentLow), 3376111203869856390L, n) ? 1 : 0;
                                    }
                                    if (n <= 0L || markers == null) {
                                        break firstGroup;
                                    }
                                    if (state != 0) {
                                        break recheck;
                                    }
                                }
                                // header above the first item of its group
                                final Object caption = invokeByKey(null, ReflectionHelper.args(captionKey, decrypt(273280950 + 2702, -273280950 - -12168, (int) n), new Object[0]), 3296087592764971653L, n);
                                rendered = (JPanel) invokeByKey(this, ReflectionHelper.args(list, wrap, groupKey, caption, false), 3375517817582003429L, n);
                                break accessibility;
                            }
                            state = (Boolean) invokeByKey(this, ReflectionHelper.args((short) currentHigh, fileStore, (char) currentMiddle, currentLow), 3376111203869856390L, n) ? 1 : 0;
                        }
                        if (markers == null) {
                            break opacity;
                        }
                        if (state != 0) {
                            break accessibility;
                        }
                        state = n2;
                        if (n <= 0L || markers == null) {
                            break opacity;
                        }
                        if (state != 0) {
                            break accessibility;
                        }
                        final Object caption = invokeByKey(null, ReflectionHelper.args(captionKey, decrypt(273280950 + 2703, 273280950 - 18360, (int) n), new Object[0]), 3296087592764971653L, n);
                        rendered = (JPanel) invokeByKey(this, ReflectionHelper.args(list, wrap, groupKey, caption, true), 3375517817582003429L, n);
                    }
                    if (n <= 0L || markers == null) {
                        break tail;
                    }
                    rendered.getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(label2.getText(), decrypt(273280950 + 2700, -273280950 - -12556, (int) n), label3.getText()));
                    state = ReflectionHelper.field(3376158248646049297L, n).getBoolean(this) ? 1 : 0;
                }
                if (state == 0) {
                    rendered.setOpaque(false);
                }
            }
            int markerCount = PluginDescriptorItem.isMarked() ? 1 : 0;
            if (n > 0L) {
                if (markerCount != 0) {
                    return rendered;
                }
                markerCount = 1;
            }
            ActionPanel.setMarkers(new PluginDescriptorItem[markerCount]);
            return rendered;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NotNull
    private JPanel createGroupPanel(final JList list, final SelectablePanel selectablePanel, @Nls final long n, @Nls final String caption, final boolean hideLine) {
        try {
            final Box horizontalBox = new JBBox(0);
            horizontalBox.setOpaque(ReflectionHelper.field(-4280409960894131117L, n).getBoolean(this));
            horizontalBox.setBackground(list.getBackground());
            final GroupHeaderSeparator groupHeaderSeparator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
            groupHeaderSeparator.setCaption(caption);
            groupHeaderSeparator.setHideLine(hideLine);
            groupHeaderSeparator.setCaptionCentered(false);
            horizontalBox.add(groupHeaderSeparator);
            final JPanel accessiblePanel = new AccessiblePanel(this, new BorderLayout());
            accessiblePanel.add(selectablePanel, decrypt(-1080541080 - 12391, 1080541080 + 13948, (int) n));
            accessiblePanel.add(horizontalBox, decrypt(-1080541080 - 12390, 1080541080 + 7903, (int) n));
            return accessiblePanel;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private boolean isCurrentItem(final short high, final FileStore task, final char middle, final int low) {
        try {
            final long n = (long) high << 48 | (long) middle << 48 >>> 16 | (long) low << 32 >>> 32;
            final long currentKey = n ^ 0x7a553c763625L;
            final PluginDescriptorItem[] markers = ActionPanel.getMarkers();
            final Object host = ReflectionHelper.field(460749932795280438L, n).get(this);
            final FileStore currentTask = (FileStore) invokeByKey(host, ReflectionHelper.args(currentKey), 410991328993032369L, n);
            boolean equal = task.equals(currentTask);
            if (markers != null) {
                equal = !equal;
            }
            return equal;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NlsContexts.Label
    private String getStatusText(final FileStore fileStore, final long n) {
        try {
            final long entryKey = n ^ 0x40704efa9a68L;
            final int entryHigh = (int) (entryKey >>> 48);
            final int entryMiddle = (int) (entryKey << 16 >>> 48);
            final int entryLow = (int) (entryKey << 32 >>> 32);
            final long nodeKey = n ^ 0x68c683e502efL;
            final int nodeHigh = (int) (nodeKey >>> 48);
            final int nodeMiddle = (int) (nodeKey << 16 >>> 48);
            final int nodeLow = (int) (nodeKey << 32 >>> 32);
            final long currentKey = n ^ 0x425053bf5f36L;
            final int currentHigh = (int) (currentKey >>> 48);
            final int currentMiddle = (int) (currentKey << 16 >>> 48);
            final int currentLow = (int) (currentKey << 32 >>> 32);
            final long messageKey = n ^ 0x249c2a898884L;
            final long stateKey = n ^ 0x3eac94a66a36L;
            final long dateKey = n ^ 0x331e147b8e04L;
            final PluginDescriptorItem[] markers = ActionPanel.getMarkers();
            if (fileStore == (FileStore) ReflectionHelper.field(6525506601043855329L, n).get(null)) {
                return " ";
            }
            final Object host = ReflectionHelper.field(6436395723972109056L, n).get(this);
            final ProductEntry entry = (ProductEntry) invokeByKey(host, ReflectionHelper.args((short) entryHigh, (char) entryMiddle, fileStore, entryLow), 6521528169324939889L, n);
            final Node node;
            if (n < 0L) {
                node = (Node) invokeByKey(entry, markers, 6490838391694991300L, n);
            }
            else if (markers != null && entry == null) {
                node = null;
            }
            else {
                node = (Node) invokeByKey(entry, ReflectionHelper.args((short) nodeHigh, (char) nodeMiddle, nodeLow), 6490838391694991300L, n);
            }
            if (n > 0L && markers != null && node == null) {
                final boolean current = (Boolean) invokeByKey(this, ReflectionHelper.args((short) currentHigh, fileStore, (char) currentMiddle, currentLow), 6436249137053590798L, n);
                if (current) {
                    return (String) invokeByKey(null, ReflectionHelper.args(messageKey, decrypt(-11140950 - -(char) -29409, -11140950 - -(char) -25471, (int) n), new Object[0]), 6500509616865766669L, n);
                }
                return (String) invokeByKey(null, ReflectionHelper.args(messageKey, decrypt(-11140950 - -(char) -29412, -11140950 - -(char) -2745, (int) n), new Object[0]), 6500509616865766669L, n);
            }
            Object[] dateArgs = markers;
            if (n > 0L) {
                if (markers != null && (Boolean) invokeByKey(node, ReflectionHelper.args(stateKey), 6490615536912947305L, n)) {
                    return (String) invokeByKey(null, ReflectionHelper.args(messageKey, decrypt(-11140950 - -(char) -29411, 11140950 - (char) -22326, (int) n), new Object[0]), 6500509616865766669L, n);
                }
                dateArgs = ReflectionHelper.args(dateKey);
            }
            final Date date = (Date) invokeByKey(node, dateArgs, 6538925791164928367L, n);
            Object text = date;
            if (n >= 0L) {
                if (date == null) {
                    text = invokeByKey(null, ReflectionHelper.args(messageKey, decrypt(-11140950 - -(char) -29414, 11140950 - (char) -15111, (int) n), new Object[0]), 6500509616865766669L, n);
                }
                else {
                    text = node;
                    if (n > 0L) {
                        if (text instanceof BuildInfoRecord) {
                            text = invokeByKey(null, ReflectionHelper.args(messageKey, decrypt(-11140950 - -(char) -29414, 11140950 - (char) -15111, (int) n), new Object[0]), 6500509616865766669L, n);
                        }
                        else {
                            text = invokeByKey(null, ReflectionHelper.args(messageKey, decrypt(-11140950 - -(char) -29413, -11140950 - -(char) -7838, (int) n), new Object[]{}), 6500509616865766669L, n);
                        }
                    }
                }
            }
            return (String) text;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private Icon getPluginIcon(final long n, final FileStore task, final boolean b) {
        try {
            final long currentKey = n ^ 0x2609b94bb7f3L;
            final int currentHigh = (int) (currentKey >>> 48);
            final int currentMiddle = (int) (currentKey << 16 >>> 48);
            final int currentLow = (int) (currentKey << 32 >>> 32);
            final long codeKey = n ^ 0x7446310ca87L;
            final PluginDescriptorItem[] markers = ActionPanel.getMarkers();
            final Object source = this;
            final Icon icon;
            if (markers == null) {
                icon = (Icon) source;
            }
            else if ((Boolean) invokeByKey(source, ReflectionHelper.args((short) currentHigh, task, (char) currentMiddle, currentLow), -5649974482424918581L, n)) {
                final Object icons = ReflectionHelper.field(-5649998340580370588L, n).get(this);
                final Object productCode = invokeByKey(task, ReflectionHelper.args(codeKey), -5565755481479916398L, n);
                icon = (Icon) invokeByKey(icons, ReflectionHelper.args(productCode), -5553656974887486591L, n);
            }
            else {
                icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
            }
            Icon o = icon;
            if (n >= 0L && task == (FileStore) ReflectionHelper.field(-5599621439660789980L, n).get(null)) {
                o = AllIcons.Plugins.PluginLogo;
            }
            if (o == null) {
                return null;
            }
            if (b) {
                final LayeredIcon layeredIcon = new LayeredIcon(2);
                layeredIcon.setIcon(o, 0, 0);
                layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                o = layeredIcon;
            }
            return o;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @NotNull
    private static JBColor getNamedColor(final long n) {
        return JBColor.namedColor(decrypt(1328787660 + (char) -16464, -1328787660 + -(char) -31846, (int) n),
                new JBColor(new Color(13050413), DarculaColors.RED));
    }

    private static JBColor getPinkColor() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(final JList list, final Object value, final int n, final boolean b, final boolean b2) {
        try {
            final long n2 = 77096688716504L;
            return (Component) invokeByKey(this, ReflectionHelper.args(list, n2 ^ 0x51d69708a637L, (FileStore) value, n, b, b2), -8415850168640891107L, n2);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Looks up the method for the given key and calls it, passing on what the called method throws.
    private static Object invokeByKey(final Object target, final Object[] arguments, final long methodKey, final long seed) throws Throwable {
        final Method method = ReflectionHelper.method(methodKey, seed);
        try {
            return method.invoke(target, arguments);
        }
        catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private static String decrypt(final int id, final int mask, final int key) {
        final int index = (id ^ key ^ 0xffffd6a9) & 0xffff;
        if (DECRYPTED[index] == null) {
            final char[] chars = ENCRYPTED[index].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 186; break;
                case 1: offset = 204; break;
                case 2: offset = 135; break;
                case 3: offset = 255; break;
                case 4: offset = 80; break;
                case 5: offset = 233; break;
                case 6: offset = 52; break;
                case 7: offset = 177; break;
                case 8: offset = 205; break;
                case 9: offset = 25; break;
                case 10: offset = 68; break;
                case 11: offset = 167; break;
                case 12: offset = 236; break;
                case 13: offset = 172; break;
                case 14: offset = 143; break;
                case 15: offset = 75; break;
                case 16: offset = 1; break;
                case 17: offset = 161; break;
                case 18: offset = 109; break;
                case 19: offset = 239; break;
                case 20: offset = 158; break;
                case 21: offset = 93; break;
                case 22: offset = 175; break;
                case 23: offset = 98; break;
                case 24: offset = 136; break;
                case 25: offset = 184; break;
                case 26: offset = 152; break;
                case 27: offset = 122; break;
                case 28: offset = 17; break;
                case 29: offset = 171; break;
                case 30: offset = 117; break;
                case 31: offset = 108; break;
                case 32: offset = 131; break;
                case 33: offset = 149; break;
                case 34: offset = 246; break;
                case 35: offset = 44; break;
                case 36: offset = 234; break;
                case 37: offset = 61; break;
                case 38: offset = 229; break;
                case 39: offset = 110; break;
                case 40: offset = 159; break;
                case 41: offset = 123; break;
                case 42: offset = 129; break;
                case 43: offset = 82; break;
                case 44: offset = 45; break;
                case 45: offset = 85; break;
                case 46: offset = 37; break;
                case 47: offset = 206; break;
                case 48: offset = 226; break;
                case 49: offset = 181; break;
                case 50: offset = 92; break;
                case 51: offset = 249; break;
                case 52: offset = 118; break;
                case 53: offset = 210; break;
                case 54: offset = 84; break;
                case 55: offset = 113; break;
                case 56: offset = 87; break;
                case 57: offset = 162; break;
                case 58: offset = 244; break;
                case 59: offset = 235; break;
                case 60: offset = 65; break;
                case 61: offset = 216; break;
                case 62: offset = 99; break;
                case 63: offset = 194; break;
                case 64: offset = 208; break;
                case 65: offset = 173; break;
                case 66: offset = 141; break;
                case 67: offset = 100; break;
                case 68: offset = 202; break;
                case 69: offset = 176; break;
                case 70: offset = 213; break;
                case 71: offset = 232; break;
                case 72: offset = 18; break;
                case 73: offset = 200; break;
                case 74: offset = 142; break;
                case 75: offset = 16; break;
                case 76: offset = 97; break;
                case 77: offset = 72; break;
                case 78: offset = 179; break;
                case 79: offset = 96; break;
                case 80: offset = 28; break;
                case 81: offset = 105; break;
                case 82: offset = 170; break;
                case 83: offset = 169; break;
                case 84: offset = 146; break;
                case 85: offset = 56; break;
                case 86: offset = 32; break;
                case 87: offset = 69; break;
                case 88: offset = 60; break;
                case 89: offset = 81; break;
                case 90: offset = 154; break;
                case 91: offset = 90; break;
                case 92: offset = 6; break;
                case 93: offset = 245; break;
                case 94: offset = 183; break;
                case 95: offset = 140; break;
                case 96: offset = 12; break;
                case 97: offset = 43; break;
                case 98: offset = 248; break;
                case 99: offset = 242; break;
                case 100: offset = 64; break;
                case 101: offset = 247; break;
                case 102: offset = 134; break;
                case 103: offset = 139; break;
                case 104: offset = 103; break;
                case 105: offset = 33; break;
                case 106: offset = 209; break;
                case 107: offset = 253; break;
                case 108: offset = 23; break;
                case 109: offset = 198; break;
                case 110: offset = 178; break;
                case 111: offset = 191; break;
                case 112: offset = 34; break;
                case 113: offset = 203; break;
                case 114: offset = 115; break;
                case 115: offset = 51; break;
                case 116: offset = 211; break;
                case 117: offset = 160; break;
                case 118: offset = 73; break;
                case 119: offset = 222; break;
                case 120: offset = 157; break;
                case 121: offset = 47; break;
                case 122: offset = 8; break;
                case 123: offset = 53; break;
                case 124: offset = 66; break;
                case 125: offset = 83; break;
                case 126: offset = 9; break;
                case 127: offset = 26; break;
                case 128: offset = 119; break;
                case 129: offset = 10; break;
                case 130: offset = 0; break;
                case 131: offset = 114; break;
                case 132: offset = 46; break;
                case 133: offset = 185; break;
                case 134: offset = 243; break;
                case 135: offset = 227; break;
                case 136: offset = 86; break;
                case 137: offset = 20; break;
                case 138: offset = 71; break;
                case 139: offset = 120; break;
                case 140: offset = 199; break;
                case 141: offset = 127; break;
                case 142: offset = 14; break;
                case 143: offset = 217; break;
                case 144: offset = 238; break;
                case 145: offset = 201; break;
                case 146: offset = 3; break;
                case 147: offset = 228; break;
                case 148: offset = 189; break;
                case 149: offset = 41; break;
                case 150: offset = 2; break;
                case 151: offset = 49; break;
                case 152: offset = 35; break;
                case 153: offset = 130; break;
                case 154: offset = 153; break;
                case 155: offset = 36; break;
                case 156: offset = 70; break;
                case 157: offset = 215; break;
                case 158: offset = 174; break;
                case 159: offset = 116; break;
                case 160: offset = 128; break;
                case 161: offset = 11; break;
                case 162: offset = 22; break;
                case 163: offset = 21; break;
                case 164: offset = 50; break;
                case 165: offset = 196; break;
                case 166: offset = 144; break;
                case 167: offset = 39; break;
                case 168: offset = 38; break;
                case 169: offset = 240; break;
                case 170: offset = 164; break;
                case 171: offset = 155; break;
                case 172: offset = 225; break;
                case 173: offset = 190; break;
                case 174: offset = 182; break;
                case 175: offset = 250; break;
                case 176: offset = 166; break;
                case 177: offset = 132; break;
                case 178: offset = 197; break;
                case 179: offset = 104; break;
                case 180: offset = 13; break;
                case 181: offset = 193; break;
                case 182: offset = 165; break;
                case 183: offset = 7; break;
                case 184: offset = 4; break;
                case 185: offset = 219; break;
                case 186: offset = 224; break;
                case 187: offset = 42; break;
                case 188: offset = 111; break;
                case 189: offset = 67; break;
                case 190: offset = 212; break;
                case 191: offset = 230; break;
                case 192: offset = 148; break;
                case 193: offset = 40; break;
                case 194: offset = 218; break;
                case 195: offset = 150; break;
                case 196: offset = 48; break;
                case 197: offset = 192; break;
                case 198: offset = 207; break;
                case 199: offset = 221; break;
                case 200: offset = 147; break;
                case 201: offset = 77; break;
                case 202: offset = 29; break;
                case 203: offset = 24; break;
                case 204: offset = 27; break;
                case 205: offset = 88; break;
                case 206: offset = 101; break;
                case 207: offset = 55; break;
                case 208: offset = 58; break;
                case 209: offset = 78; break;
                case 210: offset = 124; break;
                case 211: offset = 241; break;
                case 212: offset = 180; break;
                case 213: offset = 220; break;
                case 214: offset = 168; break;
                case 215: offset = 5; break;
                case 216: offset = 62; break;
                case 217: offset = 15; break;
                case 218: offset = 31; break;
                case 219: offset = 223; break;
                case 220: offset = 91; break;
                case 221: offset = 251; break;
                case 222: offset = 63; break;
                case 223: offset = 156; break;
                case 224: offset = 30; break;
                case 225: offset = 126; break;
                case 226: offset = 125; break;
                case 227: offset = 231; break;
                case 228: offset = 121; break;
                case 229: offset = 137; break;
                case 230: offset = 89; break;
                case 231: offset = 107; break;
                case 232: offset = 151; break;
                case 233: offset = 163; break;
                case 234: offset = 57; break;
                case 235: offset = 254; break;
                case 236: offset = 133; break;
                case 237: offset = 94; break;
                case 238: offset = 76; break;
                case 239: offset = 145; break;
                case 240: offset = 112; break;
                case 241: offset = 59; break;
                case 242: offset = 187; break;
                case 243: offset = 188; break;
                case 244: offset = 19; break;
                case 245: offset = 252; break;
                case 246: offset = 74; break;
                case 247: offset = 79; break;
                case 248: offset = 54; break;
                case 249: offset = 195; break;
                case 250: offset = 106; break;
                case 251: offset = 102; break;
                case 252: offset = 214; break;
                case 253: offset = 95; break;
                case 254: offset = 237; break;
                default: offset = 138; break;
            }
            final int mixed = mask ^ key;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int j = 0; j < chars.length; ++j) {
                final char c = chars[j];
                if (j % 2 == 0) {
                    chars[j] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                }
                else {
                    chars[j] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            DECRYPTED[index] = new String(chars).intern();
        }
        return DECRYPTED[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
