/*
 * Exception base that carries a typed value: the variant type and value given at construction are
 * kept with the message and returned as stored.
 */
package unnamed;

abstract public class VariantValue extends ReaderBaseException {
    private long variantType;

    private Object value;

    public VariantValue(long variantType, Object value, String message) {
        super(message);
        this.variantType = variantType; this.value = value;
    }

    public long getVariantType() {
        return variantType;
    }

    public Object getValue() {
        return value;
    }
}
