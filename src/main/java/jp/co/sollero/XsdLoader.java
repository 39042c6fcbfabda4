/*
 * SAX entity resolver that answers any system ID ending in "xsd" with the FileSelectCopy.xsd
 * schema from the classpath, instead of reading the named location. For any other ID it returns
 * null, so the parser resolves that entity its default way.
 */
package jp.co.sollero;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XsdLoader implements EntityResolver	{

	@Override
	public InputSource resolveEntity (String publicId, String systemId)
			throws SAXException, IOException {
		if(systemId.endsWith("xsd")) {
			Debug.printf(7, "resolveEntity() publicId : [%s], systemId : [%s]\n\t\t return URL : [%s]\n", publicId, systemId, FileSelectCopy.class.getClassLoader().getResource("resource/FileSelectCopy.xsd"));
			
			InputStream is = FileSelectCopy.class.getClassLoader().getResourceAsStream("resource/FileSelectCopy.xsd");
			Debug.printf(7, "resolveEntity() InputStream is [%s]\n", is == null ? "NULL" : "OK");
			
	    	// If the resource is missing, is is null and the returned InputSource has no byte
	    	// stream.
	    	return new InputSource(is);
		} else {
			return null;
		}
	}

}
