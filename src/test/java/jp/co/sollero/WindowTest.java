package jp.co.sollero;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Base of the window tests: a fresh working folder holding a trial registration, and a temporary
 * folder for the files that a test makes.
 */
abstract class WindowTest {

	@TempDir
	Path dir;

	@BeforeEach
	void registerTrial() throws Exception {
		App.clean();
		App.register();
	}

	File f(String name) {
		return dir.resolve(name).toFile();
	}
}
