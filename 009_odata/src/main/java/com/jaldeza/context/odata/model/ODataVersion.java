/*
 * Holds a version as a display name plus up to three parts (major, minor, incremental), each an
 * ODataVersionPart, and is exposed as an EDM complex type. Constructors build the parts from ints,
 * strings or a double, or split a dotted name through init(); setName stores a name of "0" as an
 * empty string. compareTo, equals and hashCode use only the parts, never the name, and treat an
 * absent part like a part numbered zero. coerce turns strings and boxed numbers into versions
 * through the string constructor.
 */
package com.jaldeza.context.odata.model;

import com.jaldeza.context.api.types.Version;
import com.jaldeza.context.api.types.VersionPart;
import com.jaldeza.odata.api.edm.annotations.EdmComplex;
import com.jaldeza.odata.api.edm.annotations.EdmProperty;

@EdmComplex(namespace = "ODataContextualDelivery")
public class ODataVersion implements Version {

    /**
     * A double keeps one decimal digit as the minor part, so 3.7 gives major 3 and minor round(0.7
     * * 10) = 7.
     */
    private static final int DOUBLE_MINOR_PART_RESOLUTION = 10;
    private static final long serialVersionUID = -9105081549277205530L;
    /**
     * Folds the three part hashes in major, minor, incremental order.
     */
    private static final int HASH_CODE_MULTIPLIER = 37;
    @EdmProperty
    private String name;
    @EdmProperty
    private ODataVersionPart majorVersionPart;
    @EdmProperty
    private ODataVersionPart minorVersionPart;
    @EdmProperty
    private ODataVersionPart incrementalVersionPart;

	public ODataVersionPart getMajorVersionPart() {
		return majorVersionPart;
	}

	public void setMajorVersionPart(ODataVersionPart majorVersionPart) {
		this.majorVersionPart = majorVersionPart;
	}

	public ODataVersionPart getMinorVersionPart() {
		return minorVersionPart;
	}

	public void setMinorVersionPart(ODataVersionPart minorVersionPart) {
		this.minorVersionPart = minorVersionPart;
	}

	public ODataVersionPart getIncrementalVersionPart() {
		return incrementalVersionPart;
	}

	public void setIncrementalVersionPart(ODataVersionPart incrementalVersionPart) {
		this.incrementalVersionPart = incrementalVersionPart;
	}

	public ODataVersion() {
	}

	/**
	 * init runs after setName, so it splits the stored name; a name of "0" has already become the
	 * empty string by then.
	 */
	public ODataVersion(String name) {
		setName(name);
		init();
	}

    /**
     * Only the major part is set; minor and incremental stay null, which the getters report as 0.
     */
    public ODataVersion(int majorVersion) {
        setName(String.valueOf(majorVersion));
        this.majorVersionPart = new ODataVersionPart(majorVersion);
    }

    public ODataVersion(int majorVersion, int minorVersion) {
        // The ints are joined with dots, so (2, 1) gives the name "2.1"; a multi-part name can
        // never equal "0", so it is stored as given.
        setName(String.valueOf(majorVersion + "." + minorVersion));
        this.majorVersionPart = new ODataVersionPart(majorVersion);
        this.minorVersionPart = new ODataVersionPart(minorVersion);
    }


    public ODataVersion(int majorVersion, int minorVersion, int incrementalVersion) {
        setName(String.valueOf(majorVersion + "." + minorVersion + "." + incrementalVersion));
        this.majorVersionPart = new ODataVersionPart(majorVersion);
        this.minorVersionPart = new ODataVersionPart(minorVersion);
        this.incrementalVersionPart = new ODataVersionPart(incrementalVersion);
    }

    /**
     * A null minor leaves the minor part null and the name as the major alone, so ("3", null)
     * gives "3".
     */
    public ODataVersion(String majorVersion, String minorVersion) {
        if (majorVersion == null) {
            throw new IllegalStateException("Major version argument for version must not be null");
        }

        this.majorVersionPart = new ODataVersionPart(majorVersion);

        if (minorVersion != null) {
            setName(String.valueOf(majorVersion + "." + minorVersion));
            this.minorVersionPart = new ODataVersionPart(minorVersion);
        } else {
            setName(String.valueOf(majorVersion));
        }
    }

    /**
     * An incremental value is used only when minor is non-null, so ("3", null, "1") gives the name
     * "3" with no incremental part.
     */
    public ODataVersion(String majorVersion, String minorVersion, String incrementalVersion) {
        if (majorVersion == null) {
            throw new IllegalStateException("Major version argument for version must not be null");
        }
        this.majorVersionPart = new ODataVersionPart(majorVersion);
        if (minorVersion != null) {
            this.minorVersionPart = new ODataVersionPart(minorVersion);
            if (incrementalVersion != null) {
                this.incrementalVersionPart = new ODataVersionPart(incrementalVersion);
                setName(String.valueOf(majorVersion + "." + minorVersion + "." + incrementalVersion));
            } else {
                setName(String.valueOf(majorVersion + "." + minorVersion));
            }
        } else {
            setName(String.valueOf(majorVersion));
        }
    }

    /**
     * The name is String.valueOf(double), so 3.0 is named "3.0" with minor 0, and the int cast
     * truncates the major toward zero.
     */
    public ODataVersion(double versionAsDouble) {
        setName(String.valueOf(versionAsDouble));
        int majorVersionPartAsInt = (int) versionAsDouble;
        this.majorVersionPart = new ODataVersionPart((int) versionAsDouble);
        long minorVersionPartAsLong =
			Math.round((versionAsDouble - majorVersionPartAsInt) * DOUBLE_MINOR_PART_RESOLUTION);
        this.minorVersionPart = new ODataVersionPart((int) minorVersionPartAsLong);
    }

    public String getName() {
        return name;
    }

    /**
     * Mapping "0" to an empty name makes toString of a single-part zero version return the empty
     * string.
     */
    private void setName(String name) {
        if ("0".equals(name)) {
            this.name = "";
        } else {
            this.name = name;
        }
    }

	private void init() {
		String[] parts = name.split("\\.");
		if (parts.length > 0) {
			this.majorVersionPart = new ODataVersionPart(parts[0]);
			if (parts.length > 1) {
                this.minorVersionPart = new ODataVersionPart(parts[1]);
                if (parts.length > 2) {
                    this.incrementalVersionPart = new ODataVersionPart(parts[2]);
                }
            }
		}
	}

    /**
     * Each part getter returns 0 for the number, or null for the modifier, when that part is
     * absent.
     */
    public int getMinorVersion() {
        return minorVersionPart == null ? 0 : minorVersionPart.getNumber();
    }

    public String getMinorVersionModifier() {
        return minorVersionPart == null ? null : minorVersionPart.getModifier();
    }

    public int getMinorVersionModifierNumber() {
        return minorVersionPart == null ? 0 : minorVersionPart.getModifierNumber();
    }

    @Override
    public VersionPart getMinorVersionNamePart() {
        return minorVersionPart;
    }

    public int getMajorVersion() {
        return majorVersionPart == null ? 0 : majorVersionPart.getNumber();
    }

    public String getMajorVersionModifier() {
        return majorVersionPart == null ? null : majorVersionPart.getModifier();
    }

    public int getMajorVersionModifierNumber() {
        return majorVersionPart == null ? 0 : majorVersionPart.getModifierNumber();
    }

    @Override
    public VersionPart getMajorVersionNamePart() {
        return majorVersionPart;
    }

    public int getIncrementalVersion() {
        return incrementalVersionPart == null ? 0 : incrementalVersionPart.getNumber();
    }

    public String getIncrementalVersionModifier() {
        return incrementalVersionPart == null ? null : incrementalVersionPart.getModifier();
    }

    public int getIncrementalVersionModifierNumber() {
        return incrementalVersionPart == null ? 0 : incrementalVersionPart.getModifierNumber();
    }

    @Override
    public VersionPart getIncrementalVersionNamePart() {
        return incrementalVersionPart;
    }

	/**
	 * Compares major, then minor, then incremental, going on only while the result is 0. When this
	 * side's part is null, the result is 0 if the other part is null or numbered 0, and -1
	 * otherwise, so a missing part never ranks above. Comparing a version with no minor part
	 * against one whose minor part numbers 3 gives -1. A null minor on this side ends the
	 * comparison, so the other side's incremental part is not consulted.
	 */
	@Override
	public int compareTo(Version versionToCompare) {
		int compare;
        if (getMajorVersionNamePart() == null) {
            compare = compareVersionPartToNull(versionToCompare.getMajorVersionNamePart());
        } else {
            compare = getMajorVersionNamePart().compareTo(versionToCompare.getMajorVersionNamePart());
            if (compare == 0) {
                if (getMinorVersionNamePart() == null) {
                    compare = compareVersionPartToNull(versionToCompare.getMinorVersionNamePart());
                } else {
                    compare = getMinorVersionNamePart().compareTo(versionToCompare.getMinorVersionNamePart());
                    if (compare == 0) {
                        if (getIncrementalVersionNamePart() == null) {
                            compare = compareVersionPartToNull(versionToCompare.getIncrementalVersionNamePart());
                        } else {
                            compare = getIncrementalVersionNamePart().
								compareTo(versionToCompare.getIncrementalVersionNamePart());
                        }
                    }
                }
            }
        }

		return compare;
	}

    private int compareVersionPartToNull(VersionPart versionPartToCompare) {
        return isEqualToNull(versionPartToCompare) ? 0 : -1;
    }

    /**
     * Only the number decides; a part numbered 0 counts as absent whatever its modifier holds.
     */
    private boolean isEqualToNull(VersionPart versionPartToCompare) {
        if (versionPartToCompare == null) {
            return true;
        } else {
            if (versionPartToCompare.getNumber() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a null on either side with the zero rule, so the check is symmetric; two non-null
     * parts fall back to ODataVersionPart.equals.
     */
    private boolean isPartEqual(VersionPart part, VersionPart otherPart) {
        if (part == null) {
            return isEqualToNull(otherPart);
        }
        if (otherPart == null) {
            return isEqualToNull(part);
        }
        return part.equals(otherPart);
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing exact classes means an instance of a subclass is never equal to an
		// ODataVersion.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

        ODataVersion version = (ODataVersion) o;

        // Same missing-part rule as compareTo. A null part on either side matches an absent or
        // zero-numbered part on the other side.
        if (!isPartEqual(majorVersionPart, version.majorVersionPart)) {
            return false;
        }
        if (!isPartEqual(minorVersionPart, version.minorVersionPart)) {
            return false;
        }
        if (!isPartEqual(incrementalVersionPart, version.incrementalVersionPart)) {
            return false;
        }

        return true;
	}

	/**
	 * In step with equals: the name is left out, and an absent or zero-numbered part hashes as 0.
	 */
	@Override
	public int hashCode() {
		// With only a major part whose hash is h, the result is h * 37 * 37, the same as when
		// minor and incremental are present but numbered 0.
		int result = (isEqualToNull(majorVersionPart) ? 0 : majorVersionPart.hashCode());
		result = (HASH_CODE_MULTIPLIER * result) + (isEqualToNull(minorVersionPart) ? 0 : minorVersionPart.hashCode());
		result = (HASH_CODE_MULTIPLIER * result) + (isEqualToNull(incrementalVersionPart) ? 0 : incrementalVersionPart.hashCode());
		return result;
	}

	/**
	 * Parses the string through the name constructor, so the same dot-splitting and "0" rules
	 * apply before comparing.
	 */
	public int compareTo(String versionToCompareAsString) {
        ODataVersion version = new ODataVersion(versionToCompareAsString);
        return compareTo(version);
    }

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Boxed numbers are first turned into strings, so Double 3.7 becomes "3.7" and splits into
	 * major "3" and minor "7", while Integer 0 becomes a version with an empty name. An
	 * ODataVersion argument is returned as the same instance.
	 */
	@Override
	public ODataVersion coerce(Object object) {
		if (object instanceof String) {
			return new ODataVersion((String) object);
		} else if (object instanceof Integer
                      || object instanceof Double
                      || object instanceof Float
                      || object instanceof Long) {
            return new ODataVersion(String.valueOf(object));
        } else if (object instanceof ODataVersion) {
			return (ODataVersion) object;
		} else {
			// Any other type, including null, for which every instanceof test is false, ends here
			// with the object shown in the message.
			throw new RuntimeException("Cannot coerce object " + object + " into " + ODataVersion.class);
		}
	}
}
