/*
 * Keeps the program's license state in a serialized License object in data/License.dat and answers
 * whether the program is licensed or still within a 30-day trial. openLicense loads the file and
 * rejects it unless the stored write time equals the file's modification time. The three writers
 * (initialFalseLicense, startFalseLicense and licensed) each stamp a minute-truncated time into
 * the object, serialize it, and then set the file's modification time to that same value so the
 * check passes on the next load. The license and lisenseFile fields are shared by all methods, and
 * the query methods read whatever object was last loaded or built.
 */
package jp.co.sollero;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;

public class LicenseManager {

	private License license = null;

	private java.io.File lisenseFile = null;

	private final String License = "LicenseKey";

	private final String TheDay = "20100827" ;

	private final String LicenseFile = "data/License.dat";

	/**
	 * Trial length is 30 days in milliseconds: 30*24*60*60*1000 = 2,592,000,000. That exceeds the
	 * int maximum of 2,147,483,647, so the L on 30 is needed to keep the product in long
	 * arithmetic.
	 */
	private final long OverTimes = 30L * 24 * 60 * 60 * 1000;

	/**
	 * <br>
	 * コンストラクタ<br>
	 */
	public LicenseManager() {

		this.license = new License();
		this.lisenseFile = new File( LicenseFile );
	}

	/**
	 * <br>
	 * 製品ライセンスファイルのオープン<br>
	 * @return
	 */
	public boolean openLicense() {

		boolean ret = false;
		try {
			// Rebuilds the File from the same relative path, which is resolved against the working
			// directory.
			lisenseFile = new java.io.File( LicenseFile );

			ObjectInputStream ois = new ObjectInputStream(
			        new FileInputStream( lisenseFile ) );
			// The field is replaced before the write time check, so after a rejected file the
			// query methods see the rejected object's values.
			license = (License) ois.readObject();
			ois.close();
			// A mismatch is raised as an exception only to reach the catch below that logs the
			// file's modification time; the method then returns false.
			if ( ! checkWriteTime() ) {
				throw new FileSelectCopyException("BadLicenseWriteTime");
			}
			ret = true;
		}
		catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so this catch has to come before
			// the IOException one; a missing file makes the method return false.
			Log.printf(":ERROR:License File not Found %s\n", lisenseFile.getPath() );
		}
		catch (FileSelectCopyException e) {
			Log.printf(":ERROR:License File bad WriteTime %d\n", lisenseFile.lastModified() );
		}
		catch (IOException e) {
			Log.printf(":ERROR:LicenseManager#openLicense!IOException\n");
			Log.printStackTrace(e);
		}
		catch (Exception e) {
			Log.printf(":ERROR:LicenseManager#openLicense!Exception\n");
			Log.printStackTrace(e);
		}

		return ret;
	}

	/**
	 * <br>
	 * 製品ファイルWriteTimeと製品ライセンスWriteTimeが一致するか判断する<br>
	 * @return
	 */
	public boolean checkWriteTime() {

		boolean ret = false;

		Debug.printf(7, "checkWriteTime() %d:%d\n",
			     this.license.getWriteTime(), this.lisenseFile.lastModified() );

		// Requires exact millisecond equality. File.lastModified returns 0 for a missing file, so
		// that case fails unless the stored time is also 0.
		if ( this.license.getWriteTime() == this.lisenseFile.lastModified() ) {
			ret = true;
		}

		return ret;
	}

	/**
	 * <br>
	 * 入力キーが正しい製品コードか判定<br>
	 * @param key
	 * @return
	 */
	public boolean isLicenseKey( String key ) {

		boolean ret = false;

		// Accepts only the exact string formed by joining the License and TheDay constants with
		// '='. A null key gives false because equals is called on the built string.
		String LicenseKey = this.License + "=" + this.TheDay;

		if ( LicenseKey.equals(key) ) {
			ret = true;
		}

		return ret;
	}

	/**
	 * <br>
	 * 製品ライセンスが適正値か判定<br>
	 * @return
	 */
	public boolean isLicensed() {

		boolean ret = false;

		String LicenseKey = this.License + "=" + this.TheDay;

		// Uses the same expected string as isLicenseKey, compared with the key held in the loaded
		// or last stored object.
		if ( null != this.license.getLicenseKey()
			&&		LicenseKey.equals(this.license.getLicenseKey()) ) {
			ret = true;
		}

		return ret;
	}

	/**
	 * <br>
	 * 試用期間の判断<br>
	 * @return
	 */
	public boolean isOverTimes() {

		boolean ret = false;

		// Example: with setupTime 0 (trial never started), any current clock is past 0 +
		// 2,592,000,000, so the result is true. With a setup time one day ago, the result stays
		// false until 29 more days pass.
		if ( System.currentTimeMillis() > this.license.getSetupTime() + this.OverTimes ) {

			ret = true;
		}

		return ret;
	}

	/***
	 * <br>
	 * （試用利用の開始の有無を判定<br>
	 * @return
	 */
	public boolean isStartedFalseLicense() {

		// Relies on the constructor's zero setup time; among the writers here, only
		// startFalseLicense sets it.
		return ( 0 != license.getSetupTime() );
	}

	/**
	 * <br>
	 * LicenseFile に利用開始時間を書き込む<br>
	 */
	public void startFalseLicense() {

		/*
		 * WriteTme を秒以下切り下げでセットする
		 */
		long nowTime = createDateTimeDropSecond();

		// The two stored times differ: the write time is truncated to the minute, while the setup
		// time is the raw clock.
		license.setWriteTime( nowTime );
		license.setSetupTime();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream(lisenseFile));
			oos.writeObject(license);
			oos.flush();
			oos.close();

			// Set after close, because writing the stream would otherwise leave the file's own
			// modification time, not nowTime, for checkWriteTime to compare against.
			lisenseFile.setLastModified( nowTime );
		}
		catch (IOException e) {
			Log.printf(":ERROR:LicenseManager#startFalseLicense!IOException\n");
			Log.printStackTrace(e);
		}
		catch (Exception e) {
			Log.printf(":ERROR:LicenseManager#startFalseLicense!Exception\n");
			Log.printStackTrace(e);
		}
	}

	/**
	 * <br>
	 * 初期試用登録<br>
	 */
	public void initialFalseLicense() {

		/*
		 * WriteTme を秒以下切り下げでセットする
		 */
		long nowTime = createDateTimeDropSecond();
		// Unlike startFalseLicense, this leaves the setup time untouched, so a fresh object keeps
		// 0 and still counts as a trial not yet started.
		license.setWriteTime(nowTime);

		try {
			ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream(lisenseFile));
			oos.writeObject(license);
			oos.flush();
			oos.close();

			lisenseFile.setLastModified( nowTime );
		}
		catch (IOException e) {
			Log.printf(":ERROR:LicenseManager#initialFalseLicense!IOException\n");
			Log.printStackTrace(e);
		}
		catch (Exception e) {
			Log.printf(":ERROR:LicenseManager#initialFalseLicense!Exception\n");
			Log.printStackTrace(e);
		}
	}

	/**
	 * <br>
	 * 製品ライセンス登録<br>
	 * @param key
	 */
	public void licensed( String key ) {

		/*
		 * WriteTme を秒以下切り下げでセットする
		 */
		long nowTime = createDateTimeDropSecond();

		license.setWriteTime( nowTime );
		// The key is stored as given; isLicensed compares it with the expected string later.
		license.setLicenseKey( key );
		try {
			ObjectOutputStream oos = new ObjectOutputStream(
					new FileOutputStream(lisenseFile));
			oos.writeObject(license);
			oos.flush();
			oos.close();

			// Follows the same order as the other writers: the modification time is set only after
			// the stream is closed.
			lisenseFile.setLastModified( nowTime );
		}
		catch (IOException e) {
			Log.printf(":ERROR:LicenseManager#licensed!IOException\n");
			Log.printStackTrace(e);
		}
		catch (Exception e) {
			Log.printf(":ERROR:LicenseManager#licensed!Exception\n");
			Log.printStackTrace(e);
		}
	}

	/**
	 * <br>
	 * 年月日時分のみセットする<br>
	 * @return
	 */
	private long createDateTimeDropSecond() {

		// Example: at 10:15:42.123 the first calendar still holds 42 seconds and 123 ms after set,
		// because set with year through minute does not touch those fields. cal2 is cleared first,
		// so its result is exactly 10:15:00.000 in the default time zone.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE));

		Calendar cal2 = Calendar.getInstance();
		cal2.clear();
		cal2.set(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE));

		// A whole-minute value can be stored exactly as a file modification time even where file
		// times have coarse resolution, which keeps checkWriteTime's exact comparison workable.
		return cal2.getTimeInMillis();
	}

	/**
	 * <br>
	 * 製品ライセンスオブジェクト取得<br>
	 * @return
	 */
	public License getLicense() {
		// Returns the shared object itself, so a caller's changes affect what the next writer
		// stores.
		return this.license;
	}
}
