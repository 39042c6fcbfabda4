/*
 * Records which modifier keys were held during an SWT mouse or selection event and reduces them to
 * a single choice. A caller first passes the event to setKeyStat, which clears and refills the
 * flag array, and then asks whatKeyStat for the result. The flags persist between calls until the
 * next setKeyStat or clearKeyStat.
 */
package jp.co.sollero;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;

public class KeyPressManager {
	
	/**
	 * Indexed by the KeyType constants and sized by KeyType.Length, so each constant has its own
	 * slot.
	 */
	private boolean[] keyStatus = new boolean[KeyType.Length];
	
	public KeyPressManager() {
		clearKeyStat();
	}
	
	public boolean getKeyStat( int keyType ) {
		return keyStatus[keyType];
	}
	
	public void setKeyStat( MouseEvent e ) {
		clearKeyStat();
		if ( (e.stateMask & SWT.CTRL) != 0 ) {
			keyStatus[KeyType.CTRL] = true;
		}
		if ( (e.stateMask & SWT.SHIFT) != 0 ) {
			keyStatus[KeyType.SHIFT] = true;
		}
		// MODIFIER_MASK without CTRL and SHIFT leaves the remaining modifier keys, such as ALT;
		// mouse button bits lie outside the mask, so they do not set OTHER.
		if ( (e.stateMask & SWT.MODIFIER_MASK & ~( SWT.CTRL | SWT.SHIFT)) != 0 ) {
			keyStatus[KeyType.OTHER] = true;
		}
	}
	
	public void setKeyStat( SelectionEvent e ) {
		clearKeyStat();
		if ( (e.stateMask & SWT.CTRL) != 0 ) {
			keyStatus[KeyType.CTRL] = true;
		}
		if ( (e.stateMask & SWT.SHIFT) != 0 ) {
			keyStatus[KeyType.SHIFT] = true;
		}
		// As in the mouse overload, only a modifier other than CTRL or SHIFT sets OTHER; mouse
		// button bits do not.
		if ( (e.stateMask & SWT.MODIFIER_MASK & ~( SWT.CTRL | SWT.SHIFT)) != 0 ) {
			keyStatus[KeyType.OTHER] = true;
		}
	}
	
	public void clearKeyStat() {
		for ( int i = 0; KeyType.Length > i; i++ ) {
			keyStatus[i] = false;
		}
	}

	public int whatKeyStat() {
		
		Debug.printf(2, "KeyPressManager#whatKeyStat OTHER:%s CTRL:%s SHIFT:%s\n",
				keyStatus[KeyType.OTHER] ? "on" : "off",
				keyStatus[KeyType.CTRL]  ? "on" : "off",
				keyStatus[KeyType.SHIFT] ? "on" : "off");
		
		int ret = 0;
		
		// CTRL or SHIFT is returned only when exactly one of them is held and no other modifier
		// is. CTRL with SHIFT, any other modifier, or no modifier at all give 0, which is also the
		// value of KeyType.OTHER.
		if ( ( keyStatus[KeyType.CTRL] && keyStatus[KeyType.SHIFT] )
		        || keyStatus[KeyType.OTHER] ) {
			ret = 0;
		}
		else if (keyStatus[KeyType.CTRL]) {
			ret = KeyType.CTRL;
		}
		else if (keyStatus[KeyType.SHIFT]) {
			ret = KeyType.SHIFT;
		}
		
		return ret;
	}
	
}
