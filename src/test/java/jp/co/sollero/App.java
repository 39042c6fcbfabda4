package jp.co.sollero;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Test helper. Starts the program through FileSelectCopy.main in the test working folder (see the
 * pom), runs a test body inside its event loop once appMain has finished, and answers the JFace
 * dialogs that open meanwhile, as a user would.
 */
class App {

	interface Body {
		void run(FileSelectCopy window) throws Exception;
	}

	private static final Deque<Consumer<Shell>> answers = new ArrayDeque<>();
	private static final Map<Shell, Boolean> answered = new IdentityHashMap<>();
	private static Throwable failure;
	private static boolean ran;

	/** A fresh working folder: no licence, no default exclude words, no log. */
	static void clean() throws IOException {
		for (String name : new String[] {"data", "logs", "DefaultExcludeItems.eis"}) {
			delete(new File(name).toPath());
		}
		answers.clear();
	}

	/** The installation's trial registration, as the README gives it. */
	static void register() {
		new File("data").mkdirs();
		new LicenseManager().initialFalseLicense();
	}

	static void delete(Path path) throws IOException {
		if (Files.exists(path)) {
			try (Stream<Path> all = Files.walk(path)) {
				all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	/** Runs main with the arguments and the body once the window has started; closes it after. */
	static void run(Body body, String... args) throws Throwable {
		ran = false;
		Display display = Display.getDefault();
		poll(display, () -> {
			FileSelectCopy window = window(display);
			if (window == null || !window.getToolBarManager().getControl().isListening(SWT.MouseHover)
					|| window.getTreeViewer().getTree().getItemCount() == 0) {
				return false;
			}
			ran = true;
			try {
				body.run(window);
			} catch (Throwable t) {
				failure = failure == null ? t : failure;
			} finally {
				window.close();
			}
			return true;
		});
		main(args);
		if (!ran) {
			throw new AssertionError("the window closed before it started");
		}
	}

	/** Runs main alone, answering dialogs only; a failed answer closes its dialog. */
	static void main(String... args) throws Throwable {
		Display display = Display.getDefault();
		failure = null;
		answered.clear();
		poll(display, () -> {
			for (Shell shell : display.getShells()) {
				if (!shell.isDisposed() && shell.isVisible() && shell.getData() instanceof Window
						&& !(shell.getData() instanceof FileSelectCopy) && !answered.containsKey(shell)
						&& !answers.isEmpty()) {
					answered.put(shell, true);
					try {
						answers.poll().accept(shell);
					} catch (Throwable t) {
						failure = failure == null ? t : failure;
						shell.dispose();
					}
				}
			}
			return false;
		});
		FileSelectCopy.main(args);
		if (failure != null) {
			throw failure;
		}
	}

	private static void poll(Display display, BooleanSupplier done) {
		display.timerExec(20, new Runnable() {
			public void run() {
				if (!display.isDisposed() && !done.getAsBoolean()) {
					display.timerExec(20, this);
				}
			}
		});
	}

	static FileSelectCopy window(Display display) {
		for (Shell shell : display.getShells()) {
			if (!shell.isDisposed() && shell.getData() instanceof FileSelectCopy) {
				return (FileSelectCopy)shell.getData();
			}
		}
		return null;
	}

	/** Queues an answer to the next dialog that opens. */
	static void answer(Consumer<Shell> answer) {
		answers.add(answer);
	}

	/** Whether a queued answer still waits for its dialog. */
	static boolean pending() {
		return !answers.isEmpty();
	}

	/** Queues a press of the button with this text in the next dialog that opens. */
	static void answer(String button) {
		answer(shell -> press(shell, button));
	}

	/** Queues typing into the next dialog's text field, then a press of the button. */
	static void answer(String text, String button) {
		answer(shell -> {
			find(shell, Text.class).setText(text);
			press(shell, button);
		});
	}

	static void press(Shell shell, String button) {
		for (Button b : all(shell, Button.class)) {
			if (b.getText().equals(button)) {
				b.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
		throw new AssertionError("no button " + button + " in " + shell.getText());
	}

	/** The window's action of this class, as its menus hold it. */
	static <T extends IAction> T action(FileSelectCopy window, Class<T> type) {
		for (IContributionItem menu : window.getMenuBarManager().getItems()) {
			for (IContributionItem item : ((MenuManager)menu).getItems()) {
				if (item instanceof ActionContributionItem
						&& type.isInstance(((ActionContributionItem)item).getAction())) {
					return type.cast(((ActionContributionItem)item).getAction());
				}
			}
		}
		throw new AssertionError("no action " + type);
	}

	/** Selects the file in the tree as a user does, expanding the tree to it; returns its row. */
	static TreeItem select(FileSelectCopy window, File file) {
		window.getTreeViewer().setSelection(new StructuredSelection(file), true);
		return window.getTreeViewer().getTree().getSelection()[0];
	}

	/** A click on a tree or table row's check box, sent as the tree or table sends it. */
	static void check(Item item, boolean checked) {
		check(item, checked, 0);
	}

	/** The same click, with these modifier and button bits in the event's state mask. */
	static void check(Item item, boolean checked, int stateMask) {
		Control parent;
		if (item instanceof TreeItem) {
			((TreeItem)item).setChecked(checked);
			parent = ((TreeItem)item).getParent();
		} else {
			((TableItem)item).setChecked(checked);
			parent = ((TableItem)item).getParent();
		}
		Event event = new Event();
		event.item = item;
		event.detail = SWT.CHECK;
		event.stateMask = stateMask;
		parent.notifyListeners(SWT.Selection, event);
	}

	/** A click on a tree row's check box with Ctrl or Shift held, which GTK leaves to the mouse. */
	static void click(FileSelectCopy window, TreeItem item, int stateMask) {
		Rectangle bounds = item.getBounds();
		for (int type : new int[] {SWT.MouseDown, SWT.MouseUp}) {
			Event event = new Event();
			event.button = 1;
			event.stateMask = stateMask;
			event.x = bounds.x - window.indicator_spacing - window.indicator_size / 2;
			event.y = bounds.y + bounds.height / 2;
			item.getParent().notifyListeners(type, event);
		}
	}

	/** Makes the files, each holding its own path, and the folders that end in a slash. */
	static void make(Path dir, String... names) throws IOException {
		for (String name : names) {
			Path path = dir.resolve(name);
			if (name.endsWith("/")) {
				Files.createDirectories(path);
			} else {
				Files.createDirectories(path.getParent());
				Files.writeString(path, name);
			}
		}
	}

	/** The status line's message. */
	static String status(FileSelectCopy window) {
		return find(window.getShell(), CLabel.class).getText();
	}

	static String message(FileSelectCopy window, int id) {
		return window.getXpathParser().getStatusMessage(id);
	}

	static <T> T find(Composite parent, Class<T> type) {
		return all(parent, type).stream().findFirst().orElseThrow();
	}

	static <T> java.util.List<T> all(Composite parent, Class<T> type) {
		java.util.List<T> found = new java.util.ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(all((Composite)child, type));
			}
		}
		return found;
	}
}
