package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * OpenXML package (group of parts). Skeleton class.
 */
public abstract class OpenXmlPackage extends OpcPackage implements Marshaller {
	/**
	 * Map of content types.
	 */
	private ContentTypeMap contentTypes;
	/**
	 * Document properties.
	 */
	protected DocumentProperties propertyStore;

	protected boolean modified = false;
	/**
	 * Document part.
	 */
	protected OpcPackage mainDocumentPart = null;
	/**
	 * Parsing options.
	 */
	protected PropertyBag options;

	public OpenXmlPackage(PropertyBag options) {
		this.options = options;
	}

	/**
	 * Opens an OpenXML package from a stream.
	 * 
	 * @param in package data
	 * @param options parsing options
	 */
	public OpenXmlPackage(InputStream in, PropertyBag options) {
		// The archive is extracted under a directory named by options.getKey(). The "cash"
		// subdirectory is created there. mkdir's result is ignored, so an existing directory is
		// not an error.
		super(new OoxmlPackager(options.getKey()).extractZip(in));
		this.options = options;
		new File(this.options.getKey() + "/cash/").mkdir();
		initPackage();
	}

	private void initPackage() {
		try {
			contentTypes = new ContentTypeMap(path, new File(path + "[Content_Types].xml"));
			propertyStore = new DocumentProperties();
			GenericXmlDocumentReader fh = new GenericXmlDocumentReader();
			OpcPackage core = this.getCoreProperties();
			OpcPackage ext = this.getExtendedProperties();
			// The core and extended property parts are optional. A missing part is skipped.
			if (core != null)
				fh.parseChildren(propertyStore, core.getParser());
			if (ext != null)
				fh.parseChildren(propertyStore, ext.getParser());
		} catch (XmlPullParserException e) {
			throw new InvalidFormatException("Invalid format", e);
		} catch (IOException ex) {
			throw new LoadFailureException("Can't save stream, sdcard might be full", ex);
		}
		// Runs only after every present property part has been parsed.
		propertyStore.init();
	}

	/**
	 * Saves the package to a stream, wrapping I/O failures.
	 * @param factory the marshaller
	 * @param out output stream to save at
	 */
	public void save(NamespaceDeclarationWriter factory, OutputStream out) {
		try {
			writeTo(factory, out);
		} catch (IOException ex) {
			// Any IOException from writing or closing is reported as a LoadFailureException.
			throw new LoadFailureException("Can't save stream, sdcard might be corrupted");
		}
	}
	
	/**
	 * Document properties reference.
	 */
	public void setPropertyStore(DocumentProperties bindings) {
		propertyStore = bindings;
	}

	/**
	 * Save to output stream and close it.
	 * @throws IOException 
	 */
	public void writeTo(NamespaceDeclarationWriter proxy, OutputStream out)
			throws IOException {
		// The stream is closed whether or not marshall returns normally.
		try {
			proxy.marshall(this, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Maps an index; identity by default.
	 */
	public int mapIndex(int obj) {
		return obj;
	}

	/**
	 * @return default object storage
	 */
	protected SerializableMap defaultFactory() {
		return SharedObjectCache.getInstance();
	}

	public Object getObject(int ix) {
		// The index goes through mapIndex first, so subclasses can remap it.
		return defaultFactory().get(mapIndex(ix));
	}

	@Override
	public void marshall(Object o, OutputStream stream) throws IOException {
		// The argument must be a NamespaceDeclarationWriter, or the cast throws
		// ClassCastException.
		writeTo((NamespaceDeclarationWriter) o, stream);
	}

	/**
	 * Gets the main document part, resolved once and cached.
	 * @return main document part
	 */
	public OpcPackage getSettings() {
		// A null lookup is not cached, so a missing part is searched for on every call.
		// createMainDocument replaces the cached part.
		return mainDocumentPart != null ? mainDocumentPart : (mainDocumentPart = getPartRelatedTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument"));
	}

	/**
	 * Create empty main XML document.
	 */
	public void createMainDocument() {
		this.mainDocumentPart = new OpcPackage(options.getKey() + "/tmpooxml/word/document.xml");
	}

	/**
	 * @return core properties part
	 */
	public OpcPackage getCoreProperties() {
		return getPartRelatedTo("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
	}

	/**
	 * @return extended properties part
	 */
	public OpcPackage getExtendedProperties() {
		return getPartRelatedTo("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
	}
	
	/**
	 * @return parsing options
	 */
	public PropertyBag getShapes() {
		return options;
	}

	/**
	 * @return document properties
	 */
	public PageInfo getPropertyStore() {
		return propertyStore;
	}
}
