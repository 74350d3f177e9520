/*
 * Maps NAMESPACE rows, each pairing a numeric namespace id with a prefix that the column mapping
 * makes unique. New ids come from the SEQ_NAMESPACE_VALUE sequence starting at
 * NamespaceConstants.INITIAL_NS. The primary key returned by getPK is the id itself, boxed as an
 * Integer.
 */
package com.telmerex.storage;

import com.telmerex.util.ObjectSize;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Namespace.
 */
@Entity
@Table(name = "NAMESPACE")
public class Namespace extends BaseEntity {

    private int namespaceId;
    private String prefix;

    public Namespace() {
        // Required by JPA.
    }

    public Namespace(int namespaceId, String prefix) {
        this.namespaceId = namespaceId;
        this.prefix = prefix;
    }

    /**
     * The sequence starts at INITIAL_NS, so generated ids begin at 2, above TELMEREX_NS.
     */
    @Id
    @Column(name = "NAMESPACE_ID")
    @SequenceGenerator(name = "SEQ_NAMESPACE_VALUE", sequenceName = "SEQ_NAMESPACE_VALUE",initialValue = NamespaceConstants.INITIAL_NS)
    @GeneratedValue(generator="SEQ_NAMESPACE_VALUE")
    public int getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(final int namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Column(name = "PREFIX", unique = true)
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Namespace namespace = (Namespace) o;
        // Both id and prefix must match, so an unsaved Namespace still holding id 0 is not equal
        // to the stored row with the same prefix.
        return namespaceId == namespace.namespaceId &&
                Objects.equals(prefix, namespace.prefix);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, which keeps the two methods consistent.
        return Objects.hash(namespaceId, prefix);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Namespace{");
        sb.append("namespaceId=").append(namespaceId);
        sb.append(", prefix='").append(prefix).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Transient
    @Override
    public Object getPK() {
        return namespaceId;
    }

    @Transient
    public int getObjectSize() {
        // Integer.SIZE / Byte.SIZE is 32 / 8 = 4 bytes for the id plus the size of the prefix
        // string.
        return Integer.SIZE / Byte.SIZE + ObjectSize.sizeofString(prefix);
    }
}
