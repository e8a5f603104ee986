package unnamed;

import org.apache.poi.hslf.record.CurrentUserAtom;

/**
 * A presentation file as read: its compound document, the current user atom and the bytes of its
 * main stream.
 */
public interface DocumentSource {
    Document getDocument();

    CurrentUserAtom getCurrentUser();

    byte[] getBytes();
}
