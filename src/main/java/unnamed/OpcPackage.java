/*
 * Opens a package location through the de.schlichtherle.io File class, using a detector built from
 * the list pptx|xlsx|docx|docm, and reads its relationship file when one exists. It then serves
 * part lookups, input and output streams and an XML parser for that location. Equality and hashing
 * go by path alone.
 */
package unnamed;

import de.schlichtherle.io.ArchiveDetector;
import de.schlichtherle.io.File;
import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OpcPackage implements StreamSource {
	public static final ArchiveDetector ARCHIVE_DETECTOR = new ZipArchiveDetector("pptx|xlsx|docx|docm");

	protected String path;
	protected PackageFileIndex relationships;
	private File file;

	public OpcPackage() {
	}

	public OpcPackage(String path) {
		try {
			this.path = path;
			file = new File(path, ARCHIVE_DETECTOR);
			File relsFile;
			// A directory or archive keeps its relationships in _rels/.rels inside it; a plain
			// file uses a sibling, e.g. ppt/slides/slide1.xml reads
			// ppt/slides/_rels/slide1.xml.rels.
			if (file.isDirectory() || file.isArchive()) {
				relsFile = new File(file.getPath(), "/_rels/.rels", ARCHIVE_DETECTOR);
			} else {
				relsFile = new File(file.getParent(), "/_rels/" + file.getName() + ".rels", OpcPackage.ARCHIVE_DETECTOR);
			}
			boolean exists = relsFile.exists();
			// Without a relationship file, relationships stays null and every lookup method below
			// returns null.
			if (exists) {
				relationships = new PackageFileIndex(relsFile);
			}
		} catch (IOException e) {
			// I/O and parse failures are rethrown as unchecked exceptions with the cause attached.
			throw new LoadFailureException("Can't save stream, sdcard might be full", e);
		} catch (XmlPullParserException e) {
			throw new InvalidFormatException("Invalid format", e);
		}

	}

	public OpcPackage getPart(String partName) {
		return relationships != null ? relationships.findByKey(partName) : null;
	}

	public String getPartTarget(String pageName) {
		return relationships != null ? relationships.getPathFor(pageName) : null;
	}

	public OpcPackage getPartRelatedTo(String pageID) {
		return relationships != null ? relationships.findByName(pageID) : null;
	}

	@Override
	public boolean equals(Object obj) {
		// A non-OpcPackage argument falls back to Object identity; equals and hashCode both need
		// path, which the no-arg constructor leaves unset.
		boolean eq = true;
		if (obj instanceof OpcPackage) {
			OpcPackage objcp = (OpcPackage) obj;
			eq = path.equals(objcp.path);
		} else {
			eq = super.equals(obj);
		}
		return eq;
	}

	public List getParts(String keyPattern) {
		return relationships != null ? relationships.listValuesFor(keyPattern) : null;
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public InputStream openStream() throws FileNotFoundException {
		return new FileInputStream(file);

	}

	/** A namespace-aware parser over this part's content. */
	public XmlPullParser getParser() throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		InputStream in = openStream();
		try {
			// The whole part is read into memory and the stream closed in finally even when
			// reading fails; the parser then reads the byte copy as UTF-8.
			parser.setInput(new ByteArrayInputStream(IoUtils.readAllBytes(in)), "UTF-8");
		} finally {
			in.close();
		}
		return parser;
	}

	public OutputStream openOutputStream() throws FileNotFoundException {
		return new FileOutputStream(file);
	}

	public PackageFileIndex getPage() {
		return relationships;
	}

	public void deleteFile() {
		// file is null after the no-arg constructor, so the check skips the delete there.
		if(file != null)
		file.delete();
	}

    /**@return the path*/
    public String getPath() {
        return path;
    }
}
