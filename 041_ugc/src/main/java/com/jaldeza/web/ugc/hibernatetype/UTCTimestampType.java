/*
 * Hibernate user type that maps java.util.Date to one TIMESTAMP column, reading and writing
 * through a UTC calendar so the stored wall-clock value does not shift with the JVM's default
 * zone. Values come back as plain Date objects. Because Date is mutable, each copy Hibernate asks
 * for is a new instance.
 */
package com.jaldeza.web.ugc.hibernatetype;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;

import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.usertype.UserType;

/**
 * Stores a {@link Date} in a TIMESTAMP column as UTC wall-clock time, whatever the time zone of the JVM.
 */
public class UTCTimestampType implements UserType {

    /**
     * The TimeZone is shared, but each call builds a fresh Calendar because Calendar is mutable.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    @Override
    public int[] sqlTypes() {
        return new int[]{Types.TIMESTAMP};
    }

    @Override
    public Class returnedClass() {
        return Date.class;
    }

    @Override
    public boolean equals(Object x, Object y) {
        return Objects.equals(x, y);
    }

    @Override
    public int hashCode(Object x) {
        return Objects.hashCode(x);
    }

    @Override
    public Object nullSafeGet(ResultSet rs, String[] names, SharedSessionContractImplementor session, Object owner)
            throws SQLException {
        // The UTC calendar makes the driver read the column's wall-clock value as UTC.
        Timestamp timestamp = rs.getTimestamp(names[0], Calendar.getInstance(UTC));
        return timestamp == null ? null : new Date(timestamp.getTime());
    }

    @Override
    public void nullSafeSet(PreparedStatement st, Object value, int index, SharedSessionContractImplementor session)
            throws SQLException {
        if (value == null) {
            st.setNull(index, Types.TIMESTAMP);
        } else {
            // For example, noon UTC written from a JVM in a UTC+2 zone is stored as 12:00, not
            // 14:00.
            st.setTimestamp(index, new Timestamp(((Date) value).getTime()), Calendar.getInstance(UTC));
        }
    }

    @Override
    public Object deepCopy(Object value) {
        // A copy gives Hibernate a snapshot that later changes to the entity's Date leave
        // untouched, so dirty checking can see those changes.
        return value == null ? null : new Date(((Date) value).getTime());
    }

    @Override
    public boolean isMutable() {
        return true;
    }

    @Override
    public Serializable disassemble(Object value) {
        return (Serializable) deepCopy(value);
    }

    @Override
    public Object assemble(Serializable cached, Object owner) {
        return deepCopy(cached);
    }

    @Override
    public Object replace(Object original, Object target, Object owner) {
        return deepCopy(original);
    }
}
