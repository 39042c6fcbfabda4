/*
 * A Serializable holder for just the exclude table and the upLow flag, read and written with
 * default Java serialization. The fixed serialVersionUID keeps streams written earlier readable as
 * long as the fields stay compatible.
 */
package jp.co.sollero;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 保存するオブジェクトの管理代行。
 * クラス自体の構造を変えるなら、それに関する Util のコールを挟んで、SaveObject の
 * scheme が変わったこと事態を FileSelectCopy に認知させる仕組みが必要。。。
 */
class SaveObjectsExcludeDefault implements Serializable {
	private static final long serialVersionUID = -305237978841463238L;

	private ExcludeTable excludeTable = null;
	/**
	 * False only for newly constructed objects; on deserialization the value from the stream takes
	 * its place.
	 */
	private Boolean upLow = false;

	/**
	 * コンストラクタ
	 */
	public SaveObjectsExcludeDefault() {
		super();
	}

	/**
	 * @return exclude table
	 */
	public ExcludeTable getExcludeTable() {
		return excludeTable;
	}

	/**
	 * @param table
	 */
	public void setExcludeTable(ExcludeTable table) {
		this.excludeTable = table;
	}

	/**
	 * @return upLow
	 */
	public Boolean getUpLow() {
		return upLow;
	}

	/**
	 * @param upLow
	 */
	public void setUpLow(Boolean upLow) {
		this.upLow = upLow;
	}

    /**
     * A private serialization hook that only calls defaultWriteObject, so the written form is the
     * same as having no hook.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    	out.defaultWriteObject();
    }
    
    public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	in.defaultReadObject();
    }	
	

}
