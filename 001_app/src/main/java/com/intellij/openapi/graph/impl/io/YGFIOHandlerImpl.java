/*
 * Adapts a YgfFormat to the YGFIOHandler API and lets callers attach string-keyed data handlers to
 * it. Reads and writes unwrap the Graph2D to Graph2 for the format. addDataHandler, getDataHandler
 * and removeDataHandler all work on the same YgfFormat, so a handler added under a key is fetched
 * and removed with that key. The nested DataHandlerImpl is the matching adapter around a single B
 * handler.
 */
package com.intellij.openapi.graph.impl.io;

import diagram.view.Graph2;
import C.o.B;
import graph.io.YgfFormat;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.io.YGFIOHandler;
import com.intellij.openapi.graph.view.Graph2D;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class YGFIOHandlerImpl extends IOHandlerImpl implements YGFIOHandler
{
    private final YgfFormat _delegee;

    public YGFIOHandlerImpl(final YgfFormat delegee)
    {
        super(delegee);
        this._delegee = delegee;
    }


    @Override
    public String getFileFormatString()
    {
        return _delegee.getFormatName();
    }

    @Override
    public String getFileNameExtension()
    {
        return _delegee.getFileExtension();
    }

    @Override
    public void write(Graph2D _graph2D, OutputStream _outputStream) throws
            IOException
    {
        _delegee.write(GraphBase.unwrap(_graph2D, Graph2.class), _outputStream);
    }


    @Override
    public void read(Graph2D _graph2D, InputStream _inputStream ) throws
            IOException
    {
        _delegee.read(GraphBase.unwrap(_graph2D, Graph2.class), _inputStream);
  }

    public void addDataHandler( java.lang.String _key, YGFIOHandler.DataHandler _dataHandler )
    {
        // The handler is unwrapped to B, the type the YgfFormat's addDataHandler takes, while the
        // key string passes through unchanged. getDataHandler wraps the stored value back as a
        // YGFIOHandler.DataHandler.
        _delegee.addDataHandler( _key, (B)GraphBase.unwrap(_dataHandler, B.class));
    }

    public YGFIOHandler.DataHandler getDataHandler( java.lang.String _key )
    {
        return GraphBase.wrap( _delegee.getDataHandler( _key ), YGFIOHandler.DataHandler.class );
    }

    public void removeDataHandler( java.lang.String _key )
    {
        _delegee.removeDataHandler( _key );
    }


    /**
     * Wraps a B so it can be used as a YGFIOHandler.DataHandler. On both readData and writeData it
     * unwraps the graph to Graph2 and the object with GraphBase.unwrap, passes the object stream
     * through as given, and lets IOException from B reach the caller.
     */
    public static class DataHandlerImpl extends GraphBase implements YGFIOHandler.DataHandler
    {
        private final B _delegee;

        public DataHandlerImpl(final B delegee)
        {
            super(delegee);
            this._delegee = delegee;
        }


        public void readData(Graph2D _graph2D, Object _object, ObjectInputStream _objectInputStream ) throws
                IOException
        {
            _delegee.readData(GraphBase.unwrap(_graph2D, Graph2.class), GraphBase.unwrap(_object, Object.class), _objectInputStream);
  }


        public void writeData(Graph2D _graph2D, Object _object, ObjectOutputStream _objectOutputStream ) throws
                IOException
        {
            _delegee.writeData(GraphBase.unwrap(_graph2D, Graph2.class), GraphBase.unwrap(_object, Object.class), _objectOutputStream);
  }

    }

}
