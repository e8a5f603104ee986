/*
 * Three-way comparison by id for sorting; both arguments are cast, so anything that is not a
 * SectionProperty throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders SectionProperty objects by ascending getId().
 */
class OrderComparator implements Comparator {
    final  RecordWrapper owner;

    OrderComparator(final RecordWrapper owner) {
        this.owner = owner;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        final SectionProperty wrapper = (SectionProperty)o;
        final SectionProperty wrapper2 = (SectionProperty)o2;
        // Compares with < and == rather than subtracting, so extreme ids cannot overflow.
        return (wrapper.getId() < wrapper2.getId()) ? -1 : ((wrapper.getId() == wrapper2.getId()) ? 0 : 1);
    }
}
