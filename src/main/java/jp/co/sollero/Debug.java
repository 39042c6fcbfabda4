package jp.co.sollero;

/**
 * デバッグ出力.
 * A line is printed to standard output only while debug is on and its level is at most the set
 * level, so level 7 prints levels 0 to 7.
 */
class Debug {

	private static boolean debug = false;

	private static Integer level = 0;

	public static void setDebug(boolean on) {
		debug = on;
	}

	public static boolean getDebug() {
		return debug;
	}

	public static void setLevel(Integer lv) {
		level = lv;
	}

	public static void printf(int lv, String format, Object... args) {
		if (debug && lv <= level) {
			System.out.printf(format, args);
		}
	}
}
