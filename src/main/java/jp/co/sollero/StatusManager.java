/*
 * Holds a single int that says what the application is doing, chosen from the constants below and
 * starting at Initial. Actions read the old value, set their own, and put the old one back when
 * they finish.
 */
package jp.co.sollero;

public class StatusManager {
	public final static int Initial=0;
	public final static int Run=1;
	public final static int Exit=2;
	public final static int Dispose=3;
	public final static int Reload=4;
	public final static int Open=5;
	private int status=Initial;
	
	public int getStatus(){
		return status;
	}
	public void setStatus(final int stat){
		status = stat;
	}

}
