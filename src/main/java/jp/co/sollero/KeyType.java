/*
 * Index constants for KeyPressManager's modifier flag array; Length is the array size.
 */
package jp.co.sollero;

class KeyType {

	static final int OTHER = 0;

	static final int CTRL  = 1;

	static final int SHIFT = 2;

	static final int Length = 3;

}
