package unnamed;

public class TextSourceWrapper implements NamedItem {

	private PageInfo source;

	TextSourceWrapper(PptDocument entry) {
		source = entry.getTextSource();
	}

	@Override
	public String getLabel() {
		// A null source yields an empty author and subject instead of throwing.
		return source != null ? source.getCreator() : "";
	}

	@Override
	public String getTooltip() {
		return source != null ? source.getSubject() : "";
	}

}
