/*
 * Main window of a file-copy selection tool: a checkbox tree of folders sits beside a checkbox
 * table that lists the selected folder's contents, and the window keeps the checked set, the
 * exclusion list, the destination and the copy and overwrite modes. Each of these six settings has
 * its own modification timestamp. main builds the window, loads the default exclusion file, opens
 * the shell, runs appMain (license check, first disk scan, GTK indicator measurement), then pumps
 * the SWT loop and calls appLoop after each pass. Slow work such as scanning, expanding, filling
 * the table and refreshing goes through run() with long-running helper objects that receive this
 * window. When any timestamp is nonzero, closing the shell first asks whether to save, then reset
 * clears the tree and the settings.
 */
package jp.co.sollero;

import java.awt.SplashScreen;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.Timer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * <p>プログラムのメイン・ウインドウ・クラスです.<br></p>
 *
 */

public class FileSelectCopy extends ApplicationWindow  {

	private Composite composite = null;
	private SashForm composite1 = null;
	private MyCheckboxTreeViewer treeView = null;
	private CheckboxTableViewer tableView = null;
	private XpathParser xpathParser = null; 
	private CreateNewFileAction createNewFileAction = null;
	private OpenAction openAction = null;
	private CloseToFileAction closeToFileAction = null;
	private ExitAction exitAction = null;
	private ToCopyAction toCopyAction = null;
	private ExcludeWordsAction excludeAction = null;
	private DirModeAction dirModeAction = null;
	private FileModeAction fileModeAction = null;
	private DriveModeAction driveModeAction = null;
	private CreateModeAction createModeAction = null;
	private OverWriteModeAction overWriteModeAction = null;
	private SaveToFileAction saveToFileAction = null;
	private SaveToFileByNameAction saveToFileByNameAction = null;
	private DoCopyAction doCopyAction = null;
	private ClearAction clearAction = null;
	private ReloadAction reloadAction = null;
	private AboutThisAction aboutThisAction = null;
	private CleansingDataAction cleansingDataAction = null;
	private ToolBarManager toolBerManager = null;

	/**
	 * Null means no save file has been chosen yet; the save question, isSelectFileOpne and the
	 * toolbar hover text all read this.
	 */
	private String saveFileName = null; //CurrentFileName
	/**
	 * Folder most recently expanded, or the parent of the folder most recently collapsed; its time
	 * is compared with nowSelectionChangedTime in getNowSelectOnTree.
	 */
	private File nowSelectedColExp = null;
	private long nowSelectedColExpTime = 0;
	/**
	 * File most recently checked in the tree, stamped with the time it was set so it can compete
	 * with the expand or collapse record.
	 */
	private File nowSelectionChanged = null;
	private long nowSelectionChangedTime = 0;
	private KeyPressManager withKey = null;
	private LicenseManager licenseMng = null;
	private Timer tmr = null;
	private StatusManager statMng = null;
	private MyISelectionChangedListener myISelChgListener = null;
	private RefreshManager refreshMng = null;
	public Object tItem = null;
	/**
	 * Filled once in appMain from the GTK toggle renderer's indicator size; 13 is used when GTK
	 * reports 0.
	 */
	int indicator_size = 0;		//13pixcelsize(Default)
	/**
	 * Starts at 0 and only grows by += in appMain, which adds renderer paddings, separators and
	 * column spacing.
	 */
	int indicator_spacing = 0;
	private DirTree dirTree = null;
	/**
	 * Each xxxModifyTime holds 0 while its setting is unchanged since the last clear, otherwise
	 * the millisecond time of the latest change; isModify tests all six for 0.
	 */
	private long dirTreeModifyTime = 0;
	private ExcludeTable excludeTable = null;
	private long excludeTableModifyTime = 0;
	private Boolean upLow = false;
	private long upLowModifyTime = 0;
	private String toDir = null;
	private long toDirModifyTime = 0;
	/**
	 * Boxed so it can be stored and restored as an object; 0 is the directory mode selected by
	 * default in the menu.
	 */
	private Integer mode = new Integer(0);   //0:Directory,1:File,2:Drive
	private long modeModifyTime = 0;
	/**
	 * 0 matches the create-only action that the menu checks at startup.
	 */
	private Integer overWriteMode = new Integer(0);   //0:Create only,1:Overwrite
	private long overWriteModeModifyTime = 0;

	private final String Version = "1.00"; //バージョン番号
	/**
	 * Relative path, so it resolves against the working directory; the file holds a serialized
	 * SaveObjectsExcludeDefault carrying upLow and the exclusion table.
	 */
	private final String excludeSerialFilePath = "DefaultExcludeItems.eis";
	private final String [] saveFileExtention = {"*.fsc"}; 
	private final String Fsc32File = "resource/fsc32.png";
	private final String Fsc16File = "resource/fsc16.png";
	/**
	 * 300000 ms is five minutes, the delay before the license recheck task runs.
	 */
	private final long TimerInterval = 300000;
	private final String OutLogFile = "logs/CheckDeCopy.log";
	/**
	 * Fallback values used in appMain when GTK reports 0 for the matching size or padding.
	 */
	private final int Indicator_Size = 13;
	private final int Indicator_Spacing = 2;
	private final int Horizontal_Separator = 2;

	/**
	 * Applied in configureShell and again in appMain after the first scan.
	 */
	private int windowWidth = 790;
	private int windowHeight = 500;
	/**
	 * Bounds of toolbar items 1 and 2 (open and to-copy), captured in appMain and used for the
	 * hover status text.
	 */
	private Rectangle openRect = null;
	private Rectangle backupRect = null;

	/**
	 * Closeされたときのダイアログ用にEnumを定義する
	 *
	 */

	enum DialogButton {
		/**
		 * Constant order matches the button order of the four-button save question, so a dialog
		 * return index maps straight onto a constant.
		 */
		OverWrite,
	    Create,
	    No,
	    Cancel,
	    Other;
		
		/**
		 * Any value other than 0 to 3 gives Other; callers map -1 to Cancel before they get here.
		 */
		public static DialogButton toID(int val) {
			switch(val) {
			case 0:
				return	OverWrite;
			case 1:
				return Create;
			case 2:
				return No;
			case 3:
				return Cancel;
			default:
				return Other;
			}
		}
	};

	/**
	 * Create the application window
	 */
	
	public FileSelectCopy() {
		// A null parent shell makes this a top-level window.
		super(null);
		
		// The log opens first so that failures in the steps below can be recorded.
		Log.open(new File(OutLogFile));
		Log.printf("Start CheckDeCopy %s\n",Version);

		Debug.printf(1,"Start FileSelectCopy %s\n",Version);
		statMng = new StatusManager();
		refreshMng = new RefreshManager();
		
		// When an icon resource cannot be loaded, the failure is logged and the window carries on
		// without default images.
		try {
			setDefaultImages(new Image [] {  
					ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(Fsc32File)).createImage(),
					ImageDescriptor.createFromURL(FileSelectCopy.class.getClassLoader().getResource(Fsc16File)).createImage(),
			}); 
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#FileSelectCopy$setDefaultImage()\n");
			Log.printStackTrace(e);
		}

		// Order matters: addMenuBar calls createMenuManager at once, which reads every label from
		// the parser and creates the actions, and addToolBar then places those same actions. If
		// createXpathParser throws, the rest of this block is skipped, so no menu, toolbar, status
		// line or key manager is added.
		try {
			xpathParser=new XpathParser(); //for xml
			xpathParser.createXpathParser();
			addMenuBar();
			addToolBar(SWT.FLAT);
			addStatusLine(); //ステータスバー設定
			withKey = new KeyPressManager();
			
		} catch (XpathParserException e) {
			Log.printf(":ERROR:createXpathParser()\n");
			Log.printStackTrace(e);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * Create contents of the window
	 * @param parent
	 */

	private void createComposite1(Composite parent) {
		// Lets the sash take all spare space in the one-column grid built by createContents.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		composite1 = new SashForm(parent, SWT.NONE);
		composite1.setLayoutData(gridData);
		// The tree viewer is given this window so it can call back into it.
		treeView = new MyCheckboxTreeViewer(composite1, SWT.BORDER,this);
		treeView.getControl().setFont(getFont());
		tableView = CheckboxTableViewer.newCheckList(composite1, SWT.BORDER);
		tableView.getControl().setFont(getFont());
		
		composite1.setWeights(new int[] {3,5}); //ウインドの幅をTreeViewとTableViewとで3:5で初期配分をする

        //Register the label and contents providers
		treeView.setContentProvider(new FileTreeContentProvider());
		treeView.setLabelProvider(new FileTreeLabelProvider());
		treeView.setCheckStateProvider(new FileTreeCheckStateProvider(this));
		tableView.setContentProvider(new FileTableContentProvider());
		tableView.setLabelProvider(new FileTableLabelProvider());
		tableView.setCheckStateProvider(new FileTreeCheckStateProvider(this));

    	// Column titles 1 to 3 come from the XML text file; if a lookup throws, the titles not yet
    	// read stay null.
    	String [] columnName = new String[3];
		try {
			columnName[0] = xpathParser.getTableColumnName(1);
			columnName[1] = xpathParser.getTableColumnName(2);
			columnName[2] = xpathParser.getTableColumnName(3);
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#createComposite1$getTableColumnName()\n");
			Log.printStackTrace(e);
		}

		// Three columns, left, right and center aligned, 200, 100 and 150 pixels wide (450 in
		// all).
		TableColumn column = new TableColumn(tableView.getTable(), SWT.LEFT);
		column.setText(columnName[0]);
		column.setWidth(200);
		column = new TableColumn(tableView.getTable(), SWT.RIGHT);
		column.setText(columnName[1]);
		column.setWidth(100);
		column = new TableColumn(tableView.getTable(), SWT.CENTER);
		column.setText(columnName[2]);
		column.setWidth(150);
		tableView.getTable().setHeaderVisible(true);

	//add selectionChangeListener for setting table
		myISelChgListener = new MyISelectionChangedListener(this);
		treeView.addSelectionChangedListener(myISelChgListener);

		// Records which folder is in focus: an expand records the expanded folder and a collapse
		// records its parent, each with a timestamp. Every TreeItem's data is cast to File.
		treeView.getTree().addTreeListener(new TreeListener() {

			@Override
			public void treeCollapsed(TreeEvent event) {
				Debug.printf(7,"treeCollapsed() in\n");
				setNowSelectedColExp(((File)(((TreeItem)event.item).getData())).getParentFile());
			}

			@Override
			public void treeExpanded(TreeEvent event) {
				Debug.printf(7,"treeExpanded() in\n");
				setNowSelectedColExp((File)(((TreeItem)event.item).getData()));
				Debug.printf(7,"treeExpanded() %s\n",getNowSelectedColExp().getPath());
			}
		});

        // Checks in the tree run the heavy check work in a long-running task, then reselect the
        // element and refresh.
        treeView.addCheckStateListener(new ICheckStateListener() {
    	
        	@Override
    		public void checkStateChanged(CheckStateChangedEvent event) {
        		Debug.printf(7,"checkStateChanged() in %s\n",event.getChecked() ? "Checked" : "UnChecked");
				
				try {
					// Only handled when no destination is set or the element is not a direct child
					// of the destination folder; a check on such a child only sets status message
					// 24, an uncheck status 5.
					if(getToDir() == null || !isChildeUnderOnDirectory((File)event.getElement()) ){ 
						CheckedTreeLongRun ctlr = new CheckedTreeLongRun(FileSelectCopy.this,event);
						// fork and cancelable are both true, so the user can stop the task; a stop
						// arrives as InterruptedException and shows status message 6.
						run(true,true,ctlr);
							
						Debug.printf(7,"checkStateChanged$treeView.setSelection() in\n");
						// Selecting the checked element without revealing it fires the selection
						// listener, so the table follows the checked folder.
						ISelection sel = new StructuredSelection(event.getElement());
						treeView.setSelection(sel,false);
						Debug.printf(7,"checkStateChanged$treeView.setSelection() out\n");

						refresh();
				
					// These steps run only in the handled branch: mark the tree changed, show
					// status 5 and record the element as the latest tree selection.
					setDirTreeModifyed();
					setStatus(getXpathParser().getStatusMessage(5));
					setNowSelectionChanged((File)event.getElement());
							
					Debug.printf(7,"checkStateChanged() out\n");
					} else {
						if(event.getChecked()) {
							setStatus(getXpathParser().getStatusMessage(24));
						}else {
							setStatus(getXpathParser().getStatusMessage(5));
						}
					}
				} catch (InterruptedException ie) {
					setStatus(getXpathParser().getStatusMessage(6));
				}catch (Exception e) {  
					Log.printf(":ERROR:FileSelectCopy#createComposite1$addCheckStateListener()\n");
					Log.printStackTrace(e);
				}
        	}
        });
        treeView.addMouseListener();

        //tableViewを抑制対象にするために,CheckStateListnerを登録する
        tableView.addCheckStateListener(new ICheckStateListener() {
        	
    		public void checkStateChanged(CheckStateChangedEvent event) {
    			if(getToDir() == null || !isChildeUnderOnDirectory((File)event.getElement())) {
            		if(event.getChecked()) {
            			if(!dirTree.contains((File)event.getElement())) {
            				dirTree.add((File)event.getElement());
            			}
            		} else {
        	            if(dirTree.contains((File)event.getElement())) {
        					dirTree.rm((File)event.getElement());
        				}
            		}
    				// Stamps the tree change so closing the window asks about saving.
    				setDirTreeModifyed(); 
    			} else {
					if(event.getChecked()) {
						setStatus(getXpathParser().getStatusMessage(24));
					} else {
						setStatus(getXpathParser().getStatusMessage(5));
					}
    			}
        	}
        });

	}

	/**
	 * Launch the application
	 * @param args
	 */

	public static void main(String args[]) {

		// Parsed before the constructor so the debug level is in force from the first log line.
		argumentCheck(args);

		FileSelectCopy window;
		window = new FileSelectCopy();

		// The handler is static on Window; it wraps what it receives in an Exception and logs it.
		setExceptionHandler(new Window.IExceptionHandler() { 

			@Override
			public void handleException(Throwable e) {
          		Log.printStackTrace(new Exception(e));
            }

		});

    	// The empty ExcludeTable is the fallback: loadDefaultFileToExcludeTable replaces it and
    	// upLow when the default file exists. Both objects are set before open() so they exist
    	// when the contents are built.
    	window.excludeTable = new ExcludeTable();
    	window.loadDefaultFileToExcludeTable();//デフォルトの差異ファイル名に対する除外リストをメモリに読み込む
    	window.dirTree = new DirTree(window);

		try {
			// ApplicationWindow.open does not block here, so main runs its own event loop below;
			// the splash screen closes only once the window is showing.
			window.open();
			SplashScreen ss = SplashScreen.getSplashScreen();
            if(ss != null) {
                ss.close();
            }
		} catch (Exception e) {
			Log.printf(":ERROR:main$open()\n");
			Log.printStackTrace(e);
		}

        Shell shell = window.getShell();
        Display display = shell.getDisplay();

        // Runs after the shell is visible and before the loop, so its dialogs and long runs have a
        // parent shell.
        try {
        	window.appMain();
		} catch (Exception e) {
			Log.printf(":ERROR:main$appMain()\n");
			Log.printStackTrace(e);
		}
        // appLoop runs after every pass, including after sleep wakes on a new event; an exception
        // in one pass is logged and the loop goes on.
        while (!shell.isDisposed ()) {
            try {
				if (!display.readAndDispatch ()) {
					display.sleep ();
				}
				window.appLoop();
			} catch (Exception e) {
	        	Log.printf(":ERROR:main$EventLoop\n");
				Log.printStackTrace(e);
			}
        }

        // Runs once the shell is disposed, to stop the timer and close the log.
        try {
        	window.appEnd();
		} catch (Exception e) {
			Log.printf(":ERROR:main$appEnd()\n");
			Log.printStackTrace(e);
		}

    	window.excludeTable = null;
    	window.dirTree = null;
    	
        window = null;

        // The display is disposed last, after the window's resources are released.
        display.dispose ();
	}

	/**
	 * main引数チェック
	 * @param args
	 */

	private static void argumentCheck(String[] args) {
		// Debug is enabled only for exactly one argument starting "debug=" and a digit. The level
		// is the digits after the first '=', e.g. "debug=7" or "debug=7x" gives level 7.
		if((args.length) == 1 && (args[0].matches("debug=[0-9].*"))) {
			Debug.setDebug(true);
			String str = args[0].replaceFirst("debug=([0-9]+).*", "$1");
			Debug.setLevel(new Integer(str));
		}
	}

	/**
	 * Configure the shell
	 * @param shell
	 */

	protected void configureShell(Shell shell) {
		// JFace calls this while creating the shell; the title comes from the XML, or stays empty
		// if the lookup fails.
		super.configureShell(shell);
		String progName = "";
		try {
			progName = xpathParser.getProgramName();
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#configureShell$getProgramName()\n");
			Log.printStackTrace(e);
		}
		shell.setText(progName);
		shell.setSize(new Point(windowWidth, windowHeight));
	}
	
	@Override
	public Font getFont() {
		Font font = null;
		
		font = getShell().getDisplay().getSystemFont();
		
		Debug.printf(7,"FileSelectCopy#getFont FontName is %s, Height is %d, Locale is [%s]\n\t\tDEF_Locale is [%s]\t\tSystem is [%s]\t\tVM is [%s]\n",
				font.getFontData()[0].getName(),font.getFontData()[0].getHeight(),
				font.getFontData()[0].getLocale().toString(),
				(Locale.JAPANESE.toString()+"/"+Locale.JAPAN.toString())
				,getShell().getDisplay().getSystemFont().getFontData()[0].getLocale().toString()
				,Locale.getDefault().toString() ); 

		return font;
	}

	/**
	 * Create contents of the application window
	 * @param parent
	 */

	@Override
	protected Control createContents(Composite parent) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// A one-column grid that holds only the sash with the tree and the table.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData);
		// Hides the separator line that ApplicationWindow draws above the contents.
		getSeperator1().setVisible(false);
		createComposite1(composite);
		// The status line exists by now because addStatusLine ran in the constructor.
		getStatusLineManager().getControl().setFont(getFont());
		return composite;
	}

	/**
	 * Create menu manager
	 * @return MenuManager
	 */

	@Override
	protected MenuManager createMenuManager() {
		// All labels, shortcuts and tooltips come from the parser; if any lookup throws, every
		// value after it stays null and the actions are built with it.
		String work = null;

		String mfile = null;
		String [] mcreate = null;
		String mopen = null;
		String mopenCtrl = null;
		String mopenTip = null;
		String [] mclose = null;
		String mend = null;
		String mendCtrl = null;
		String mendTip = null;
		String [] msave = null;
		String [] msaveow = null;
		String medit = null;
		String mtocopy = null;
		String mtocopyCtrl = null;
		String mtocopyTip = null;
		String mexclude = null;
		String mexcludeCtrl = null;
		String mexcludeTip = null;
		String mdmode = null;
		String mdmodeCtrl = null;
		String mdmodeTip = null;
		String mfmode = null;
		String mfmodeCtrl = null;
		String mfmodeTip = null;
		String mrmode = null;
		String mrmodeCtrl = null;
		String mrmodeTip = null;
		String []ocmode = null;
		String []oomode = null;
		String mrun = null;
		String mdocopy = null;
		String mdocopyCtrl = null;
		String mdocopyTip = null;
		String mclear = null;
		String mclearCtrl = null;
		String mclearTip = null;
		String [] mreload = null;
		String [] mcleansing = null;
		String mother = null;
		String [] mabout = null;

		try {
			mfile = xpathParser.getMenuFile();
			mcreate = xpathParser.getMenuFileCreateNew();
			mopen = xpathParser.getMenuFileOpen();
			mopenCtrl = xpathParser.getMenuFileOpenKeyCtrl();
			mopenTip = xpathParser.getMenuFileOpenToolTip();
			mclose = xpathParser.getMenuFileClose();
			mend = xpathParser.getMenuFileEnd();
			mendCtrl = xpathParser.getMenuFileEndKeyCtrl();
			mendTip = xpathParser.getMenuFileEndToolTip();
			msave = xpathParser.getMenuFileSaveByName();
			msaveow = xpathParser.getMenuFileSave();
			medit = xpathParser.getMenuEdit();
			mtocopy = xpathParser.getMenuEditToCopy();
			mtocopyCtrl = xpathParser.getMenuEditToCopyKeyCtrl();
			mtocopyTip = xpathParser.getMenuEditToCopyToolTip();
			mexclude = xpathParser.getMenuEditExcludeWords();
			mexcludeCtrl = xpathParser.getMenuEditExcludeWordsKeyCtrl();
			mexcludeTip = xpathParser.getMenuEditExcludeWordsToolTip();
			mdmode = xpathParser.getMenuEditDirMode();
			// For the three mode actions only, a missing shortcut becomes an empty string instead
			// of null.
			mdmodeCtrl = (work=xpathParser.getMenuEditDirModeKeyCtrl())==null?"":work;
			mdmodeTip = xpathParser.getMenuEditDirModeToolTip();
			mfmode = xpathParser.getMenuEditFileMode();
			mfmodeCtrl = (work=xpathParser.getMenuEditFileModeKeyCtrl())==null?"":work;
			mfmodeTip = xpathParser.getMenuEditFileModeToolTip();
			mrmode = xpathParser.getMenuEditDriveMode();
			mrmodeCtrl = (work=xpathParser.getMenuEditDriveModeKeyCtrl())==null?"":work;
			mrmodeTip = xpathParser.getMenuEditDriveModeToolTip();
			ocmode = xpathParser.getMenuEditCreateMode();
			oomode = xpathParser.getMenuEditOverMode();
			mrun = xpathParser.getMenuRun();
			mdocopy = xpathParser.getMenuRunDoCopy();
			mdocopyCtrl = xpathParser.getMenuRunDoCopyKeyCtrl();
			mdocopyTip = xpathParser.getMenuRunDoCopyToolTip();
			mclear = xpathParser.getMenuRunClear();
			mclearCtrl = xpathParser.getMenuRunClearKeyCtrl();
			mclearTip = xpathParser.getMenuRunClearToolTip();
			mreload = xpathParser.getMenuRunReload();
			mcleansing = xpathParser.getMenuRunCleansing();
			mother = xpathParser.getMenuOther();
			mabout = xpathParser.getMenuOtherAboutThis();
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#createMenuManager$getMenu*()\n");
			Log.printStackTrace(e);
		}
		// The empty-labelled root manager acts as the menu bar; each submenu below is added to it.
		MenuManager mainMenuMng = new MenuManager("");

	    MenuManager fileMenuMsg = new MenuManager(mfile);

	    createNewFileAction = new CreateNewFileAction(this,mcreate);

	    fileMenuMsg.add(createNewFileAction);
	    openAction = new OpenAction(this,mopen,mopenCtrl,mopenTip);
	    fileMenuMsg.add(openAction);
	    closeToFileAction = new CloseToFileAction(this,mclose);
	    fileMenuMsg.add(closeToFileAction);
	    // Overwrite-save starts disabled and is switched by setMenuOverWrite; reset switches it
	    // off again.
	    saveToFileAction = new SaveToFileAction(this,msaveow);
	    saveToFileAction.setEnabled(false);	//非活性ボタン
	    fileMenuMsg.add(saveToFileAction);
	    saveToFileByNameAction = new SaveToFileByNameAction(this,msave);
	    fileMenuMsg.add(saveToFileByNameAction);
	    exitAction = new ExitAction(this,mend,mendCtrl,mendTip);
		fileMenuMsg.add(exitAction);
		mainMenuMng.add(fileMenuMsg);

	    MenuManager editMenuMsg = new MenuManager(medit);
		toCopyAction= new ToCopyAction(this,mtocopy,mtocopyCtrl,mtocopyTip);
		editMenuMsg.add(toCopyAction);
		excludeAction= new ExcludeWordsAction(this,mexclude,mexcludeCtrl,mexcludeTip);
		editMenuMsg.add(excludeAction);
		editMenuMsg.add(new Separator());
		// Initial checks match the default field values: directory mode and create-only mode.
		dirModeAction = new DirModeAction(this,mdmode,mdmodeCtrl,mdmodeTip);
		dirModeAction.setChecked(true);
		fileModeAction = new FileModeAction(this,mfmode,mfmodeCtrl,mfmodeTip);
		fileModeAction.setChecked(false);
		driveModeAction = new DriveModeAction(this,mrmode,mrmodeCtrl,mrmodeTip);
		driveModeAction.setChecked(false);
		editMenuMsg.add(dirModeAction);
		editMenuMsg.add(fileModeAction);
		editMenuMsg.add(driveModeAction);
		editMenuMsg.add(new Separator());
		createModeAction = new CreateModeAction(this,ocmode);
		createModeAction.setChecked(true);
		editMenuMsg.add(createModeAction);
		overWriteModeAction = new OverWriteModeAction(this,oomode);
		overWriteModeAction.setChecked(false);
		editMenuMsg.add(overWriteModeAction);
		mainMenuMng.add(editMenuMsg);

		MenuManager runMenuMsg = new MenuManager(mrun);
		doCopyAction = new DoCopyAction(this,mdocopy,mdocopyCtrl,mdocopyTip);
		runMenuMsg.add(doCopyAction);
		runMenuMsg.add(new Separator());
		clearAction = new ClearAction(this,mclear,mclearCtrl,mclearTip);
		runMenuMsg.add(clearAction);
		reloadAction = new ReloadAction(this,mreload);
		runMenuMsg.add(reloadAction);
		cleansingDataAction = new CleansingDataAction(this,mcleansing); 
		runMenuMsg.add(cleansingDataAction);
		mainMenuMng.add(runMenuMsg);


		MenuManager otherMenuMsg = new MenuManager(mother);
		aboutThisAction = new AboutThisAction(this,mabout);
		otherMenuMsg.add(aboutThisAction);
		mainMenuMng.add(otherMenuMsg);
		return mainMenuMng;
	}

	/**
	 * Create tool bar manager
	 * @param style
	 * @return ToolBarManager
	 */

	@Override
	protected ToolBarManager createToolBarManager(int style) {
		// Reuses the menu actions. Item indices matter: appMain reads the bounds of item 1 (open)
		// and item 2 (to-copy) for the hover text, so inserting an item ahead of them moves those
		// areas.
		toolBerManager = new ToolBarManager(style);	//ToolBarにする
		toolBerManager.add(exitAction);
		toolBerManager.add(openAction);
		toolBerManager.add(toCopyAction);
		toolBerManager.add(excludeAction);
		toolBerManager.add(new Separator());
		toolBerManager.add(dirModeAction);
		toolBerManager.add(fileModeAction);
		toolBerManager.add(driveModeAction);
		toolBerManager.add(new Separator());
		toolBerManager.add(createModeAction);
		toolBerManager.add(overWriteModeAction);
		toolBerManager.add(new Separator());
		toolBerManager.add(doCopyAction);
		toolBerManager.add(clearAction);
		toolBerManager.add(reloadAction);
		
		return toolBerManager;
	}

	/**
	 * Closeの可否を判定する(変更があれば保存を問い合わせる)
	 */

	@Override
	protected boolean canHandleShellCloseEvent() {
		boolean ret = true;
		// Status Exit is held while the save question runs; clearDirTree skips its refresh in that
		// status. The previous status is restored only when closing is refused.
		final int previousStatus = getStatusManager().getStatus();
		getStatusManager().setStatus(StatusManager.Exit);
		// With no change recorded, the window closes with no question.
		if(isModify()) {
			// saveFileProc returns false for Cancel or for a save that failed or was not made,
			// which keeps the window open.
			ret = saveFileProc();

			if(!ret) {
				getStatusManager().setStatus(previousStatus);
			}
		}
		return ret;
	}

	/**
	 *
	 * GUI表示後からEventLoop実行までの処理
	 *
	 */

    public void appMain() throws Exception {
    	// Status Run marks normal operation after startup.
    	getStatusManager().setStatus(StatusManager.Run);
	    Shell shell = getShell();
    	// The license check may close the window; the disposed test then stops setup before the
    	// disk scan starts.
    	initialChecckLicense();
    	if(shell.isDisposed()) {
    		return;
    	}
	    // Fills the tree through a non-cancelable long run.
	    setRootToTreeViewer();
	    setStatus(getXpathParser().getStatusMessage(3));
	    getShell().setSize(windowWidth,windowHeight);

		// Taken after the window is laid out, so the toolbar items have real bounds.
		openRect = toolBerManager.getControl().getItem(1).getBounds();
		backupRect = toolBerManager.getControl().getItem(2).getBounds();

		Font font = null;
		font = getFont(); 
		Debug.printf(7,"FileSelectCopy#appMain FontName is %s, Height is %d, Locale is [%s]\n",
				font.getFontData()[0].getName(),font.getFontData()[0].getHeight(),font.getFontData()[0].getLocale());
		
		Debug.printf(7,"FileSelectCopy#appMain() GTK_VERSION=%d(%d.%d.%d)\n",
				GTK.GTK_VERSION , GTK.gtk_get_major_version(), GTK.gtk_get_minor_version(), GTK.gtk_get_micro_version()); 
	    //チェックマーク、アイコン、テキストの各セルレンダラーの大きさと余白からツリーのインジケータ間隔を求める
	    int [] sep = new int[1];
	    // Reads the tree widget's horizontal-separator style value into sep[0].
	    GTK3.gtk_widget_style_get(treeView.getTree().handle,OS.horizontal_separator,sep,0);
	    // A temporary toggle renderer is created only to read its default indicator size and xpad.
	    // With every GTK value 0 the sum is 2 (toggle pad) + 2 (separator) + 0 (pixbuf pad) + 2
	    // (separator) + 2 (text pad) = 8, plus twice the column spacing.
	    long checkRenderer = GTK.gtk_cell_renderer_toggle_new();
		int [] x_pad = new int[1];
		int [] indicator_size = new int[1];
		if(checkRenderer != 0) {
			try {
				// g_object_get takes name and pointer pairs ending with null; the names carry an
				// explicit NUL for the native side.
				GtkExtNativeLibGObject.INSTANSE.g_object_get(checkRenderer,"indicator_size\0",indicator_size,"xpad\0",x_pad,null);
				this.indicator_size = (indicator_size[0] != 0 ? indicator_size[0] : Indicator_Size);
				indicator_spacing += (x_pad[0] != 0 ? x_pad[0] : Indicator_Spacing);
			} catch (Exception e) {
				throw e ;
			}
		}
	    // The separator is added once after the check cell and once after the icon cell.
	    indicator_spacing += (sep[0] != 0 ? sep[0] : Horizontal_Separator);
	    Debug.printf(7,"FileSelectCopy#appMain() RendererToggle handle=%d, indicator_size=%d, pad=%d, horizontal_separator=%d\n",
				checkRenderer, this.indicator_size ,x_pad[0], sep[0]);
	    checkRenderer = 0;
	    long pixbufRenderer = GTK.gtk_cell_renderer_pixbuf_new();
		x_pad[0] = 0;
		if(pixbufRenderer != 0) {
			try {
				GtkExtNativeLibGObject.INSTANSE.g_object_get(pixbufRenderer,"xpad\0",x_pad,null);
				// The icon padding counts on both sides and has no fallback, so a zero pad adds
				// nothing.
				indicator_spacing += x_pad[0]*2;
			} catch (Exception e) {
				throw e ;
			}
		}
	    indicator_spacing += (sep[0] != 0 ? sep[0] : Horizontal_Separator);
	    Debug.printf(7,"FileSelectCopy#appMain() RendererPixbuf handle=%d, pad=%d\n",
				pixbufRenderer,x_pad[0]);
	    long textRenderer = GTK.gtk_cell_renderer_text_new();
		x_pad[0] = 0;
		if(textRenderer != 0) {
			try {
				GtkExtNativeLibGObject.INSTANSE.g_object_get(textRenderer,"xpad\0",x_pad,null);
				indicator_spacing += (x_pad[0] != 0 ? x_pad[0] : Indicator_Spacing);
			} catch (Exception e) {
				throw e ;
			}
		}
	    Debug.printf(7,"FileSelectCopy#appMain() RendererText handle=%d, pad=%d\n",
				textRenderer,x_pad[0]);
	    //同時に現在のツリーコラム間のpaddingを取得して加算する
	  	int treeViewColumnSpacing = 0;
	    long treeViewColumn = 0;
	    int index = 0;
		// Column 0 of the native tree view; its spacing counts twice, once on each side.
		treeViewColumn = GTK.gtk_tree_view_get_column(treeView.getTree().handle,index);
		if(treeViewColumn != 0) {
			int [] spacing = new int[1];
			OS.g_object_get(treeViewColumn,OS.spacing,spacing,0);
			treeViewColumnSpacing = spacing[0];
	  	  	indicator_spacing +=(treeViewColumnSpacing*2);
		}
	    Debug.printf(7,"FileSelectCopy#appMain() Now TreeViewColmun[%d] handle=%d, spacing=%d, indicator_spacing=%d\n",
				index,treeViewColumn,treeViewColumnSpacing,indicator_spacing);
	    treeViewColumn = 0;

	    //ツールバーのボタン上にマウスが留まったらファイル名/コピー先をステータスに表示する
	    toolBerManager.getControl().addMouseTrackListener(new MouseTrackListener() {
			
			@Override
			public void mouseHover(MouseEvent event) {
				if(event.x >= openRect.x && event.x <= openRect.x+openRect.width) {
					setStatus(saveFileName);
				} else if(event.x >= backupRect.x && event.x <= backupRect.x+backupRect.width) {
					setStatus(toDir);
				}
			}
			
			@Override
			public void mouseExit(MouseEvent event) {
				
			}
			
			@Override
			public void mouseEnter(MouseEvent event) {
				
			}
		});
	}

	//be called from a long running task
	public void analizeDiskFirst(IProgressMonitor monitor) {
		try {
			// The tree's input is the string root; FileTreeContentProvider decides what the top
			// level holds. On failure the progress monitor shows status 40.
			treeView.setInput(new String("root"));
		} catch (Exception e) {
			monitor.subTask(getXpathParser().getStatusMessage(40));
			Log.printf(":ERROR:FileSelectCopy#analizeDiskFirst$Thread\n");
			Log.printStackTrace(e);
		}
	}

	public void setRootToTreeViewer() {

		InitialAnalyzeDisk iad = new InitialAnalyzeDisk(this);
		try {
			// fork is true and cancelable is false, so the scan cannot be stopped from the
			// progress display.
			run(true,false,iad);
		} catch (InvocationTargetException e) {
			Log.printf(":ERROR:FileSelectCopy#setRootToTreeViewer!InvocationTargetException\n");
			Log.printStackTrace(e);
		} catch (InterruptedException e) {
			Log.printf(":INFO:FileSelectCopy#setRootToTreeViewer!InterruptedException\n");
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#setRootToTreeViewer()%s\n",e.getMessage());
			Log.printStackTrace(e);
		}
	}

	public void setFileToTableViewer(final Object selected_file) {  
    	try {
    		// Reloads only for a different folder, or when status is Reload, which forces a reload of
    		// the same folder.
    		if(tableView.getInput() == null || !tableView.getInput().equals(selected_file) || getStatusManager().getStatus() == StatusManager.Reload ) {
        		// The selected object is cast to File for the long run; a null value is only
        		// logged as null.
        		Debug.printf(1,"setFileToTableViewer$tableView.setInput() in %s\n",selected_file == null ?"null":((File)selected_file).getPath());
        		TableViewerSetInputLongRun proc = new TableViewerSetInputLongRun(this,(File)selected_file);
        		run(true,false,proc);
        		Debug.printf(1,"setFileToTableViewer$tableView.setInput() out\n");

        		// Scrolls to the first row so a newly filled table starts at the top; an empty
        		// table returns null and is skipped.
        		Object obj = tableView.getElementAt(0);
        		if(obj != null) {
        		    Debug.printf(1,"setFileToTableViewer$tableView.reveal() in\n");
    				tableView.reveal(obj);
    				Debug.printf(1,"setFileToTableViewer$tableView.reveal() out\n");
        		}
        	}
    	} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#setFileToTableViewer()\n");
			Log.printStackTrace(e);
		}
	}

	public void setExpanedeToTreeViewer(File inFile) {
		
    	try {
        	// Expands to the given file in a non-cancelable long run.
        	TreeViewerExpandedLongRun proc = new TreeViewerExpandedLongRun(this,inFile);
        	run(true,false,proc);
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#setExpanedeToTreeViewer()\n");
			Log.printStackTrace(e);
		}
	}

	public void initialChecckLicense() {

		licenseMng = new LicenseManager();
		
		// If the license file cannot be opened, an error dialog appears and then close() disposes
		// the shell, which appMain checks for.
		boolean ret = licenseMng.openLicense();
		if(!ret) {
			String titel = null;
			String message = null;
			String button = null;

			try {
				titel=getXpathParser().getBadLicenseDialogName();
				message=getXpathParser().getBadLicenseDialogLabelText(1);
				button=getXpathParser().getBadLicenseDialogButtonText(1);
			} catch (Exception e) {
				Log.printf(":ERROR:FileSelectCopy#initialChecckLicense$getBadLicenseDialog*()\n");
				Log.printStackTrace(e);
			}
			
			MessageDialog mDialog = new MessageDialog(getShell(),titel , null,message,MessageDialog.ERROR,new String[] {button},0 );
			mDialog.open();
			close();
			return;
		}
		// A licensed copy returns at once; otherwise the first run starts the trial and later runs
		// go to runsChecckLicense.
		if(licenseMng.isLicensed()) {
			return; //Licensed:
		}
		if(!licenseMng.isStartedFalseLicense()) {
			licenseMng.startFalseLicense(); //start false trial user license
		}else {
			runsChecckLicense();
		}
	}

	public void runsChecckLicense() {

		String ret = null;

		// The key dialog appears only once isOverTimes is true; a key accepted by isLicenseKey is
		// stored, and anything else, including cancel (null), schedules a recheck.
		if(licenseMng.isOverTimes()) {
			String titel = null;
			String message = null;

			try {
				titel=getXpathParser().getLicenseKeyInputDialogName();
				message=getXpathParser().getLicenseKeyInputDialogLabelText(1);
			} catch (Exception e) {
				Log.printf(":ERROR:FileSelectCopy#runsChecckLicense$getLicenseKeyInputDialog*()\n");
				Log.printStackTrace(e);
			}
	
			InputDialog iDialog = new InputDialog(getShell(),titel,message,null,null );
			iDialog.open();
			ret = iDialog.getValue();
			if(ret != null && ret != "" && licenseMng.isLicenseKey(ret)) {
				licenseMng.licensed(ret);
			} else {
				recheckLicense();
			}
		}
	}

	public void recheckLicense() {

		// One-shot timer that runs MyTimerTask after getTimerInterval (five minutes); setTimer
		// cancels any earlier timer, so at most one is pending. The local tmr hides the field of
		// the same name.
		Timer tmr = new Timer();
		MyTimerTask myTask = new MyTimerTask(this);
		tmr.schedule(myTask,getTimerInterval());
		setTimer(tmr);
	}

	public void refresh() {
		try {
			// Non-cancelable long run that refreshes the views from the current state.
			RefreshLongRun handle = new RefreshLongRun(this);
			run(true,false,handle);
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#refresh$refresh()\n");
			Log.printStackTrace(e);
		}
	}

	public void appLoop() {
		// Called after every pass of the event loop in main.
		getRefreshManager().refreshed();
	}

	public void appEnd() {
		// Status Dispose marks shutdown before the timer is stopped and the log closed.
		getStatusManager().setStatus(StatusManager.Dispose);
		if(tmr != null) {
			try{
				tmr.cancel();
		    } catch (Exception e) {
		        //終了時の例外は想定されるので、握りつぶす
		    }
		}
		Log.printf("Exit CheckDeCopy %s\n",Version);
		Log.close();
	}

	/**
	 * ファイルディクトリツリーをアクセスする最下位メソッド群
	 */

	public DirTree getDirTree() {
		return dirTree;
	}

	public void setDirTree(DirTree tree) {
		dirTree = tree;
	}

	/**
	 * Dump root dir tree
	 *
	 */

	public void dumpDirTree() {
		// Debug builds only; run(false, ...) executes the dump on the UI thread.
		if(Debug.getDebug()) {
			DumpTreeLongRun dmp = new DumpTreeLongRun(this);
			try {
				run(false,false,dmp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * ファイルディクトリリスト群をアクセスする最下位メソッド群
	 * @return ExcludeTable
	 */

	public ExcludeTable getExcludeTable() {
		return excludeTable;
	}

	public void setExcludeTable(ExcludeTable table) {
		excludeTable = table;
	}

	public XpathParser getXpathParser() {
		return xpathParser;
	}

	/**
	 * 大文字小文字無視モードのアクセスメソッド
	 * @return
	 */

	public Boolean getUpLow() {
		return upLow;
	}

	public void setUpLow(Boolean upLow) {
		// Boolean.equals compares values, so setting the same value leaves the modify time alone
		// and isModify sees only real changes.
		if(this.upLow != null && this.upLow.equals(upLow)) {
			return;
		} else {
			this.upLow = upLow;
			upLowModifyTime = System.currentTimeMillis();
		}
	}

	/**
	 * 選択ディレクトリを保持してるメソッド類
	 */

	public String getToDir() {
		return toDir;
	}

	public void setToDir(String dir) {
		// Setting null while toDir is already null still stamps a change, because the equality
		// test needs a non-null current value.
		if(toDir != null && toDir.equals(dir)) {
			return;
		} else {
			toDir = dir;
			toDirModifyTime = System.currentTimeMillis();
		}
	}

	public Integer getModeForSerialize() {
		return mode;
	}

	/**
	 * Stores the value without a modify stamp, unlike setMode.
	 */
	public void setModeForSerialize(Integer mode) {
		this.mode = mode;
	}

	public int getMode() {
		// Unboxes the stored Integer.
		return mode;
	}

	public void setMode(int mode) {
		// An equal value keeps the old stamp; a new one is stored and stamped. The mode menu
		// checks are not touched here.
		if(this.mode != null && this.mode.intValue() == mode) {
			return;
		} else {
			this.mode = new Integer(mode);
			modeModifyTime = System.currentTimeMillis();
		}
	}

	public CheckboxTreeViewer getTreeViewer() {
		return treeView;
	}

	public CheckboxTableViewer getTableViewer() {
		return tableView;
	}

	/** 0=Create,1=OverWrite
	 * @return
	 */
	public Integer getOverWriteModeForSerialize() {
		return overWriteMode;
	}

	/**
	 * Stores the value without a modify stamp or a menu update, unlike setOverWriteMode.
	 */
	public void setOverWriteModeForSerialize(Integer mode) {
		overWriteMode = mode;
	}

	public int getOverWriteMode() {
		return overWriteMode;
	}

	public void setOverWriteMode(int mode) {
		// Besides stamping, keeps the two menu actions in step with the new mode; a value other
		// than Create or OverWrite is stored and stamped but leaves the checks as they were.
		if(overWriteMode != null && overWriteMode.intValue() == mode) {
			return;
		} else {
			overWriteMode = new Integer(mode);
			overWriteModeModifyTime = System.currentTimeMillis();
			switch(mode) {
			case EnumOverWriteModeType.Create: 
				createModeAction.setChecked(true);
				overWriteModeAction.setChecked(false);
				break;
			case EnumOverWriteModeType.OverWrite:
				createModeAction.setChecked(false);
				overWriteModeAction.setChecked(true);
				break;
			}
	    } 
	}	

	public boolean isOverWrite() {
		// True only for the OverWrite value; every other stored value means create-only.
		if(overWriteMode.intValue() == EnumOverWriteModeType.OverWrite) {
			return true;
		} else {
			return false;
		}
	}

	//To save and open dir tree name
	public String getSaveFileName() {
		return saveFileName;
	}

	public void setSaveFileName(String name) {
		saveFileName = name;
	}

	public String [] getSaveFileExtention() {
		return saveFileExtention;
	}

	//To change moused over select menu.
	public void setTooltipCopyMode(int mode) {
		// Clears all three checks and then sets the one matching mode; an unknown value leaves all
		// three unchecked. The mode field is not changed.
		dirModeAction.setChecked(false);
		fileModeAction.setChecked(false);
		driveModeAction.setChecked(false);
		switch(mode) {
		case EnumModeType.Directory:
			dirModeAction.setChecked(true);
			break;
		case EnumModeType.File:
		    fileModeAction.setChecked(true);
		    break;
		case EnumModeType.Drive:
		    driveModeAction.setChecked(true);
		    break;
		}
	}

	public void setTooltipOverWriteMode(int mode) {
		// Same pattern for the two overwrite actions; the overWriteMode field is not changed.
		createModeAction.setChecked(false);
		overWriteModeAction.setChecked(false);
		switch(mode) {
		case EnumOverWriteModeType.Create: 
			createModeAction.setChecked(true);
			break;
		case EnumOverWriteModeType.OverWrite:
			overWriteModeAction.setChecked(true);
			break;
		}
	}

	public File getNowSelectedColExp() {
		return nowSelectedColExp;
	}

	public void setNowSelectedColExp(File now) {
		// The timestamp lets getNowSelectOnTree tell whether this or the latest check is newer.
		nowSelectedColExp = now;
		nowSelectedColExpTime = System.currentTimeMillis();
	}

	public long getNowSelectedColExpTime() {
		return nowSelectedColExpTime;
	}

	public File getNowSelectionChanged() {
		return nowSelectionChanged;
	}

	public void setNowSelectionChanged(File now) {
		nowSelectionChanged = now;
		nowSelectionChangedTime = System.currentTimeMillis();
	}

	public long getNowSelectionChangedTime() {
		return nowSelectionChangedTime;
	}

	//大元締めクリア(0にリセットする)
	public void clearModifyTimes() {

		// Zeroing all six makes isModify false until the next change.
		dirTreeModifyTime = 0;
		excludeTableModifyTime = 0;
		upLowModifyTime = 0;
		toDirModifyTime = 0;
		modeModifyTime = 0;
		overWriteModeModifyTime = 0;
	}

	//Exitする時を含む全ての変更があったかどうか調べるもの。
	public boolean isModify() {

		// True as soon as any one of the six settings has a nonzero stamp.
		if(dirTreeModifyTime == 0 && excludeTableModifyTime == 0 &&
		upLowModifyTime == 0 && toDirModifyTime == 0 &&
		modeModifyTime == 0 && overWriteModeModifyTime == 0) {
			return false;
		} else {
			return true;
		}
	}

	public void setDirTreeModifyed() {
		dirTreeModifyTime = System.currentTimeMillis();
	}

	public void setExcludeTableModifyed() {
		excludeTableModifyTime = System.currentTimeMillis();
	}

	public void clearDirTree() {
		// Empties the checked set before the status test, so the tree is cleared even while
		// closing.
		getDirTree().claerAll();
		// No refresh while status is Exit or Open, so a reset during window close does not start a
		// long-running refresh.
		if(getStatusManager().getStatus() != StatusManager.Exit && getStatusManager().getStatus() != StatusManager.Open ) {
			refresh();
		}
	}

	public void loadDefaultFileToExcludeTable() {
		/*
		 * 大文字小文字無視モードと除外リストをファイルから読み込む
		 */
		try (FileInputStream fis = new FileInputStream(new File(excludeSerialFilePath));
			 ObjectInputStream ois = new ObjectInputStream(fis)) {

			SaveObjectsExcludeDefault obj = (SaveObjectsExcludeDefault)ois.readObject();
			upLow = obj.getUpLow();
			this.excludeTable = obj.getExcludeTable();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			Log.printf(":ERROR:FileSelectCopy#loadDefaultFileToExcludeTable!IOException\n");
			Log.printStackTrace(e);
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#loadDefaultFileToExcludeTable!Exception\n");
			Log.printStackTrace(e);
		}
	}

	public void saveDefaultFileFromExcludeTable() {
		//差異ファイルに対する除外リスト(Excuude)をファイルに書き出す
		try (FileOutputStream fos = new FileOutputStream(new File(excludeSerialFilePath));
			 ObjectOutputStream oos = new ObjectOutputStream(fos)) {

			SaveObjectsExcludeDefault obj = new SaveObjectsExcludeDefault();
			obj.setUpLow(upLow);
			obj.setExcludeTable(excludeTable);

			oos.writeObject(obj);
			oos.flush();
		} catch (IOException e) {
			Log.printf(":ERROR:FileSelectCopy#saveDefaultFileFromExcludeTable!IOException\n");
			Log.printStackTrace(e);
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#saveDefaultFileFromExcludeTable!Exception\n");
			Log.printStackTrace(e);
		}
	}
	
	// Fileをクリア & 再読み込み一括処理
	public void reset() {	
		// clearDirTree runs first and skips its refresh while status is Exit or Open. The default
		// exclusion list is reloaded over any edited one.
		clearDirTree();
		loadDefaultFileToExcludeTable(); 
		// Assigned directly with menu checks set by hand, so no modify stamp is made;
		// clearModifyTimes at the end leaves isModify false.
		mode = EnumModeType.Directory;
		dirModeAction.setChecked(true);
		fileModeAction.setChecked(false);
		driveModeAction.setChecked(false);
		overWriteMode = EnumOverWriteModeType.Create;
		createModeAction.setChecked(true);
		overWriteModeAction.setChecked(false);
		toDir = null; 
		saveFileName = null;
		// With no save file name left, overwrite-save is disabled.
		setMenuOverWrite(false);
		
		clearModifyTimes();
	}
	
	/**
	 * Save関係
	 */
	
	//SaveFile問い合わせをして,押されたボタンをDialogButtonで返却する
	public DialogButton confirmSaveFileDialog() {
		String dialogName = null;
		String dialogMessge = null;
		String buttonOverWrite = null;
		String buttonCreate = null;
		String buttonNo = null;
		String buttonCancel = null;

		try {
			dialogName=getXpathParser().getConfSaveFileDialogName();
			dialogMessge=getXpathParser().getConfSaveFileDialogLabelText(1);
			buttonOverWrite=getXpathParser().getConfSaveFileDialogButtonText(1);
			buttonCreate=getXpathParser().getConfSaveFileDialogButtonText(2);
			buttonNo=getXpathParser().getConfSaveFileDialogButtonText(3);
			buttonCancel=getXpathParser().getConfSaveFileDialogButtonText(4);
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#confirmSaveFileDialog$getConfSaveFileDialog*()\n");
			Log.printStackTrace(e);
		}

		int ret = 0;
		
		// Three cases: a known file name and a non-empty tree give four buttons, a non-empty tree
		// with no name gives three, and an empty tree returns No with no dialog even if other
		// settings changed.
		if(getSaveFileName() != null && dirTree.length() != 0) {
			MessageDialog mDialog = new MessageDialog(getShell(),dialogName , null,dialogMessge+"\n"+saveFileName,MessageDialog.QUESTION,new String[] {buttonOverWrite , buttonCreate, buttonNo,buttonCancel},0 );
			ret = mDialog.open();
			// Closing the question by Escape or the window button (-1) counts as Cancel.
			return ret < 0 ? DialogButton.Cancel : DialogButton.toID(ret);
		} else if( dirTree.length() != 0 ){
			// 上書きボタンが無いので,押されたボタン番号を1つずらす
			MessageDialog mDialog = new MessageDialog(getShell(),dialogName , null,dialogMessge,MessageDialog.QUESTION,new String[] {buttonCreate,buttonNo,buttonCancel},0 );
			ret = mDialog.open();
			// Without an overwrite button, dialog index 0 is Create. Adding 1 lines it up with
			// DialogButton, e.g. the second button (No) returns 1 and becomes 2. A closed question
			// (-1) counts as Cancel.
			return ret < 0 ? DialogButton.Cancel : DialogButton.toID(ret+1);
		} 
		return DialogButton.No;
	}

	//ファイル上書き処理
	public void saveFileOverWrite() throws IOException {

		try{

			// Gathers all six saved settings into one serializable object.
			SaveObjects obj = new SaveObjects();
			
			obj.setDirTree(getDirTree());
			obj.setExcludeTable(getExcludeTable());
			obj.setModeForSerialize(getModeForSerialize());
			obj.setOverWriteModeForSerialize(getOverWriteModeForSerialize());
			obj.setToDir(getToDir());
			obj.setUpLow(getUpLow());

			//*FileOutputStreamのみの場合当然上書きされる
			// FileOutputStream truncates an existing file, so this replaces the saved file
			// completely.
			try (FileOutputStream fos = new FileOutputStream(new File(getSaveFileName()));
				 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
				oos.writeObject(obj);
				oos.flush();
			}
		} catch (IOException e) {
			Log.printf(":ERROR:FileSelectCopy#saveFileOverWrite!IOException\n");
			Log.printStackTrace(e);
			throw new IOException("saveFileOverWrite");
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#saveFileOverWrite!Exception\n");
			Log.printStackTrace(e);
		}
	}

	//ファイル新規作成処理
	public void saveFileCreate() {

		// Runs the save-by-name action at once; saveFileProc then uses isModify to learn whether a
		// file was written.
		saveToFileByNameAction.run(); 
	}
	
	//ファイル保存処理
	//一連のファイル保存処理を行う
	public boolean saveFileProc() {

		DialogButton ret = confirmSaveFileDialog();
		Debug.printf(7,"FileSelectCopy$saveFileProc() in button=%d\n",ret.ordinal());
	    
	    // Cancel, or a save that failed or was not made, keeps the window open. No and Other fall
	    // through to reset like a completed save.
	    if(ret.compareTo(DialogButton.Cancel) == 0) {	//キャンセル扱い
	    	return false;
	    }

	    switch (ret){
	    case OverWrite:
	        try {
				saveFileOverWrite();
			} catch (Exception e) {
				setStatus(getXpathParser().getStatusMessage(22));
				return false;
			}
		    break;
	    case Create:
	        saveFileCreate();
	        // The save clears the modify times only once the file is written.
	        if(isModify()) {
	        	return false;
	        }
		    break;
	    default:
	    	break;
	    }
	    // reset runs after No, Other and a completed save, so the tree and settings are cleared
	    // even when nothing was written.
	    reset();
		return true;
	}

	/**
	 * 汎用変数復元メソッド(キーディレクトリファイル設定)
	 */

	public File getNowSelectOnTree() {
		// The newer of the two records wins and a tie goes to the check. Example: expanded at time
		// 100 and checked at 200 gives the checked file. When neither has been set, both times are
		// 0 and the result is null.
		File 	ret = null;

		if(nowSelectionChangedTime >= nowSelectedColExpTime) {
			ret = nowSelectionChanged;
		}else{
			ret = nowSelectedColExp;
		}
		return ret;
	}

	/*
	 *	除外リストのマージメソッド(Defaultリストと比較する)
	 */

	public ExcludeTable mergeExcludeTableItem(ExcludeTable inTbl) {
		// Adds each default entry missing from inTbl with use set to false, leaves entries already
		// present unchanged, and returns inTbl itself after changing it. The items come from a
		// freshly read copy, so the default file is not affected.
		ExcludeTable tblDef= null; 

		try (FileInputStream fis = new FileInputStream(new File(excludeSerialFilePath));
			 ObjectInputStream ois = new ObjectInputStream(fis)) {

			SaveObjectsExcludeDefault obj = (SaveObjectsExcludeDefault)ois.readObject();
			tblDef = obj.getExcludeTable();
		} catch (FileNotFoundException e) {
			// Without a default file, or when it cannot be read, the table comes back unchanged.
			return inTbl; //ファイルなければ返す
		} catch (IOException e) {
			Log.printf(":ERROR:FileSelectCopy#mergeExcludeTableItem!IOException\n");
			Log.printStackTrace(e);
		} catch (Exception e) {
			Log.printf(":ERROR:FileSelectCopy#mergeExcludeTableItem!Exception\n");
			Log.printStackTrace(e);
		}

		if(tblDef == null) {
			return inTbl; //読み込めなければ返す
		}

		String [] tblDefArray = tblDef.getElement();

		for(int i=0; tblDef.length() > i ; i++) {

			if(!inTbl.contains(tblDefArray[i])) {

				ExcludeData item=tblDef.get(tblDefArray[i]);
				item.setUse(false);
				inTbl.add(tblDefArray[i],item);
			}
		}
		return inTbl;
	}

	public KeyPressManager getKeyPressManager() {
		return withKey;
	}

	public String getVersion() {
		return Version;
	}

	public Timer getTimer() {
		return tmr;
	}

	public void setTimer(Timer tmr) {
		// Cancels the timer being replaced before storing the new one, so an older recheck cannot
		// fire later.
		try {
			if(this.tmr != null) {
				this.tmr.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.tmr = tmr;
	}

	public long getTimerInterval() {
		return TimerInterval;
	}

	/**
	 * Save/Open関係: 保存ファイル名を持っているかどうか
	 */

	public boolean isSelectFileOpne() {
		// True once a save file name is held, whether it came from opening or from saving.
		if(saveFileName != null) {
			return true;
		} else {
			return false;
		}
	}

	public StatusManager getStatusManager() {
		return statMng;
	}

	public MyISelectionChangedListener getMyISelChgListener() {
		return myISelChgListener;
	}

	public RefreshManager getRefreshManager() {
		return refreshMng;
	}

	public void setMenuOverWrite(boolean val) {
		// Enables or disables the overwrite-save action.
		this.saveToFileAction.setEnabled(val);
	}
	
	public boolean isChildeUnderOnDirectory(File file) {
		boolean ret = false;
		
		// Exact string match on the parent path, so only direct children count: with toDir
		// /backup, /backup/a gives true and /backup/a/b gives false.
		if(toDir != null && file.getParent() != null && file.getParent().equals(toDir)) {
			ret = true;
		}
		return ret;
	}
}
