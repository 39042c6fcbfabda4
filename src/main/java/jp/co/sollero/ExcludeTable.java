/*
 * Keeps the exclusion rules in a TreeMap keyed by the user's wildcard text, so every key listing
 * comes back sorted. Each key maps to an ExcludeData that holds its use flag, its type and the
 * regex MSWildcardToRegex builds from the key. Most lookups assume the key exists and throw
 * NullPointerException when it doesn't. clone shares the entry objects with the source while
 * deepClone builds new ones, which decides whether edits made in a copy reach the original.
 * Serialization writes only the map.
 */
package jp.co.sollero;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

class ExcludeTable implements Cloneable, Serializable {
	private static final long serialVersionUID = 3802521265454767374L;
	private TreeMap<String, ExcludeData> tbl = null;
	
	public ExcludeTable() {
		this.tbl = new TreeMap<String, ExcludeData>();
	}
	/**
	 * 全データを消去する。
	 */
	public void claerAll() {
		this.tbl.clear();
	}
	/**
	 * 渡されたExcludeTableと中身を同じにする。
	 * @param exclude
	 */
	@SuppressWarnings("unchecked")
	public void reload(ExcludeTable exclude) {
		this.tbl.clear();
		// TreeMap.clone copies only the map structure, so afterwards both tables hold the same
		// ExcludeData objects.
		this.tbl = (TreeMap<String,ExcludeData>)exclude.tbl.clone();
	}
	/**
	 * テーブルに新規に追加する。
	 * @param str	パス名
	 * @param bit	true :使用する。
	 * 				false:使用しない。
	 */
	public void add(String str, Boolean bit) {
		if (this.tbl.containsKey(str)) {
			// 既に含まれているデータを登録しようとした時は、何もせずに抜ける。
			return;
		}
		// The regex is derived from the key only when an entry is created; renaming through
		// update(old, new) derives it again.
		String regexStr = MSWildcardToRegex.conv(str);
		
		ExcludeData data = new ExcludeData();
		data.setData(bit, regexStr);
		this.tbl.put(str, data);
	}
	/**
	 * テーブルに新規に追加する。
	 * 変更時間は新規に現在時刻をセットする。
	 * @param key	
	 * @param inData
	 */
	public void add(String key, ExcludeData inData) {
		if (this.tbl.containsKey(key)) {
			// 既に含まれているデータを登録しようとした時は、何もせずに抜ける。
			return;
		}
		// Stamping the insertion time makes the entry count as changed for
		// getCheckedAndLargeModifyTimeElement with any earlier base time.
		inData.setModifyTime(System.currentTimeMillis());
		this.tbl.put(key, inData);
	}
	/**
	 * テーブルに新規に追加する。
	 * 変更時間はそのまま。
	 * @param key	
	 * @param inData
	 */
	public void addKeepOnModifyTime(String key, ExcludeData inData) {
		if (this.tbl.containsKey(key)) {
			// 既に含まれているデータを登録しようとした時は、何もせずに抜ける。
			return;
		}
		// The entry keeps its own time; an entry whose time is 0 stays older than any later base
		// time and is left out of time-filtered listings.
		this.tbl.put(key, inData);
	}
	/**
	 * データを更新する。
	 * @param str	パス名
	 * @param bit	true :チェックを入れる。
	 * 				false:チェックを外す。
	 * @param type	データ種別
	 */
	public void update(String str, Boolean bit, Integer type) {
		if (!this.tbl.containsKey(str)) {
			// データが存在しないときは、追加せず抜ける。
			return;
		}
		
		// setData stamps the modify time, so the entry counts as changed even when the new values
		// equal the old ones.
		this.tbl.get(str).setData(bit, type);
	}
	/**
	 * 指定されたキー名を新しいものに変更する。
	 * 指定されたものが無い場合は、初期値で新しいキーを追加する。
	 * @param oldStr
	 * @param newStr
	 */
	public void update(String oldStr, String newStr) {
		// Defaults used when oldStr is absent: unchecked, file type.
		Boolean use = false;
		Integer type = EnumCheckType.File;
		
		if (this.tbl.containsKey(oldStr)) {
		   use  = tbl.get(oldStr).getUse();
		   type = tbl.get(oldStr).getType();
		   tbl.remove(oldStr);
		}
		
		String regexStr = MSWildcardToRegex.conv(newStr);
		ExcludeData data = new ExcludeData();
		data.setData(use, regexStr, type);
		// The renamed entry is a new ExcludeData, so its modify time is now and it counts as
		// changed.
		tbl.put(newStr, data);
	}
	/**
	 * テーブルから削除する。
	 * @param str	パス名
	 */
	public void rm(String str) {
		if (!this.tbl.containsKey(str)) {
			// データが存在しないときは、何もせず抜ける。
			return;
		}
		this.tbl.remove(str);
	}
	/**
	 * 指定したデータにチェックが入っているか調べる。
	 * @param str
	 * @return	true：チェック済
	 * 			false：未チェック
	 */
	public boolean isChecked(String str) {
		// The use flag is auto-unboxed; an absent key throws NullPointerException.
		return this.tbl.get(str).getUse();
	}
	/**
	 * データがディレクトリに対するかを判定する。
	 * @param str
	 * @return
	 */
	public boolean isDirectory(String str) {
		// Type codes come from EnumCheckType; Both counts for directories and for files.
		int type = this.tbl.get(str).getType().intValue();
		
		// 1:ディレクトリのみ、2:ファイルとディレクトリ
		if (   (type == EnumCheckType.Directory)
			|| (type == EnumCheckType.Both) ) {
			return true;
		}
		return false;
	}
	/**
	 * データがファイルに対するかを判定する。
	 * @param str
	 * @return
	 */
	public boolean isFile(String str) {
		int type = this.tbl.get(str).getType().intValue();
		
		// 0:ファイルのみ、2:ファイルとディレクトリ
		if (   (type == EnumCheckType.File)
			|| (type == EnumCheckType.Both) ) {
			return true;
		}
		return false;
	}
	/**
	 * 正規表現文字列を取得する。
	 * @param str
	 * @return
	 */
	public String getRegexStr(String str) {
		return this.tbl.get(str).getRegexStr();
	}
	
	public boolean contains(String str) {
		return this.tbl.containsKey(str);
	}
	
	public ExcludeData get(String str) {
		return this.tbl.get(str);
	}
	public int length() {
		return this.tbl.size();
	}
	/**
	 * テーブルの一覧を最初の取得順とは違い、
	 * key順にして配列化して返す。
	 * @return
	 */
	public String[] getElement() {
		Set<String> set   = this.tbl.keySet();
		String[] str = null;
		
		if (set.isEmpty()) {
			// Both branches return a sorted array; an empty table gives an empty array, not null.
			str = set.toArray(new String[0]);
		}
		else {
			str = set.toArray(new String[set.size()]);
		}
		return str;
	}
	/**
	 * チェックオンされているもだけの配列を返す。
	 * key順にして配列化して返す。
	 * @return
	 */
	public String[] getCheckedElement() {
		ArrayList<String> alist = new ArrayList<String>();
		Set<String> set = this.tbl.keySet();
		Iterator<String> ii = set.iterator();
		String str;
		
		while (ii.hasNext()) {
			str = ii.next();
			if (this.tbl.get(str).getUse()) {
				alist.add(str);
			}
		}

		String[] str2 = null;
		if (alist.isEmpty()) {
			str2 = alist.toArray(new String[0]);
		}
		else {
			str2 = alist.toArray(new String[alist.size()]);
		}
		
		return str2;
	}
	/**
	 * チェックオンされ、かつ指定時刻より後の値である
	 * もだけの配列を返す。
	 * key順にして配列化して返す。
	 * @param time
	 * @return
	 */
	public String[] getCheckedAndLargeModifyTimeElement(long time) {
		ArrayList<String> alist = new ArrayList<String>();
		Set<String> set = this.tbl.keySet();
		Iterator<String> ii = set.iterator();
		String str;
		
		while (ii.hasNext()) {
			str = ii.next();
			// The comparison is strictly greater, so an entry stamped at exactly the base time is
			// left out.
			if (   (this.tbl.get(str).getUse())
				&& (this.tbl.get(str).getModifyTime() > time) ) {
				alist.add(str);
			}
		}

		String[] str2 = null;
		if (alist.isEmpty()) {
			str2 = alist.toArray(new String[0]);
		}
		else {
			str2 = alist.toArray(new String[alist.size()]);
		}
		
		return str2;
	}
	/**
	 * clone()メソッドは、テーブルをシャローコピーしたオブジェクトをコンストラクタを
	 * 通さず生成し、返す。
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@SuppressWarnings("unchecked")
	public ExcludeTable clone() {
		try {
			// Copying the map separately gives the clone its own map: adding or removing keys in
			// one table leaves the other alone, but the ExcludeData values are still shared.
			TreeMap<String, ExcludeData> tmp = (TreeMap<String, ExcludeData>)this.tbl.clone();
			ExcludeTable cp = (ExcludeTable)super.clone();
			cp.tbl = tmp;
			return cp;
		}
		catch (CloneNotSupportedException e) {
			return null;
		}
	}
	/**
	 * ExcludeData をデフォルトの値からディーブコピーしたオブジェクトを返す。
	 * @return
	 */
	public ExcludeTable deepClone() {
		try {
			TreeMap<String, ExcludeData> tmp = new TreeMap<String, ExcludeData>();
			String[] keys = getElement();
			if (keys == null) {
				return null;
			}
			// Each entry is rebuilt through setDataDeep, so the copy's entries carry new modify
			// times rather than the source's.
			for (int i=0; length()>i; i++) {
				ExcludeData fromData = this.get(keys[i]);
				ExcludeData toData   = new ExcludeData();
				toData.setDataDeep(fromData.getUse(), fromData.getRegexStr(), fromData.getType());
				tmp.put(keys[i], toData);
			}
			ExcludeTable cp = new ExcludeTable();
			cp.tbl = tmp;
			return cp;
		}
		catch (Exception e) {
			// Any exception, such as a null field in an entry, makes the method return null
			// instead of throwing.
			return null;
		}
	}

	/**
	 * 各種データセットをクリアする。
	 */
	public void dispose() {
		this.tbl.clear();
		// After dispose the map is null, so any later call on this table throws
		// NullPointerException.
		this.tbl = null;
	}
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Only the map is written, and readObject reads it back the same way in a single step.
		out.writeObject(this.tbl);
	}
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.tbl = (TreeMap<String, ExcludeData>)in.readObject();
	}
}
