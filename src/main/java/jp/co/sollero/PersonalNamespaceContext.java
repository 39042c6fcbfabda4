package jp.co.sollero;

import java.util.Iterator;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * XPath namespace context for resource/FileSelectCopy.xml: the prefix tns is the document's
 * namespace, and any other prefix has none.
 */
class PersonalNamespaceContext implements NamespaceContext {

	private static final String Namespace = "urn:jp.co.sollero:FileSelectCopy";

	public String getNamespaceURI(String prefix) {
		if ("tns".equals(prefix)) {
			return Namespace;
		}
		return XMLConstants.NULL_NS_URI;
	}

	public String getPrefix(String namespaceURI) {
		return null;
	}

	public Iterator<String> getPrefixes(String namespaceURI) {
		return null;
	}
}
