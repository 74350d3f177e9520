/*
 * Holds a dotted version as up to three parts, major, minor and incremental, each a
 * GenericVersionPart, together with a display name. Some constructors split a string name on dots,
 * while others build the parts straight from numbers or from separate strings. Whenever a name is
 * set, setName maps "0" to an empty name. The getters report 0 or null for a part that was never
 * set, and equals and hashCode treat a missing part like one numbered 0, so "4" and "4.0" are
 * equal. compareTo does the same when this version lacks the part, and coerce turns strings, boxed
 * numbers and existing versions into a GenericVersion.
 */
package com.jaldeza.context.api.types;

/**
 * Generic version implementation made of major, minor and incremental parts.
 */
public class GenericVersion implements Version {

	/**
	 * Multiplier used to extract the minor version part when version represented as double.
	 */
	private static final int DOUBLE_MINOR_PART_RESOLUTION = 10;

	/**
	 * Constant used for hashcode calculation
	 */
	private static final int HASH_CODE_MULTIPLIER = 31;

	private static final long serialVersionUID = -9105084549277205530L;

	/**
	 * Holds complete name of the provided version.
	 */
	private String name;

	/**
	 * A part left null counts as absent: its number getter gives 0 and its modifier getter gives
	 * null.
	 */
	private GenericVersionPart majorVersionPart;

	private GenericVersionPart minorVersionPart;

	private GenericVersionPart incrementalVersionPart;

	/**
	 * Leaves the name and all three parts null, so toString returns null.
	 */
	public GenericVersion() {
	}

	/**
	 * setName has to run before init, because init splits the stored name, after "0" has already
	 * been turned into an empty name.
	 */
	public GenericVersion(String name) {
		setName(name);
		init();
	}

	/**
	 * The int constructors set their parts directly, without parsing, and join the numbers into
	 * the name, so (4, 2, 1) gives the name "4.2.1".
	 */
	public GenericVersion(int majorVersion) {
		setName(String.valueOf(majorVersion));
		this.majorVersionPart = new GenericVersionPart(majorVersion);
	}

	public GenericVersion(int majorVersion, int minorVersion) {
		setName(String.valueOf(majorVersion + "." + minorVersion));
		this.majorVersionPart = new GenericVersionPart(majorVersion);
		this.minorVersionPart = new GenericVersionPart(minorVersion);
	}

	public GenericVersion(int majorVersion, int minorVersion, int incrementalVersion) {
		setName(String.valueOf(majorVersion + "." + minorVersion + "." + incrementalVersion));
		this.majorVersionPart = new GenericVersionPart(majorVersion);
		this.minorVersionPart = new GenericVersionPart(minorVersion);
		this.incrementalVersionPart = new GenericVersionPart(incrementalVersion);
	}

	/**
	 * A null major throws IllegalStateException; a null minor leaves only the major part and makes
	 * the name the major string alone.
	 */
	public GenericVersion(String majorVersion, String minorVersion) {

		if (null == majorVersion) {
			throw new IllegalStateException("Major version argument for version must not be null");
		}

		this.majorVersionPart = new GenericVersionPart(majorVersion);

		if (minorVersion != null) {

			setName(String.valueOf(majorVersion + "." + minorVersion));
			this.minorVersionPart = new GenericVersionPart(minorVersion);
		} else {

			setName(String.valueOf(majorVersion));
		}

	}

	/**
	 * The incremental argument is read only when a minor is given, so ("4", null, "1") gives the
	 * name "4" and no incremental part.
	 */
	public GenericVersion(String majorVersion, String minorVersion, String incrementalVersion) {

		if (null == majorVersion) {
			throw new IllegalStateException("Major version argument for version must not be null");
		}

		this.majorVersionPart = new GenericVersionPart(majorVersion);

		if (minorVersion != null) {

			this.minorVersionPart = new GenericVersionPart(minorVersion);

			if (incrementalVersion != null) {
				this.incrementalVersionPart = new GenericVersionPart(incrementalVersion);

				setName(String.valueOf(majorVersion + "." + minorVersion + "." + incrementalVersion));
			} else {
				setName(String.valueOf(majorVersion + "." + minorVersion));
			}

		} else {
			setName(String.valueOf(majorVersion));
		}

	}

	/**
	 * @param versionAsDouble Version double value. i.e.: "4.2" <br>
	 *        WARN: only one digit of minor version part is allowed
	 */
	public GenericVersion(double versionAsDouble) {
		// Keeps only one decimal digit of minor: 4.2 gives major 4, and (4.2 - 4) * 10 comes out
		// slightly above 2 in floating point, which rounds to minor 2.
		setName(String.valueOf(versionAsDouble));

		int majorVersionPartAsInt = (int) versionAsDouble;
		this.majorVersionPart = new GenericVersionPart((int) versionAsDouble);

		// Math.round absorbs the floating-point error that a plain cast to int could truncate
		// downward.
		long minorVersionPartAsLong = Math.round((versionAsDouble - majorVersionPartAsInt) * DOUBLE_MINOR_PART_RESOLUTION);
		this.minorVersionPart = new GenericVersionPart((int) minorVersionPartAsLong);
	}

	/** {@inheritDoc} */
	public String getName() {
		return this.name;
	}

	private void setName(String name) {
		// An input of exactly "0", for example from GenericVersion(0), is stored as an empty name.
		if ("0".equals(name)) {
			this.name = "";
		} else {
			this.name = name;
		}
	}

	private void init() {
		String[] parts = name.split("\\.");
		if (parts.length > 0) {
			this.majorVersionPart = new GenericVersionPart(parts[0]);
			if (parts.length > 1) {
				this.minorVersionPart = new GenericVersionPart(parts[1]);
				if (parts.length > 2) {
					this.incrementalVersionPart = new GenericVersionPart(parts[2]);
				}
			}
		}
	}

	/** {@inheritDoc} */
	public int getMinorVersion() {
		// Each getter of this kind returns 0 for a number or null for a modifier when the part is
		// absent, so an unset minor reads the same as minor 0.
		return minorVersionPart == null ? 0 : minorVersionPart.getNumber();
	}

	/** {@inheritDoc} */
	public String getMinorVersionModifier() {
		return minorVersionPart == null ? null : minorVersionPart.getModifier();
	}

	/** {@inheritDoc} */
	public int getMinorVersionModifierNumber() {
		return minorVersionPart == null ? 0 : minorVersionPart.getModifierNumber();
	}

	/** {@inheritDoc} */
	public VersionPart getMinorVersionNamePart() {
		return minorVersionPart;
	}

	/** {@inheritDoc} */
	public int getMajorVersion() {
		return majorVersionPart == null ? 0 : majorVersionPart.getNumber();
	}

	/** {@inheritDoc} */
	public String getMajorVersionModifier() {
		return majorVersionPart == null ? null : majorVersionPart.getModifier();
	}

	/** {@inheritDoc} */
	public int getMajorVersionModifierNumber() {
		return majorVersionPart == null ? 0 : majorVersionPart.getModifierNumber();
	}

	/** {@inheritDoc} */
	public VersionPart getMajorVersionNamePart() {
		return majorVersionPart;
	}

	/** {@inheritDoc} */
	public int getIncrementalVersion() {
		return incrementalVersionPart == null ? 0 : incrementalVersionPart.getNumber();
	}

	/** {@inheritDoc} */
	public String getIncrementalVersionModifier() {
		return incrementalVersionPart == null ? null : incrementalVersionPart.getModifier();
	}

	/** {@inheritDoc} */
	public int getIncrementalVersionModifierNumber() {
		return incrementalVersionPart == null ? 0 : incrementalVersionPart.getModifierNumber();
	}

	/** {@inheritDoc} */
	public VersionPart getIncrementalVersionNamePart() {
		return incrementalVersionPart;
	}

	/** {@inheritDoc} */
	public int compareTo(Version versionToCompare) {

		// Compares major, then minor, then incremental, stopping at the first non-zero difference.
		// When this version lacks a part, compareVersionPartToNull decides, and nothing further is
		// compared. For example, "4" against "4.2" gives -1 at the minor step, while "4" against
		// "4.0" gives 0.
		int diff;

		if (getMajorVersionNamePart() == null) {
			diff = compareVersionPartToNull(versionToCompare.getMajorVersionNamePart());
		} else {
			diff = getMajorVersionNamePart().compareTo(versionToCompare.getMajorVersionNamePart());
			if (diff == 0) {
				if (getMinorVersionNamePart() == null) {
					diff = compareVersionPartToNull(versionToCompare.getMinorVersionNamePart());
				} else {

					diff = getMinorVersionNamePart().compareTo(versionToCompare.getMinorVersionNamePart());

					if (diff == 0) {
						if (getIncrementalVersionNamePart() == null) {
							diff = compareVersionPartToNull(versionToCompare.getIncrementalVersionNamePart());
						} else {
							diff = getIncrementalVersionNamePart().compareTo(versionToCompare.getIncrementalVersionNamePart());
						}
					}
				}
			}
		}

		return diff;
	}

	/**
	 * Compares {@code versionPartToCompare} to {@code null} (empty version part).
	 * 
	 * @param versionPartToCompare Version part to compare.
	 * @return <code>0</code> if version part is empty; <code>-1</code> otherwise.
	 */
	private int compareVersionPartToNull(VersionPart versionPartToCompare) {

		// Never returns a positive value: a missing part on this side ranks at or below whatever
		// the other side has.
		return isEqualToNull(versionPartToCompare) ? 0 : -1;
	}

	/**
	 * Checks, if the versionPart is equal to {@code null (0)} or not.
	 * 
	 * @param versionPartToCompare Version part to compare.
	 * @return <code>true</code> if version part is empty; <code>false</code> otherwise.
	 */
	private boolean isEqualToNull(VersionPart versionPartToCompare) {

		if (versionPartToCompare == null) {
			return true;
		}

		// A part numbered 0 counts as empty, which lets "4.0" match "4" both here and in equals
		// and hashCode.
		if (versionPartToCompare.getNumber() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		// Requires the exact same class, so an instance of a subclass is never equal to a
		// GenericVersion.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final GenericVersion version = (GenericVersion) o;

		// A part missing on either side matches an absent or 0-numbered part on the other side, so
		// "4" equals "4.0" when compared from either side.
		if (majorVersionPart == null || version.majorVersionPart == null ? isEqualToNull(majorVersionPart) != isEqualToNull(version.majorVersionPart) : !majorVersionPart.equals(version.majorVersionPart)) {
			return false;
		}
		if (minorVersionPart == null || version.minorVersionPart == null ? isEqualToNull(minorVersionPart) != isEqualToNull(version.minorVersionPart) : !minorVersionPart.equals(version.minorVersionPart)) {
			return false;
		}

		if (incrementalVersionPart == null || version.incrementalVersionPart == null ? isEqualToNull(incrementalVersionPart) != isEqualToNull(version.incrementalVersionPart) : !incrementalVersionPart.equals(version.incrementalVersionPart)) {
			return false;
		}

		return true;
	}

	/**
	 * In step with equals: the name is left out, and an absent or 0-numbered part hashes as 0, so
	 * "4" and "4.0" hash alike.
	 */
	@Override
	public int hashCode() {
		int result = isEqualToNull(majorVersionPart) ? 0 : majorVersionPart.hashCode();
		result = HASH_CODE_MULTIPLIER * result + (isEqualToNull(minorVersionPart) ? 0 : minorVersionPart.hashCode());
		result = HASH_CODE_MULTIPLIER * result + (isEqualToNull(incrementalVersionPart) ? 0 : incrementalVersionPart.hashCode());

		return result;
	}

	/** {@inheritDoc} */
	public int compareTo(String versionToCompareAsString) {
		// Parses the string through the name constructor, so compareTo("4.2") on version 4.1
		// compares against major 4 and minor 2.
		return compareTo(new GenericVersion(versionToCompareAsString));
	}

	/** {@inheritDoc} */
	public String toString() {
		return name;
	}

	@Override
	public GenericVersion coerce(Object object) {
		// Strings are parsed as names. Integer, Long, Double and Float go through String.valueOf
		// first, so a Double 4.2 becomes "4.2" and an Integer 5 becomes "5". An existing
		// GenericVersion is returned as the same instance. Anything else, including null, throws a
		// RuntimeException naming the value.
		if (object instanceof String) {
			return new GenericVersion((String) object);
		} else if (object instanceof Integer || object instanceof Double || object instanceof Float || object instanceof Long) {
			return new GenericVersion(String.valueOf(object));
		} else if (object instanceof GenericVersion) {
			return (GenericVersion) object;
		} else {
			throw new RuntimeException("Cannot coerce object " + object + " into " + GenericVersion.class);
		}
	}
}
