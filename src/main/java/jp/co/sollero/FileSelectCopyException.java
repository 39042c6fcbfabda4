package jp.co.sollero;

/**
 *  独自例外
 *
 */
public class FileSelectCopyException extends Exception {
	/**
	 * 独自例外のコンストラクタ
	 * @param message 例外識別名
	 */
	public FileSelectCopyException(String message) {
		// The message is an identifier such as "OverWriteNO" or "FatalError", not display text.
		super(message);
	}
	private static final long serialVersionUID = 1L;

}
