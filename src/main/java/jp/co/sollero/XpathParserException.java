/*
 * Checked exception type with no-argument, message and cause constructors.
 */
package jp.co.sollero;

class XpathParserException extends Exception {
	private static final long serialVersionUID = -5151160159038212584L;

	public XpathParserException() {
		super();
	}

	public XpathParserException(String e) {
		super(e);
	}
	
	public XpathParserException(Throwable e) {
		super(e);
	}

}
