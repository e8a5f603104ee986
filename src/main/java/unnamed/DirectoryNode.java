/*
 * Keeps one storage of a compound document in memory. Each new child storage or stream is added to
 * this storage's directory entry and to the document, and is kept in a name map; getEntry looks
 * children up only through that map. Streams come in from an InputStream or a ByteBuffer wrapped
 * in a ShapeContainer. getStorage copies a stream's bytes back out into a new DocumentStorage.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * A storage of a Document: its directory record, and its child storages and streams by name.
 */
public class DirectoryNode implements DirectoryEntry {
    private final StorageDirectoryEntry entry;
    private final Document document;
    /**
     * Maps a name to a DirectoryNode or a ShapeContainer. A repeated name replaces the earlier
     * child here, while both stay added to the entry and the document.
     */
    private final Map children = new HashMap();

    public DirectoryNode(StorageDirectoryEntry entry, Document document, DirectoryNode parent) {
        this.entry = entry;
        this.document = document;
    }

    public DirectoryNode createDirectory(String name) throws IOException {
        StorageDirectoryEntry child = new StorageDirectoryEntry(name);
        DirectoryNode node = new DirectoryNode(child, document, this);
        entry.addEntry(child);
        document.addEntry(child);
        children.put(name, node);
        return node;
    }

    public void setFormula(Guid guid) {
        entry.setFormula(guid);
    }

    void addDocument(ShapeContainer container) throws IOException {
        entry.addEntry(container.getStream());
        document.addRecord(container);
        children.put(container.getStream().getName(), container);
    }

    public Sizeable createDocument(String name, InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = stream.read(buffer)) > 0;) {
            bytes.write(buffer, 0, n);
        }
        return createDocument(name, ByteBuffer.wrap(bytes.toByteArray()));
    }

    public Sizeable createDocument(String name, ByteBuffer buffer) throws IOException {
        // slice starts the container at the buffer's current position, so any bytes before that
        // position are left out.
        final ShapeContainer container = new ShapeContainer(name, buffer.slice());
        addDocument(container);
        return new Sizeable() {
            // The stream entry's flags field serves as its byte size, as it does in getStorage.
            public int getSize() {
                return container.getStream().getFlagsField();
            }

            public boolean isEnabled() {
                return false;
            }

            public String getLabel() {
                return container.getStream().getName();
            }

            public boolean isDefault() {
                return false;
            }
        };
    }

    /** The named stream's bytes. */
    public DocumentStorage getStorage(String name) throws IOException {
        Object child = getEntry(name);
        if (!(child instanceof ShapeContainer)) {
            throw new IOException("\"" + name + "\" is not a stream");
        }
        ShapeContainer container = (ShapeContainer) child;
        // An empty stream skips writeChunk and yields an empty storage.
        byte[] data = new byte[container.getStream().getFlagsField()];
        if (data.length > 0) {
            container.writeChunk(data, 0, 0, data.length);
        }
        return new DocumentStorage(data);
    }

    @Override
    public Object getEntry(String name) throws FileNotFoundException {
        Object child = children.get(name);
        // A missing name throws FileNotFoundException instead of returning null, which matches the
        // DirectoryEntry contract.
        if (child == null) {
            throw new FileNotFoundException("no such entry: \"" + name + "\"");
        }
        return child;
    }
}
