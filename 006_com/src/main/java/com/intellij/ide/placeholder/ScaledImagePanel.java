package com.intellij.ide.placeholder;

import com.intellij.ide.coroutine.PluginDescriptorItem;
import com.intellij.util.ui.ImageUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.ReflectionCache;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import javax.swing.JComponent;

class ScaledImagePanel extends JComponent {
    private final Function<Dimension, Image> sizeProvider;
    private Image image;

    ScaledImagePanel(final long key, final Function<Dimension, Image> sizeProvider) {
        this.sizeProvider = sizeProvider;
        try {
            long argKey = key ^ 0x78308a56a17L;
            this.setPreferredSize((Dimension) ReflectionCache.field(7206166153857902985L, key).get(null));
            Object[] arguments = ReflectionCache.args(argKey,
                    ReflectionCache.field(7206166153857902985L, key).get(null));
            Method method = ReflectionCache.method(7206248230968468657L, key);
            try {
                method.invoke(this, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private void rescale(final long key, final Dimension size) {
        try {
            PluginDescriptorItem[] items = ActionPanel.getItems();
            Image current = (Image) ReflectionCache.field(1015060557182386979L, key).get(this);
            // The cached image is kept when it already matches the requested size.
            boolean upToDate;
            if (key > 0L && items != null && current == null) {
                upToDate = false;
            } else if (items == null) {
                upToDate = current.getWidth(null) == size.width;
            } else {
                upToDate = current.getWidth(null) == size.width
                        && ((Image) ReflectionCache.field(1015060557182386979L, key).get(this)).getHeight(null) == size.height;
            }
            if (upToDate) {
                return;
            }
            double scale = Math.max(1.0 * size.width / (double) ((Dimension) ReflectionCache.field(1015128976164766622L, key).get(null)).width, 1.0 * size.height / (double) ((Dimension) ReflectionCache.field(1015128976164766622L, key).get(null)).height);
            final Dimension scaledSize = new Dimension((int) (scale * (double) ((Dimension) ReflectionCache.field(1015128976164766622L, key).get(null)).width), (int) (scale * (double) ((Dimension) ReflectionCache.field(1015128976164766622L, key).get(null)).height));
            Object provider = ReflectionCache.field(1015269129189082729L, key).get(this);
            Object[] arguments = ReflectionCache.args(scaledSize);
            Method method = ReflectionCache.method(876650500413103427L, key);
            Object result;
            try {
                result = method.invoke(provider, arguments);
            }
            catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Image scaled = (Image) result;
            ReflectionCache.field(1015060557182386979L, key).set(this, scaled);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void paint(final Graphics graphics) {
        try {
            long key = 48054399030729L;
            long argKey = key ^ 0x5cbeb53d587eL;
            final Graphics2D graphics2D = (Graphics2D) graphics.create();
            try {
                final Dimension size = this.getSize();
                Object[] arguments = ReflectionCache.args(argKey, size);
                Method method = ReflectionCache.method(6226481194917271256L, key);
                try {
                    method.invoke(this, arguments);
                }
                catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                final Dimension imageSize = new Dimension(((Image) ReflectionCache.field(6226337038730304349L, key).get(this)).getWidth(null), ((Image) ReflectionCache.field(6226337038730304349L, key).get(this)).getHeight(null));
                ImageUtil.applyQualityRenderingHints(graphics2D);
                UIUtil.drawImage(graphics2D, (Image) ReflectionCache.field(6226337038730304349L, key).get(this), (size.width - imageSize.width) / 2, (size.height - imageSize.height) / 2, this);
            } finally {
                graphics2D.dispose();
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
