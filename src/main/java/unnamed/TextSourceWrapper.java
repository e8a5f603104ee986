package unnamed;

public class TextSourceWrapper implements NamedItem {

	private TextSource source;

	TextSourceWrapper(DocumentEntry entry) {
		source = entry.getTextSource();
	}

	@Override
	public String getName() {
		// A null source yields an empty name and description instead of throwing.
		return source != null ? source.getName() : "";
	}

	@Override
	public String getDescription() {
		return source != null ? source.getDescription() : "";
	}

}
