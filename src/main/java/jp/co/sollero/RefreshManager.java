package jp.co.sollero;

/**
 * Both refresh flags start true. clearTreeRefresh/clearTableRefresh skip one pass, and refreshed()
 * re-arms both.
 */
public class RefreshManager {
	private boolean treeRefresh = true;
	private boolean tableRefresh = true;
	
	/**
	 * ツリーリフレッシュ要求の有無判定
	 * @return true refresh, false nothing
	 */
	public boolean isTreeRefresh(){
		return treeRefresh;
	}
	/**
	 * ツリーリフレッシュ要求を解除
	 */
	public void clearTreeRefresh(){
		treeRefresh = false;
	}
	/**
	 * テーブルリフレッシュ要求の有無判定
	 * @return true refresh, false nothing
	 */
	public boolean isTableRefresh(){
		return tableRefresh;
	}
	/**
	 * テーブルリフレッシュ要求を解除
	 * 
	 */
	public void clearTableRefresh(){
		tableRefresh=false;
		Debug.printf(7, "RefreshManager.clearTableRefresh()\n");
	}
	/**
	 * リフレッシュ完了後、ツリーとテーブルのリフレッシュ要求を元に戻す
	 * 
	 */
	public void refreshed(){
		treeRefresh = true;
		tableRefresh = true;		
	}
}
