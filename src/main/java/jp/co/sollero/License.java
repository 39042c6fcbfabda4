/*
 * Serializable record of the license state that LicenseManager writes to and reads from its data
 * file: the write time checked against the file's modification time, the trial start time and the
 * entered key.
 */
package jp.co.sollero;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class License implements Serializable {

	/**
	 * Fixed so that files written earlier still deserialize after compatible changes to the class.
	 */
	private static final long serialVersionUID = 3492424339657900948L;

	private Long  writeTime = null;

	private Long  setupTime = null;

	private String licenseKey = null;

	/**
	 * Starts with zero times and an empty key; a setup time of zero is what LicenseManager reads
	 * as a trial not yet started.
	 */
	public License() {
		this.writeTime  = new Long(0);
		this.setupTime  = new Long(0);
		this.licenseKey = new String("");
	}

	public long getWriteTime() {
		return this.writeTime;
	}

	public void setWriteTime(long writeTime) {
		this.writeTime = new Long(writeTime);
	}

	public long getSetupTime() {
		return this.setupTime;
	}

	/**
	 * Takes the current clock instead of a parameter, so each call restarts the trial period from
	 * now.
	 */
	public void setSetupTime() {
		this.setupTime = new Long( System.currentTimeMillis() );
	}

	public String getLicenseKey() {
		return this.licenseKey;
	}

	public void setLicenseKey(String licenseKey) {
		this.licenseKey = licenseKey;
	}

	private void writeObject( ObjectOutputStream out ) throws IOException {

		out.defaultWriteObject();	/* デフォルトの writeObject() を実行 */
	}

	private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
		in.defaultReadObject();		/* デフォルトの readObject() を実行 */
	}

}
