/*
 * Holds a publication's URL mapping as final fields, set once by either constructor, either from
 * explicit arguments or by reading each getter of the library's mapping type of the same name;
 * later changes to that source object do not show here.
 */
package com.telmerex.dynamiccontent.publication;

/** Immutable copy of a publication mapping. */
public class PublicationMapping {
	private final int publicationId;
	private final String protocol;
	private final String domain;
	/**
	 * Port is kept as a String, so no numeric parsing or range check happens here.
	 */
	private final String port;
	private final String path;
	private final int pathScanDepth;

	public PublicationMapping(int publicationId, String protocol, String domain, String port, String path,
			int pathScanDepth) {
		this.publicationId = publicationId;
		this.protocol = protocol;
		this.domain = domain;
		this.port = port;
		this.path = path;
		this.pathScanDepth = pathScanDepth;
	}

	/**
	 * A null argument throws NullPointerException at the first getter call.
	 */
	public PublicationMapping(com.jaldeza.web.api.dynamic.mapping.PublicationMapping publicationMapping) {
		this.publicationId = publicationMapping.getPublicationId();
		this.protocol = publicationMapping.getProtocol();
		this.domain = publicationMapping.getDomain();
		this.port = publicationMapping.getPort();
		this.path = publicationMapping.getPath();
		this.pathScanDepth = publicationMapping.getPathScanDepth();
	}

	public int getPublicationId() {
		return publicationId;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getDomain() {
		return domain;
	}

	public String getPort() {
		return port;
	}

	public String getPath() {
		return path;
	}

	public int getPathScanDepth() {
		// Returned exactly as given, with no range check.
		return pathScanDepth;
	}

}
