package com.jaldeza.context.api.resolution;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * One evidence item whose key, value and origin are fixed when it is built.
 */
class ImmutableEvidenceItem implements EvidenceItem {

	private final String key;

	private final Object value;

	private final String origin;

	ImmutableEvidenceItem(String key, Object value, String origin) {
		this.key = key;
		this.value = value;
		this.origin = origin;
	}

	@Override
	public Object getValue() {
		return this.value;
	}

	/**
	 * The value's toString() text, or null when there is no value.
	 */
	@Override
	public String getValueAsString() {
		return this.value == null ? null : this.value.toString();
	}

	@Override
	public String getOrigin() {
		return this.origin;
	}

	@Override
	public String getKey() {
		return this.key;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("key", this.key).append("value", this.value)
				.append("origin", this.origin).toString();
	}

}
