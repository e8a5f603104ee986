/*
 * Loads a relationship list with RelationshipHandler and answers lookups by type or id. Each
 * lookup scans the entries in order, returns the first match and resolves its target through
 * resolve. Lookups return null when nothing matches.
 */
package unnamed;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A relationship list read from a file. Each target is resolved against the directory above the
 * file's own folder; a target that starts with "/" against the package's root, the tmpooxml folder.
 */
public class PackageFileIndex extends XmlDocumentReader
{
    private List entries;
    private String basePath;
    
    /**
     * Without a file, the list starts empty and basePath stays null.
     */
    public PackageFileIndex() {
        if (this.entries == null) {
            this.entries = new ArrayList();
        }
    }
    
    public PackageFileIndex(final File file) throws FileNotFoundException, XmlPullParserException {
        // Example: the file /x/tmpooxml/word/_rels/doc.rels gives the base path /x/tmpooxml/word/.
        this.basePath = file.getParentFile().getParent() + "/";
        this.registerHandlerByName(new RelationshipHandler());
        this.loadEntries(new FileInputStream(file));
    }
    
    private void loadEntries(final InputStream inputStream) {
        this.entries = this.parseList(inputStream);
        // A file without Relationship entries parses to no child list: keep an empty one.
        if (this.entries == null) {
            this.entries = new ArrayList();
        }
    }
    
    /**
     * Matches on relationship type.
     */
    public OpcPackage findByName(final String type) {
        for (final XmlNode node : (List<XmlNode>) this.entries) {
            final Relationship relationship = (Relationship) node;
            if (type.equals(relationship.getType())) {
                return new OpcPackage(this.resolve(relationship.getTarget()));
            }
        }
        return null;
    }
    
    private String resolve(final String target) {
        // Example: with base /x/tmpooxml/word/, the target /media/a.png becomes
        // /x/tmpooxml/media/a.png (the cut keeps "/x/tmpooxml" without its trailing slash), and
        // the target a.xml becomes /x/tmpooxml/word/a.xml.
        return target.startsWith("/") ? this.basePath.substring(0, this.basePath.indexOf("/tmpooxml/") + 9) + target : this.basePath + target;
    }
    
    public List getEntries() {
        return this.entries;
    }
    
    public OpcPackage findByKey(final String id) {
        for (final XmlNode node : (List<XmlNode>) this.entries) {
            final Relationship relationship = (Relationship) node;
            if (id.equals(relationship.getId())) {
                return new OpcPackage(this.resolve(relationship.getTarget()));
            }
        }
        return null;
    }
    
    public String getPathFor(final String id) {
        for (final XmlNode node : (List<XmlNode>) this.entries) {
            final Relationship relationship = (Relationship) node;
            if (id.equals(relationship.getId())) {
                // An external target is returned as written, not resolved against the base path.
                return relationship.isExternalTargetMode() ? relationship.getTarget() : this.resolve(relationship.getTarget());
            }
        }
        return null;
    }
    
    public List listValuesFor(final String type) {
        // Collects the id of every entry of the given type, not only the first; the result is
        // empty when none match.
        final ArrayList list = new ArrayList<Object>(this.entries.size());
        for (final XmlNode node : (List<XmlNode>) this.entries) {
            final Relationship relationship = (Relationship) node;
            if (type.equals(relationship.getType())) {
                list.add(relationship.getId());
            }
        }
        return list;
    }
}
