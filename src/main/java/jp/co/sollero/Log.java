package jp.co.sollero;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * アプリケーションログ.
 * Every entry is prefixed with the time. Calls before open and after close write nothing, and the
 * methods are synchronized because long runs log from their own threads.
 */
class Log {

	private static PrintWriter out = null;

	/**
	 * Opens the log file for appending, creating its folder when it does not exist yet. A file
	 * that cannot be opened leaves the log closed.
	 */
	public static synchronized void open(File file) {
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new PrintWriter(new FileWriter(file, true), true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized void printf(String format, Object... args) {
		if (out != null) {
			out.print(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss ").format(new Date()));
			out.printf(format, args);
		}
	}

	public static synchronized void printStackTrace(Exception e) {
		if (out != null) {
			e.printStackTrace(out);
		}
	}

	public static synchronized void close() {
		if (out != null) {
			out.close();
			out = null;
		}
	}
}
