/*
 * SAX error handler that logs each problem with its line number and message. Warnings are only
 * logged, while errors and fatal errors are rethrown so that parsing stops with that exception.
 */
package jp.co.sollero;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * ErrorHandler for parser
 */
class MyHandler implements ErrorHandler {

	@Override
	public void warning(SAXParseException e) {

		Log.printf("Warnning: %d at Line\n", e.getLineNumber() );
		Log.printf("%s\n",e.getMessage());
	}

	@Override
	public void error(SAXParseException e)
			throws SAXParseException {

		Log.printf("Error: %d at Line\n", e.getLineNumber() );
		Log.printf("%s\n",e.getMessage());

		throw e;
	}

	@Override
	public void fatalError(SAXParseException e)
			throws SAXParseException {

		Log.printf("Fatal: %d at Line\n", e.getLineNumber() );
		Log.printf("%s\n",e.getMessage());

		throw e;
	}

}
