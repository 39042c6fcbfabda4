package jp.co.sollero;

class MSWildcardToRegex {

	/**
	 * Translates * ? . and \, and escapes the other regex metacharacters; the rest are copied as
	 * is. Example: "*.txt" becomes ".*\.txt", "a(1)" becomes "a\(1\)". A null argument throws.
	 */
	public static String conv(String ms) {

		String regex = "";

		for ( int i=0; ms.length()>i; i++ ) {
			switch ( ms.charAt(i) ) {

			case '*':
				regex += ".*";
				break;

			case '?':
				regex += ".";
				break;

			case '.':
				regex += "\\.";
				break;

			case '\\':
				regex += "\\\\";
				break;

			default:
				if ( "[](){}+^$|".indexOf(ms.charAt(i)) >= 0 ) {
					regex += "\\";
				}
				regex += ms.charAt(i);
				break;
			}

		}
		return regex;
	}
}
