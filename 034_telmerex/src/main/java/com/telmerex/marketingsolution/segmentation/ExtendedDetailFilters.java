/*
 * List of extended detail filters that can be frozen: once makeReadonly is called, each overridden
 * mutator calls assertCollectionModifiable first and throws UnsupportedOperationException instead
 * of changing the list. Lookups by field name compare upper-cased names, so get and contains
 * ignore case and act on the first match in list order. ContactFilter fills one of these while it
 * is still modifiable and then freezes it.
 */
package com.telmerex.marketingsolution.segmentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class ExtendedDetailFilters extends ArrayList<ExtendedDetailFilter> {

	private static final long serialVersionUID = 1L;
	/**
	 * Set true by the constructor; makeReadonly switches it off and nothing switches it back on.
	 */
	private boolean modifiable;

    public ExtendedDetailFilters() {
        super();
        modifiable = true;
    }

    /**
     * Linear scan: with field names "Email" and "EMAIL" both present, get("email") returns
     * whichever comes first. When nothing matches it throws the checked exception instead of
     * returning null.
     */
    public ExtendedDetailFilter get(String extendedDetailFieldName) throws ExtendedDetailFilterDoesNotExistException {
        for (ExtendedDetailFilter filter : this) {
            if (filter.getFieldName().toUpperCase().equals(extendedDetailFieldName.toUpperCase())) {
                return filter;
            }
        }

        throw new ExtendedDetailFilterDoesNotExistException(String.format("Extended detail filter with field name: %s does not exist.", extendedDetailFieldName));
    }

    /**
     * Overloads contains(Object): a caller whose argument has static type String gets this name
     * match, not element equality.
     */
    public boolean contains(String extendedDetailFieldName) {
        for (ExtendedDetailFilter filter : this) {
            if (filter.getFieldName().toUpperCase().equals(extendedDetailFieldName.toUpperCase())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each mutator below follows the same pattern: check the read-only flag, then delegate to
     * ArrayList, so a frozen list is never changed.
     */
    public ExtendedDetailFilter set(int index, ExtendedDetailFilter element) {
        assertCollectionModifiable();
        return super.set(index, element);
    }

    public boolean add(ExtendedDetailFilter o) {
        assertCollectionModifiable();
        return super.add(o);
    }

    public void add(int index, ExtendedDetailFilter element) {
        assertCollectionModifiable();
        super.add(index, element);
    }

    public ExtendedDetailFilter remove(int index) {
        assertCollectionModifiable();
        return super.remove(index);
    }

    public boolean remove(Object o) {
        assertCollectionModifiable();
        return super.remove(o);
    }

    public void clear() {
        assertCollectionModifiable();
        super.clear();
    }

    public boolean addAll(Collection<? extends ExtendedDetailFilter> c) {
        assertCollectionModifiable();
        return super.addAll(c);
    }

    public boolean addAll(int index, Collection<? extends ExtendedDetailFilter> c) {
        assertCollectionModifiable();
        return super.addAll(index, c);
    }

    /**
     * ArrayList's subList views route their removals through removeRange, so guarding it also
     * covers subList(...).clear().
     */
    protected void removeRange(int fromIndex, int toIndex) {
        assertCollectionModifiable();
        super.removeRange(fromIndex, toIndex);
    }

    public boolean removeAll(Collection<?> c) {
        assertCollectionModifiable();
        return super.removeAll(c);
    }

    public boolean retainAll(Collection<?> c) {
        assertCollectionModifiable();
        return super.retainAll(c);
    }

    public boolean removeIf(Predicate<? super ExtendedDetailFilter> filter) {
        assertCollectionModifiable();
        return super.removeIf(filter);
    }

    public void replaceAll(UnaryOperator<ExtendedDetailFilter> operator) {
        assertCollectionModifiable();
        super.replaceAll(operator);
    }

    public void sort(Comparator<? super ExtendedDetailFilter> c) {
        assertCollectionModifiable();
        super.sort(c);
    }

    /**
     * Package-private and one-way, so only code in this package can freeze a list.
     */
    void makeReadonly() {
        modifiable = false;
    }

    private void assertCollectionModifiable() {
        if (!modifiable) {
            throw new UnsupportedOperationException("ExtendedDetailFilters list is not modifiable.");
        }
    }
}
