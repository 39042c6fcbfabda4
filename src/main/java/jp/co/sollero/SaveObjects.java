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
public class SaveObjects implements Serializable {
	/**
	 * Changing this makes existing key files unreadable (InvalidClassException).
	 */
	private static final long serialVersionUID = -8167492465715258485L;
	
	/**
	 * Default serialization: field initializers do not run on reading. A field missing from an
	 * older stream comes back null, not false or 0.
	 */
	private DirTree dirTree = null;
	private ExcludeTable excludeTable = null;
	private Boolean upLow = false;
	private String toDir = null;
	private Integer mode = new Integer(0);													//SaveAsonlyTopFile/All
	private Integer overWriteMode = new Integer(0);											//上書き時BackUp or not

	/**
	 * @return FileTree
	 */
	public DirTree getDirTree() {
		return dirTree;
	}

	/**
	 * @param tree
	 */
	public void setDirTree(DirTree tree) {
		this.dirTree = tree;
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
	 * @return toDir
	 */
	public String getToDir() {
		return toDir;
	}

	/**
	 * @param dir
	 */
	public void setToDir(String dir) {
		this.toDir = dir;
	}

	/**
	 * @return mode
	 */
	public Integer getModeForSerialize() {
		return mode;
	}

	/**
	 * @param mode
	 */
	public void setModeForSerialize(Integer mode) {
		this.mode = mode;
	}

	/**
	 * @return mode
	 */
	public Integer getOverWriteModeForSerialize() {
		return overWriteMode;
	}

	/**
	 * @param mode
	 */
	public void setOverWriteModeForSerialize(Integer mode) {
		this.overWriteMode = mode;
	}

    /**
     * Writes exactly the default form; a format change must keep it matched with the read side.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    	out.defaultWriteObject();
    }
    
    public void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	in.defaultReadObject();
    }	
	

}
