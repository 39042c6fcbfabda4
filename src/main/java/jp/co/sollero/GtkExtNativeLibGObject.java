/*
 * Binds through JNA to the native gobject-2.0 library, giving access to g_object_get, which reads
 * properties of the object at a native pointer.
 */
package jp.co.sollero;

import com.sun.jna.Library;
import com.sun.jna.Native;

/**
 * gobject-2.0のネイティブ関数をJNA経由で呼び出す
 *
 */
public interface GtkExtNativeLibGObject extends Library {
	/**
	 * JNAライブラリの呼び出し
	 */
    GtkExtNativeLibGObject INSTANSE = Native.loadLibrary("gobject-2.0", GtkExtNativeLibGObject.class);
    public void g_object_get(long obj, Object... properties);
}
