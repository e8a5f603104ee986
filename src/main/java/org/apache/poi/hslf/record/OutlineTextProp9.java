/*
 * Saves the 8-byte header, parses the children after it, and offers two filtered views of those
 * children; writeOut reuses the first two header bytes together with TYPE and the children.
 */
package org.apache.poi.hslf.record;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Outline text properties of PowerPoint 2000 and later (record type 4014): pairs of an
 * OutlineTextPropsHeaderExAtom and the StyleTextProp9Atom of that text.
 */
public class OutlineTextProp9 extends RecordContainer
{
    public static final long TYPE = 4014;
    private byte[] header;

    public OutlineTextProp9(byte[] source, int start, int len)
    {
        header = new byte[8];
        System.arraycopy(source, start, header, 0, 8);
        _children = Record.findChildRecords(source, start + 8, len - 8);
    }

    public ArrayList getOutlineBullets()
    {
        return childrenOf(OutlineTextPropsHeaderExAtom.class);
    }

    /** Parallel to getOutlineBullets. */
    public ArrayList getStyleTextProps()
    {
        return childrenOf(StyleTextProp9Atom.class);
    }

    /**
     * Scans the children in stored order with isInstance, so subclasses match too; each call
     * builds a new list, which is empty when nothing matches, and the two lists line up by index
     * only if the children come in matching order.
     */
    private ArrayList childrenOf(Class type)
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < _children.length; i++)
            if (type.isInstance(_children[i]))
                list.add(_children[i]);
        return list;
    }

    public long getRecordType()
    {
        return TYPE;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        writeOut(header[0], header[1], TYPE, _children, out);
    }
}
