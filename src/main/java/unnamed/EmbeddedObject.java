/*
 * Holds a property set decoded from grpprl bytes, together with the owning SectionDescriptor and a
 * width and height. The width and height are also passed to setStart and setEnd. getInner and
 * toBytes cast the inherited bytes field to PropertySet. Equality also requires an equal owner.
 */
package unnamed;

public class EmbeddedObject extends ScaledBox {

	static final boolean assertionsDisabled;
	SectionDescriptor owner;
	int width;
	int height;

	public EmbeddedObject(SectionDescriptor paragraph, int width, int height, IndexMapper mapper, byte[] grpprl) {
		super(width, height, mapper, RecordDecoder.decode(grpprl, 0));
		owner = paragraph;
		this.width = width;
		this.height = height;
		setStart(width);
		setEnd(height);
	}

	public byte[] toBytes() {
		return PropertySerializer.serialize((PropertySet) bytes);
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof EmbeddedObject)) {
			return false;
		}
		EmbeddedObject embeddedObject = (EmbeddedObject) object;
		return super.equals(object) && embeddedObject.owner.equals(owner);
	}

	public SectionDescriptor getOwner() {
		return owner;
	}

	public PropertySet getInner() {
		return (PropertySet) bytes;
	}

	@Override
	public int hashCode() {
		// With assertions enabled every call throws. With them disabled, every instance returns
		// 42.
		if (!assertionsDisabled) {
			throw new AssertionError("hashCode not designed");
		}
		return 42;
	}

	static {
		assertionsDisabled = !EmbeddedObject.class.desiredAssertionStatus();
	}
}
