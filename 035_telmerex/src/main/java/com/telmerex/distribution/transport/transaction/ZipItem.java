/*
 * Work step item that JAXB writes as a Zip element, holding five package path strings. Only
 * transportPackageSource can be given at construction; the other four paths start null and are set
 * through their setters.
 */
package com.telmerex.distribution.transport.transaction;

import com.telmerex.distribution.WorkStepItem;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * ZipItem.
 *
 *
 */
@XmlRootElement(name="Zip")
public class ZipItem extends WorkStepItem
{

	/**
	 * Written to XML as transportPackage rather than under the field name; likewise the prepare,
	 * commit and rollback fields appear as preparePackage, commitPackage and rollbackPackage.
	 */
	private String transportPackageZip;
	private String transportPackageSource;
	private String transportPackagePrepare;
	private String transportPackageCommit;
	private String transportPackageRollback;

	public ZipItem(String location) {
		// Both constructors pass Prepare as the step name to WorkStepItem.
		super("Prepare");
		this.transportPackageSource = location;
	}

	public ZipItem() {
		super("Prepare");
	}

	@XmlElement(name = "transportPackageSource")
	public String getTransportPackageSource() {
		return transportPackageSource;
	}

	public void setTransportPackageSource(final String transportPackageSource) {
		this.transportPackageSource = transportPackageSource;
	}

	@XmlElement(name = "transportPackage")
	public String getTransportPackageZip() {
		return transportPackageZip;
	}

	public void setTransportPackageZip(final String transportPackageZip) {
		this.transportPackageZip = transportPackageZip;
	}

	@XmlElement(name = "commitPackage")
	public String getTransportPackageCommit() {
		return transportPackageCommit;
	}

	public void setTransportPackageCommit(final String transportPackageCommit) {
		this.transportPackageCommit = transportPackageCommit;
	}

	@XmlElement(name = "rollbackPackage")
	public String getTransportPackageRollback() {
		return transportPackageRollback;
	}

	public void setTransportPackageRollback(final String transportPackageRollback) {
		this.transportPackageRollback = transportPackageRollback;
	}

	@XmlElement(name = "preparePackage")
	public String getTransportPackagePrepare() {
		return transportPackagePrepare;
	}

	public void setTransportPackagePrepare(final String transportPackagePrepare) {
		this.transportPackagePrepare = transportPackagePrepare;
	}

}
