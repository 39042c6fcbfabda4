package jp.co.sollero;

class MSWildcardToRegex {

	/**
	 * Translates only * ? . and \; other characters are copied as is. Example: "*.txt" becomes
	 * ".*\.txt". A null argument throws.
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
				regex += ms.charAt(i);
				break;
			}

		}
		return regex;
	}
}
