/*
 * Tests the copy action in its folder, file and drive modes and in its create and overwrite modes.
 * The source is src/top, and there are two destinations: dest, which is empty, and full, which
 * holds old.txt. Each file made by App.make holds its own relative path, so its contents show
 * which file arrived. Copies are checked after App.run has closed the window.
 */
package jp.co.sollero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CopyTest extends WindowTest {

	/**
	 * A fixed modification time in milliseconds, set on a.txt so that the copy's time can be
	 * compared with it.
	 */
	private static final long Time = 1000000000000L;

	@BeforeEach
	void setUp() throws Exception {
		App.make(dir, "src/top/a.txt", "src/top/sub/b.txt", "src/top/skip.txt", "dest/", "full/old.txt");
		f("src/top/a.txt").setLastModified(Time);
	}

	/** Selects src/top without skip.txt and sets the destination. */
	private void prepare(FileSelectCopy window, String dest) {
		App.check(App.select(window, f("src/top")), true);
		// The table lists a.txt then skip.txt (sub is a folder), so row 1 unchecks skip.txt.
		App.check(window.getTableViewer().getTable().getItem(1), false);
		App.action(window, ToCopyAction.class).toCopyProc(f(dest).getPath());
	}

	@Test
	void folderModeCopiesTheSelectionUnderEachTopsNameKeepingTimes() throws Throwable {
		App.run(window -> {
			prepare(window, "dest");
			App.action(window, DoCopyAction.class).run();
			assertEquals(App.message(window, 5), App.status(window));
		});
		assertEquals("src/top/sub/b.txt", Files.readString(dir.resolve("dest/top/sub/b.txt")));
		assertEquals(Time, f("dest/top/a.txt").lastModified());
		assertFalse(f("dest/top/skip.txt").exists());
	}

	@Test
	void fileAndDriveModesPlaceTheTopsContents() throws Throwable {
		App.run(window -> {
			prepare(window, "dest");
			App.action(window, FileModeAction.class).run();
			App.action(window, DoCopyAction.class).run();
			App.action(window, ToCopyAction.class).toCopyProc(f("full").getPath());
			App.action(window, DriveModeAction.class).run();
			// The destination full already holds old.txt, so the copy asks first, and Yes lets it
			// go on.
			App.answer("Yes");
			App.action(window, DoCopyAction.class).run();
		});
		// file mode merges every selected folder's files into the destination itself
		assertTrue(f("dest/a.txt").exists() && f("dest/b.txt").exists());
		assertFalse(f("dest/top").exists() || f("dest/sub").exists());
		// Drive mode places the top under the source parent's path. For a parent /tmp/w/src this
		// is one folder named tmp\w\src: the leading slash is dropped and the slashes become
		// backslashes.
		String parent = f("src").getPath().substring(1).replace('/', '\\');
		assertTrue(new File(f("full/" + parent), "top/sub/b.txt").exists());
	}

	@Test
	void aMissingDestinationIsCreatedOnlyInCreateMode() throws Throwable {
		App.run(window -> {
			prepare(window, "dest");
			// dest is still empty at this point, so delete removes it.
			f("dest").delete();
			App.action(window, OverWriteModeAction.class).run();
			App.action(window, DoCopyAction.class).run();
			assertEquals(App.message(window, 16), App.status(window));
			assertFalse(f("dest").exists());

			App.action(window, CreateModeAction.class).run();
			App.action(window, DoCopyAction.class).run();
			assertTrue(f("dest/top/a.txt").exists());
		});
	}

	@Test
	void aNonEmptyDestinationAndExistingFilesAskUnlessOverwriting() throws Throwable {
		App.run(window -> {
			prepare(window, "full");
			// This No answers the question about the non-empty destination, so nothing is copied.
			App.answer("No");
			App.action(window, DoCopyAction.class).run();
			assertEquals(App.message(window, 17), App.status(window));
			assertFalse(f("full/top").exists());

			App.answer("Yes");
			App.action(window, DoCopyAction.class).run();
			Files.writeString(dir.resolve("src/top/a.txt"), "changed");
			// Two questions now come in turn: Yes for the non-empty destination, then No for the
			// existing a.txt, which keeps its old content.
			App.answer("Yes");
			App.answer("No");
			App.action(window, DoCopyAction.class).run();
			assertEquals(App.message(window, 17), App.status(window));
			assertEquals("src/top/a.txt", Files.readString(dir.resolve("full/top/a.txt")));
			assertFalse(App.pending());

			App.action(window, OverWriteModeAction.class).run();
			App.action(window, DoCopyAction.class).run();
			assertEquals("changed", Files.readString(dir.resolve("full/top/a.txt")));
		});
	}

	@Test
	void nothingSelectedNoDestinationAndMissingOrUncopiedEntriesAreReported() throws Throwable {
		App.run(window -> {
			App.action(window, DoCopyAction.class).run();
			assertEquals(App.message(window, 14), App.status(window));
			App.check(App.select(window, f("src/top")), true);
			App.action(window, DoCopyAction.class).run();
			assertEquals(App.message(window, 15), App.status(window));

			// skip.txt is still selected but gone from disk. The status shows message 41, yet
			// a.txt is still copied.
			f("src/top/skip.txt").delete();
			App.action(window, ToCopyAction.class).toCopyProc(f("dest").getPath());
			App.action(window, DoCopyAction.class).run();
			assertEquals(App.message(window, 41), App.status(window));
			assertTrue(f("dest/top/a.txt").exists());

			// a folder in the file's place: the copied data can't take its name
			f("dest/top/a.txt").delete();
			App.make(dir, "dest/top/a.txt/in.txt");
			App.action(window, OverWriteModeAction.class).run();
			App.action(window, DoCopyAction.class).run();
			assertEquals(App.message(window, 41), App.status(window));
			// dest/top now holds only the folder a.txt and sub, because the file could not take
			// the folder's place.
			assertEquals(2, f("dest/top").list().length);
		});
	}
}
