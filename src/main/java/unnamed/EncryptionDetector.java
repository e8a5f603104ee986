package unnamed;

import java.io.FileNotFoundException;

import org.apache.poi.hslf.record.CurrentUserAtom;
import org.apache.poi.hslf.record.DocumentEncryptionAtom;
import org.apache.poi.hslf.record.PersistPtrHolder;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.UserEditAtom;

/**
 * <p>
 * Class to determine whether a given {@link DocumentSource} is encrypted or not
 * </p>
 */
public class EncryptionDetector {

    /**
     * An "EncryptedSummary" entry alone is enough to report encryption.
     */
    public static boolean isEncrypted(DocumentSource docSource) {
        // Check for an "EncryptedSummary" entry first
        Document fs = docSource.getDocument();
        try {
            fs.getRoot().getEntry("EncryptedSummary");
            return true;
        } catch (FileNotFoundException fnfe) {
            // Ignore
        }

        // Otherwise look for a DocumentEncryptionAtom
        try {
            DocumentEncryptionAtom dea = findEncryptionAtom(docSource);
            // Any exception while searching for the atom is treated as not encrypted.
            if (dea != null) return true;
        } catch (Exception ex) {
            // ignore
        }

        // Assume not then
        return false;
    }

    /**
     * Follows current user, then UserEditAtom, then persist pointers, to the highest slide.
     * Returns null wherever a step finds the wrong record type.
     */
    public static DocumentEncryptionAtom findEncryptionAtom(DocumentSource docSource) {

        CurrentUserAtom cua = docSource.getCurrentUser();
        // A zero edit offset means there is no edit record to follow.
        if (cua.getCurrentEditOffset() == 0) return null;

        if (cua.getCurrentEditOffset() > docSource.getBytes().length) {
            throw new IllegalDocumentStateException("The CurrentUserAtom claims that the offset of last edit details are past the end of the file");
        }

        // The current UserEditAtom sits at the offset given
        Record r = null;
        try {
            r = Record.buildRecordAtOffset(docSource.getBytes(), (int) cua.getCurrentEditOffset());
        } catch (ArrayIndexOutOfBoundsException e) {
            // An offset that can't be parsed is treated as no encryption atom.
            return null;
        }
        if (r == null || !(r instanceof UserEditAtom)) {
            return null;
        }
        UserEditAtom uea = (UserEditAtom) r;

        // The persist pointers sit at the offset declared by the UserEditAtom
        Record r2 = Record.buildRecordAtOffset(docSource.getBytes(), uea.getPersistPointersOffset());
        if (!(r2 instanceof PersistPtrHolder)) {
            return null;
        }
        PersistPtrHolder ptr = (PersistPtrHolder) r2;

        // Find the highest known slide id
        int[] slideIds = ptr.getKnownSlideIDs();
        // -1 stays only when the persist pointer holder lists no slide IDs.
        int maxSlideId = -1;
        for (int i = 0; i < slideIds.length; i++) {
            if (slideIds[i] > maxSlideId) maxSlideId = slideIds[i];
        }
        if (maxSlideId == -1) {
            return null;
        }

        // Look for the DocumentEncryptionAtom at the location of the highest slide
        int loc = (Integer) ptr.getSlideLocationsLookup().get(new Integer(maxSlideId));
        Record r3 = Record.buildRecordAtOffset(docSource.getBytes(), loc);

        if (r3 instanceof DocumentEncryptionAtom) {
            return (DocumentEncryptionAtom) r3;
        }

        // Not encrypted
        return null;
    }
}
