package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A directory entry
 */
public class StorageDirectoryEntry
        extends AbstractFileRecord
        implements ShapeHost {

    /**
     * entries in the <code>List</code>. Each element is an
     * <code>AbstractFileRecord</code>.
     */
    private List entries;
    /**
     * names of the entries in <code>entries</code>.
     */
    private Set entryNames;

    /**
     * Constructor - used when reading.
     *
     * @param array  to pick record out of
     * @param offset input array offset of record
     * @param index  the index of this record
     */
    protected StorageDirectoryEntry(int index, byte[] array,
            int offset) {
        super(index, array, offset);
        this.entries = new ArrayList();
        this.entryNames = new HashSet();
    }

    /**
     * Constructor
     *
     * @param root_name name of the top of the storage tree
     */
    public StorageDirectoryEntry(String root_name) {
        this.entries = new ArrayList();
        this.entryNames = new HashSet();
        setName(root_name);
        setFlagsField(0);
        setTypeField((byte) 1);
        setValueField(0);
        setCodeField((byte) 1);
    }

    /**
     * return an iterator of the entries of which the storage is
     * comprised.
     */
    public Iterator entryIterator() {
        return this.entries.iterator();
    }

    /**
     * Add an entry to the storage
     *
     * @exception IOException if a member with the same name already exists
     */
    public void addEntry(AbstractFileRecord entry)
            throws IOException {
        String name = entry.getName();

        // Names must be unique by exact string. A duplicate throws and leaves both collections
        // unchanged.
        if (this.entryNames.contains(name)) {
            throw new IOException("Duplicate name \"" + name + "\"");
        } else {
            this.entryNames.add(name);
            this.entries.add(entry);
        }
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * refresh the directory record with data (tree contents) from the object
     */
    protected void refresh() {
        // An empty directory is left untouched. Otherwise the sorted children are linked around
        // the middle element (length / 2), whose index goes into the extra field. Children before
        // it point by sibling to their predecessor; children after it point by parent to their
        // successor. For example, with 5 children: [1] to [0], [2] to [1] and [3], [3] to [4], and
        // [0] and [4] have no links.
        if (this.entries.size() > 0) {
            AbstractFileRecord[] children =
                    ( AbstractFileRecord[] ) this.entries
                    .toArray(new AbstractFileRecord[ 0 ]);

            Arrays.sort(children, new VbaEntryComparator());
            int index = children.length / 2;

            setExtraField(children[ index ].getSheetIndex());
            children[ 0 ].setSiblingNode(null);
            children[ 0 ].setParentNode(( ShapeNode ) null);
            for (int j = 1; j < index; j++) {
                children[ j ].setSiblingNode(children[ j - 1 ]);
                children[ j ].setParentNode(( ShapeNode ) null);
            }

            if (index != 0) {
                children[ index ].setSiblingNode(children[ index - 1 ]);
            }
            // if we happened to hit the end of the array
            if (index == children.length - 1) {
                children[ index ].setParentNode(( ShapeNode ) null);
            } else {
                children[ index ].setParentNode(children[ index + 1 ]);
                index++;
                for (; index < children.length - 1; index++) {
                    children[ index ].setSiblingNode(null);
                    children[ index ].setParentNode(children[ index + 1 ]);
                }
                children[ children.length - 1 ].setSiblingNode(null);
                children[ children.length - 1 ]
                        .setParentNode(( ShapeNode ) null);
            }
        }
    }
}
