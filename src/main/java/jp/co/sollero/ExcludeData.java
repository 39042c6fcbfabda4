/*
 * Holds one exclusion entry: whether it is in use, its regular expression and its integer type,
 * plus a modify time that every setter stamps with the current time. The time field is transient,
 * so it is not serialized and a deserialized entry has 0. A clone keeps the original's time.
 * ExcludeTable compares this time with a base time to find the entries changed since then.
 */
package jp.co.sollero;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class ExcludeData implements Cloneable, Serializable {
	private static final long serialVersionUID = 3053011266861149893L;
	private Boolean use = null;
	private String regexStr = null;
	private Integer type = null;
	/**
	 * Milliseconds of the last change; left out of serialization.
	 */
	private transient long modifyTime = 0;
	
	/**
	 * コンストラクタ
	 */
	public ExcludeData() {
		this.use = new Boolean(false);
		this.regexStr = new String();
		this.type = new Integer(0);
		this.modifyTime = System.currentTimeMillis();
	}
	public Boolean getUse() {
		return use;
	}
	public void setUse(Boolean use) {
		this.use = use;
		modifyTime = System.currentTimeMillis();
	}
	public String getRegexStr() {
		return regexStr;
	}
	public void setRegexStr(String regexStr) {
		this.regexStr = regexStr;
		modifyTime = System.currentTimeMillis();
	}
	public void setData(Boolean use, String regexStr) {
		this.setUse(use);
		this.setRegexStr(regexStr);
		modifyTime = System.currentTimeMillis();
	}
	public void setData(Boolean use, Integer type) {
		this.setUse(use);
		this.setType(type);
		modifyTime = System.currentTimeMillis();
	}
	public void setData(Boolean use, String regexStr, Integer type) {
		this.setUse(use);
		this.setRegexStr(regexStr);
		this.setType(type);
		modifyTime = System.currentTimeMillis();
	}
	/**
	 * 渡された値をディープコピーしてセットする。
	 * @param use
	 * @param regexStr
	 * @param type
	 */
	public void setDataDeep(Boolean use, String regexStr, Integer type) {
		// Builds new wrapper and string objects, so the entry shares no instance with its
		// arguments; a null argument throws NullPointerException here.
		this.setUse(new Boolean(use.booleanValue()));
		this.setRegexStr(new String(regexStr));
		this.setType( new Integer(type.intValue()));
	}
	
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
		modifyTime = System.currentTimeMillis();
	}
	/**
	 * clone()メソッドは、シャローコピーされたオブジェクトをコンストラクタを
	 * 通さず生成し、返す。
	 * (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	public ExcludeData clone() {
		try {
			// Shallow copy: the Boolean, String and Integer references are shared (those types are
			// immutable), and modifyTime is copied unchanged.
			ExcludeData cp = (ExcludeData)super.clone();
			return cp;
		}
		catch (CloneNotSupportedException e) {
			return null;
		}
	}
	public long getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(long time) {
		this.modifyTime = time;
	}
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
		
	}
}
