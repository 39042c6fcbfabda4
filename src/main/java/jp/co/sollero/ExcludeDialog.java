/*
 * Shows a modal dialog for editing a list of exclusion patterns held in one ExcludeTable. The
 * dialog has a checkbox table with an editable text column and a read-only type combo, an input
 * field with Add, Delete and Default buttons, a case-sensitivity checkbox and a read-only status
 * area. The viewer input, the label provider, the check-state provider and the button handlers all
 * read and write the same `table` instance, and each change sets `modify` so callers can ask
 * isModefyed() after the dialog closes. Backslashes must be typed doubled; `invalid` enforces
 * this, accepted text is stored with each pair collapsed to one, and `haveInvalid` re-doubles
 * stored text to check it again on Finish. Text-cell values that fail the check are kept in
 * `inBad` so that beeps and the Finish check can find them, and every method that touches widgets
 * needs createDialogArea to have run first.
 */
package jp.co.sollero;

import java.util.HashSet;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellEditorListener;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * 除外ファイルを選択するための画面
 */
public class ExcludeDialog extends Dialog {
    /**
     * ウィンドウ
     */
    private FileSelectCopy window = null;
    
    /**
     * 除外するファイルのテーブル
     */
    private ExcludeTable table = null;
    
    /**
     * コンポジット
     */
    private Composite composite = null;
    
    /**
     * チェックボックスのあるテーブルビューア
     */
    private CheckboxTableViewer checkTableView = null;
    
    /**
     * インプットテキストフィールド
     */
    private Text text = null;
    
    /**
     * 追加ボタン
     */
    private Button add = null;
    
    /**
     * 大文字と小文字を区別するボタン
     */
    private Button upLow = null;
    
    /**
     * テキストステータス
     */
    private Text statusMsg = null;
    
    /**
     * 除外テーブルのラベルプロバイダ
     */
    private ExcludeTableLabelProvider excludeTableLabelProvider = null;
    
    /**
     * ラベルのチェック状態プロバイダ
     */
    private ExcludeTableCheckStateProvider excludeTableCheckStateProvider = null;
    
    /**
     * テーブル変更
     */
    private boolean modify = false;
    
    /**
     * セルモデファイヤ
     */
    private ExcludeCellModifier excludeCellModifier = null;
    
    /**
     * 不当な値の格納場所.
     * テキストセルエディタはリアルタイムにテーブルのデータモデル更新されるので
     * ここに不当な値を一時的に保持する
     */
    private HashSet<String> inBad = null;
    
    /**
     * キャンセル
     */
    public boolean cancel = false;
    
    /**
     * キャンセルボタン
     */
    public Button cancelBtn = null;
    
    /**
     * ビープフラグ.
     * TRUEならビープ待ちの状態を指す
     * BEEP_BY_TABLE_FLAGで一度ビープ発生したらこのフラグはFALSEに戻り、
     * 何度もビープで教えないようにする
     */
    private boolean beepFlag = false;
    
    /**
     * 大文字と小文字を区別するチェックがされているかどうかのフラグ
     */
    private Boolean flagUpLow = false;

    /**
     * ２連続バックスラッシュ（正規表現）
     */
    public static final String SLASH_8 = "\\\\\\\\";

    /**
     * バックスラッシュ（置換文字列）
     */
    public static final String SLASH_4 = "\\\\";
    
    /**
     * Dialog width in pixels; configureShell uses it with myHeight to size the shell and centre it
     * over the parent window.
     */
    private final int myWidth = 500;

    /**
     * Dialog height in pixels, used together with myWidth for the size and centring in
     * configureShell.
     */
    private final int myHeight = 400;
    
    /**
     * 除外種類のコンボボックスの最小幅
     */
    private final int COMBOBOX_CELL_EDITOR_WIDTH = 100;
    
    /**
     * Filled in createDialogArea with three type labels from the parser and handed to
     * TypeCombo.setStrings before the combo cell editor is built from TypeCombo.list.
     */
    public String[] comboString = null;
    
    /**
     * ビープの種類の指定
     */
    public static final int BEEP_DIRECT = 1;
    
    /**
     * Beeps whenever `inBad` holds at least one value, with no check of beepFlag.
     */
    public static final int BEEP_BY_TABLE = 2;
    
    /**
     * Beeps only when beepFlag is armed and `inBad` is non-empty, then disarms the flag, so
     * repeated calls beep at most once per arming.
     */
    public static final int BEEP_BY_TABLE_FLAG = 3;

    /**
     * Arms beepFlag without beeping; the text-cell listener sends this when an edited value fails
     * `invalid`.
     */
    public static final int BEEP_FLAG_ON = 4;
    
    /**
     * Disarms beepFlag without beeping; the text-cell listener sends this when an edited value
     * passes `invalid`.
     */
    public static final int BEEP_FLAG_OFF = 5;
    
    /**
     * コンストラクタ
     * @param parentShell 親シェル
     * @param window ファイル選択画面
     * @param table 除外ファイルのテーブル
     * @param upLow 大文字と小文字の区別がされているかどうか
     */
    public ExcludeDialog(Shell parentShell, FileSelectCopy window, ExcludeTable table, Boolean upLow) {
        super(parentShell);
        
        this.window = window;
        this.table = table;
        // Sets the checkbox's starting state; the checkbox listener overwrites it on each click,
        // so getCheckedUpLow reports the latest choice.
        this.flagUpLow = upLow;
        
        // Created here rather than in createDialogArea, so getInBad never returns null even before
        // the widgets exist.
        inBad = new HashSet<String>();
    }
    /**
     * 大文字と小文字の区別がされているかどうか
     * @return TRUEなら区別設定あり
     */
    public Boolean getCheckedUpLow() {
        // Returns the state passed to the constructor until the user clicks the checkbox, then the
        // checkbox's latest selection.
        return this.flagUpLow;
    }
    /**
     * テーブルビューア
     * @return テーブルビューア
     */
    public CheckboxTableViewer getCheckboxTableViewer() {
        return checkTableView;
    }
    /**
     * インプットテキストフィールド
     * @return テキストフィールド
     */
    public Text getTextField() {
        return text;
    }
    
    /**
     * 除外ファイルのテーブル
     * @return 除外ファイル位置リスト
     */
    public ExcludeTable getExcludeTable() {
        return table;
    }
    
    /**
     * チェックされた項目だけの除外ファイルのテーブル
     * @return チェック済み項目のテーブル
     */
    public ExcludeTable getExcludeTableOnChecked() {
        // Builds a new ExcludeTable that holds only the checked keys, passing each key's existing
        // entry from `table`; if nothing is checked the result is empty.
        String[] keys = table.getCheckedElement();
        ExcludeTable ret = new ExcludeTable();
        for( int i=0; keys.length > i; i++ ) {
            ret.addKeepOnModifyTime(keys[i], table.get(keys[i]));
        }
        return ret;
    }
    
    /**
     * ステータスメッセージ
     * @return ステータスメッセージ
     */
    public Text getStatusMsg() {
        return statusMsg;
    }
    
    /**
     * ウィンドウ
     * @return ウィンドウ
     */
    public FileSelectCopy getWindow() {
        return window;
    }
    
    /**
     * 渡されたテキストをTableItem.getText()と比較して一致したものを返す.
     * テーブル検索用
     * @param target テキスト
     * @return 一致行番号 -1ならなし
     */
    public int searchText(String target) {
        // Requires the viewer from createDialogArea. TableItem.getText() with no index reads the
        // first column, so only the pattern text is compared, with exact case-sensitive equals;
        // the first matching row index wins, and -1 means no row matched.
        int ret = -1;
        int cnt = 0;
        String itemText = null;
        Table tbl = null;
        
        tbl = checkTableView.getTable();
        cnt = tbl.getItemCount();
        for( int i=0; i<cnt; i++ ) {
            itemText = tbl.getItem(i).getText();
            if( itemText.equals(target) ) {
                ret = i;
                break;
            }
        }
        
        return ret;
    }
    
    /**
     * 不当なユーザ入力値を保持している場所
     * @return 不当なユーザ入力値
     */
    public HashSet<String> getInBad() {
        return inBad;
    }
    
    /**
     * ビープ音ＯＮ・ＯＦＦスイッチ
     * @param beepKind 定数BEEP_xxxxを使う
     */
    public void onBeep( int beepKind ) {
        // The status text is split only for the debug line; split always yields at least one
        // element, so lines[0] exists even when the status is empty.
        String status = statusMsg.getText();
        String[] lines = status.split("\n");
        Debug.printf(7, "ExcludeDialog#onBeep %d : %s : %s+%s\n", beepKind, status, lines[0], lines.length < 2 ? "null" : lines[1]);
        // The kinds are exclusive and are tested in order; a kind outside 1 to 5, or a BY_TABLE
        // kind with an empty `inBad`, does nothing. For example, FLAG_ON followed by two
        // BY_TABLE_FLAG calls with one bad value gives a single beep.
        if( beepKind == BEEP_DIRECT ) {
            this.getShell().getDisplay().beep();
            Debug.printf(7, "ExcludeDialog#onBeep : DIRECT\n");
        }else if( beepKind == BEEP_BY_TABLE && ( getInBad().isEmpty() == false ) ) {
            this.getShell().getDisplay().beep();
            Debug.printf(7, "ExcludeDialog#onBeep : BY_TABLE\n");
        }else if( beepKind == BEEP_BY_TABLE_FLAG && ( beepFlag ) && ( getInBad().isEmpty() == false ) ) {
            this.getShell().getDisplay().beep();
            beepFlag = false;
            Debug.printf(7, "ExcludeDialog#onBeep : BY_TABLE_FLAG\n");
        }else if( beepKind == BEEP_FLAG_ON ) {
            beepFlag = true;
            Debug.printf(7, "ExcludeDialog#onBeep : BEEP_ON\n");
        }else if( beepKind == BEEP_FLAG_OFF ) {
            beepFlag = false;
            Debug.printf(7, "ExcludeDialog#onBeep : BEEP_FF\n");
        }
    }
    
    /**
     * テーブルに変更が起きたかどうか
     * @return 変更が起きたらTrue
     */
    public boolean isModefyed() {
        // True once any edit, check change, add, delete, default merge or case toggle has happened
        // since construction; it is never reset.
        return modify;
    }
    
    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        
        String progName = "";
        
        // The title is the dialog name plus label 8 or label 7, chosen by isSelectFileOpne; if the
        // parser throws, the title keeps whatever had been built so far, possibly empty.
        try{
            progName = window.getXpathParser().getExcludeDialogName();
            
            if( window.isSelectFileOpne() ) {
                progName += window.getXpathParser().getExcludeDialogLabelText(8);
            }else {
                progName += window.getXpathParser().getExcludeDialogLabelText(7);
            }
        }catch (Exception e) {
            Log.printf(":ERROR:ExcludeDialog#configureShell$getExcludeDialogName()\n");
            Log.printStackTrace(e);
        }
        
        shell.setText(progName);
        
        // Centres the fixed 500x400 box on the parent's bounds. For example, parent x=100,
        // width=900 gives x = 100 + (900-500)/2 = 300; a parent narrower than 500 gives a negative
        // offset, so the dialog starts left of the parent.
        Rectangle xy = window.getShell().getBounds();            
        Rectangle pos = new Rectangle( xy.x+(xy.width - myWidth)/2, xy.y+(xy.height - myHeight)/2, myWidth, myHeight );
        shell.setBounds( pos );        
    }
    
    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
        String lText = null;
        String bAddText = null;
        String bDelText = null;
        String bDefText = null;
        String bUpLowText = null;
        String lColmun1 = null;
        String lColmun2 = null;
        
        // Three slots, one for each type label (parser labels 4, 5 and 6), which the combo column
        // offers.
        comboString = new String[3];
        
        try{
            // All captions come from the parser by numeric index; if any lookup throws, the texts
            // after it stay null.
            lText = window.getXpathParser().getExcludeDialogLabelText(1);
            bAddText = window.getXpathParser().getExcludeDialogButtonText(1);
            bDelText = window.getXpathParser().getExcludeDialogButtonText(2);
            bDefText = window.getXpathParser().getExcludeDialogButtonText(5);
            bUpLowText = window.getXpathParser().getExcludeDialogButtonText(4);
            lColmun1 = window.getXpathParser().getExcludeDialogLabelText(2);
            lColmun2 = window.getXpathParser().getExcludeDialogLabelText(3);
            
            comboString[0]    =  window.getXpathParser().getExcludeDialogLabelText(4);
            comboString[1]    =  window.getXpathParser().getExcludeDialogLabelText(5);
            comboString[2]    =  window.getXpathParser().getExcludeDialogLabelText(6);
            // Must run before the ComboBoxCellEditor below is built, because that editor takes its
            // items from TypeCombo.list.
            TypeCombo.setStrings(comboString);
        }catch (Exception e) {
            Log.printf(":ERROR:ExcludeDialog#createDialogArea$getExcludeDialog*()\n");
            Log.printStackTrace(e);
        }

        /* 親のcreateDialogAreaを読み出す（ コンポジットが作られる ） */
        
        composite = (Composite)super.createDialogArea(parent);
        
        // レイアウトと配置の宣言
        GridData gridData = new GridData();
        // Lets the dialog area fill the shell both ways, so the status area below absorbs any
        // extra height.
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        
        // レイアウトと配置の代入
        GridLayout gridLayout = new GridLayout();
        // One column stacks comp4 (table and buttons) above comp5 (status area).
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 0;
        composite.setLayout(gridLayout);
        composite.setLayoutData(gridData);
        
        // レイアウトと配置の宣言
        final Composite comp4 = new Composite(composite, SWT.NONE);
        // comp4 gets a fixed height hint of 235 and a width hint of 0, so its width comes only
        // from FILL; its two columns are comp1 (the editing side) and comp2 (the button column).
        gridData = new GridData(0, 235);
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        // レイアウトと配置の代入
        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        gridLayout.horizontalSpacing = 0;
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        comp4.setLayout(gridLayout);
        comp4.setLayoutData(gridData);

        // レイアウトと配置の宣言
        
        final Composite comp1 = new Composite(comp4, SWT.NONE);
        // comp1 gets a width hint of 400, leaving what remains of the 500-pixel dialog to the
        // button column.
        gridData = new GridData(400, 0);
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessVerticalSpace = true;
        // レイアウトと配置の代入
        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        comp1.setLayout(gridLayout);
        comp1.setLayoutData(gridData);
        
        // レイアウトと配置の宣言
        Composite comp3 = new Composite(comp1, SWT.NONE);
        // comp3 is a two-column row with the caption on the left and the case checkbox pushed to
        // the right edge.
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        // レイアウトと配置の代入
        gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
        comp3.setLayout(gridLayout);
        comp3.setLayoutData(gridData);

        Label label = new Label(comp3, SWT.NONE);
        label.setText(lText);
        label.setFont(window.getFont());
        
        // 大文字と小文字を区別するボタン
        upLow = new Button( comp3, SWT.CHECK);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        gridData.grabExcessHorizontalSpace = true;
        gridLayout = new GridLayout();
        upLow.setLayoutData(gridData);
        upLow.setText(bUpLowText);
        upLow.setFont(window.getFont());
        // Selects the checkbox from flagUpLow, which holds the constructor value here.
        upLow.setSelection(flagUpLow);
        upLow.addSelectionListener(new SelectionListener(){
            // Stores the new state, returns focus to the input field so typing can continue, and
            // marks the dialog modified.
            public void widgetSelected(SelectionEvent e) {
                Button source = (Button)e.getSource();
                
                // チェック状態をフラグにセット
                flagUpLow = source.getSelection();
                
                // テキストボックスへ強制フォーカス移動
                text.setFocus();
                
                /* 変更ありとする */
                modify = true;
            }
            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        
        // テーブルビューア作成
        checkTableView = CheckboxTableViewer.newCheckList(comp1, SWT.V_SCROLL |
                                                                 SWT.BORDER | SWT.FULL_SELECTION);   
        // レイアウトと配置の代入
        gridData = new GridData(0, 145);
        // The table gets a fixed height hint of 145 and takes the full width of comp1.
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        checkTableView.getControl().setLayoutData(gridData);
        
        // プロパティ名
        String[] properties = new String[2];
        // The viewer passes these property names to the cell modifier on each edit; their order
        // must match the cell editor array set below (text editor first, combo second).
        properties[0] = "text";
        properties[1] = "combo";
        
        checkTableView.setColumnProperties(properties);
        
        //　カスタムテキストセルエディタの定義
        final MyTextCellEditor textCellEditor  = new MyTextCellEditor( checkTableView.getTable(), this );
        // The custom text editor is given the dialog itself as well as the table.
        textCellEditor.getControl().setFont(window.getFont());
        
        textCellEditor.addListener( new ICellEditorListener() {
                                        // In JFace, getValue returns null while the editor's own
                                        // validator marks the value as invalid, so the editor's
                                        // error message is shown. A value failing `invalid` arms
                                        // the beep and stores the raw field text in `inBad`. A
                                        // passing value has each doubled backslash collapsed
                                        // before it reaches the model, and its text leaves
                                        // `inBad`; for example, a typed a\\b is stored as a\b.
                                        public void applyEditorValue() {
                                            Debug.printf( 7, "ExcludeDialog#applyEditorValue() in\n" );
                                            String value = (String)textCellEditor.getValue();
                                            if( value == null ) {
                                                Debug.printf( 7, "ExcludeDialog#applyEditorValue() value is null \n" );
                                                statusMsg.setText( window.getXpathParser().getStatusMessage(12) + statusMsg.getLineDelimiter() + textCellEditor.getErrorMessage() );
                                            }else if( invalid( value ) == true ) {
                                                Debug.printf( 7, "ExcludeDialog#applyEditorValue() value is Invalid %s \n", textCellEditor.getValue() );
                                                onBeep(BEEP_FLAG_ON);
                                                statusMsg.setText( window.getXpathParser().getStatusMessage(12) + statusMsg.getLineDelimiter() + (value == null ? "null" : value) );
                                                Debug.printf( 7, "ExcludeDialog#applyEditorValue() value was %s \n", value );                                            
                                                inBad.add( textCellEditor.getText().getText() );
                                            }else {
                                                onBeep(BEEP_FLAG_OFF);
                                                // SLASH_8 is four backslash characters, a regex
                                                // matching two literal backslashes; SLASH_4 is two
                                                // characters, a replacement that yields one
                                                // backslash.
                                                textCellEditor.setValue( value.replaceAll(SLASH_8, SLASH_4) );
                                                inBad.remove( textCellEditor.getText().getText() );
                                            }
                                        }
                                        public void cancelEditor() {
                                            Debug.printf( 7, "ExcludeDialog#cancelEditor() in\n" );
                                        }
                                        // Fires on each keystroke in the cell, so any typing marks
                                        // the dialog modified even if the edit is later cancelled.
                                        public void editorValueChanged(boolean oldValidState, boolean newValidState) {
                                            Debug.printf( 7, "ExcludeDialog#editorValueChanged( old:%s, new:%s ) in\n", oldValidState ? "TRUE" : "FALSE", newValidState ? "TRUE" : "FALSE" );
                                            modify = true;
                                        }
                                    });
        
        /**
         * コンボボックスセルエディタの定義
         */
        
        final ComboBoxCellEditor comboBoxCellEditor = new ComboBoxCellEditor(checkTableView.getTable(), TypeCombo.list) {
            // Keeps the combo editor at least 100 pixels wide, whatever the column width.
            public LayoutData getLayoutData() {
                LayoutData layoutData = super.getLayoutData();
                layoutData.minimumWidth = COMBOBOX_CELL_EDITOR_WIDTH;
                return layoutData;
            }
        };
        
        /**
         * コンボボックスセルエディタのリスナー定義
         */
        comboBoxCellEditor.addListener( new ICellEditorListener() {
                                            public void applyEditorValue() {
                                                // Committing a type choice counts as a change;
                                                // cancelling or opening the combo does not.
                                                modify = true;
                                            }
                                            public void cancelEditor() {
                                                
                                            }
                                            public void editorValueChanged( boolean oldValidState, boolean newValidState ) {
                                                
                                            }
                                        });

        /**
         * セルエディタの設定
         */
        comboBoxCellEditor.setStyle(SWT.READ_ONLY);
        // The combo is read-only, so only the three configured type labels can be chosen.
        comboBoxCellEditor.getControl().setFont(window.getFont());
        // Index 0 edits the "text" column and index 1 the "combo" column, matching the property
        // array above.
        CellEditor[] editor = new CellEditor[]{textCellEditor, comboBoxCellEditor};
        
        checkTableView.setCellEditors( editor );
        
        /**
         * セルモデファイヤの定義
         */
        excludeCellModifier = new ExcludeCellModifier( this );
        // The cell modifier is given the dialog itself rather than the table.
        checkTableView.setCellModifier( excludeCellModifier );
        
        checkTableView.setContentProvider( new ExcludeTableContentProvider() );
        
        // The label provider and the check-state provider each hold their own reference to
        // `table`; the Default button must reset both when it replaces the table.
        excludeTableLabelProvider = new ExcludeTableLabelProvider( table );
        
        checkTableView.setLabelProvider( excludeTableLabelProvider );
        
        excludeTableCheckStateProvider = new ExcludeTableCheckStateProvider( table );
        
        checkTableView.setCheckStateProvider( excludeTableCheckStateProvider );
        // Column widths of 269 and 100 pixels; the pattern column is the first, which searchText
        // and haveInvalid read.
        TableColumn column = new TableColumn(checkTableView.getTable(), SWT.LEFT);
        column.setText(lColmun1);
        column.setWidth(269);
        
        column = new TableColumn(checkTableView.getTable(), SWT.LEFT);
        column.setText(lColmun2);
        column.setWidth(100);
        checkTableView.getTable().setHeaderVisible( true );

        // チェック状態変化でテーブル更新
        checkTableView.addCheckStateListener(
            new ICheckStateListener(){
                // Elements are the String keys of `table`. A check change writes the new checked
                // state back while keeping the entry's existing type, which requires table.get to
                // find the key.
                public void checkStateChanged(CheckStateChangedEvent event) {
                    table.update(
                            (String)event.getElement(),
                            event.getChecked(),
                            table.get((String)event.getElement()).getType());
                    modify = true;
                }
            }
        );
        // チェックボックステーブルへデータを登録
        checkTableView.setInput( table ); 
        
        // Applies the parent window's font so the table matches the rest of the dialog.
        checkTableView.getControl().setFont(window.getFont());
        
        // レイアウトと配置の設定
        text = new Text(comp1, SWT.BORDER);
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        text.setLayoutData(gridData);
        // テキストで除外ファイル名入力中のリスナー
        text.addKeyListener(
            new KeyListener(){
                // The status message is cleared only when the field already holds text; a key
                // pressed in an empty field leaves the status alone.
                public void keyPressed( KeyEvent e ) {
                    String in = text.getText();
                    if( in.equals("") == true ) {
                        return;
                    }
                    statusMsg.setText("");
                }
                // Chooses the default button from the field contents, so Enter adds the typed
                // pattern when there is text and presses Finish when the field is empty.
                public void keyReleased( KeyEvent e ) {
                    String in = text.getText();
  
                    if( in.equals("") ) {
                        getShell().setDefaultButton(getButton(IDialogConstants.FINISH_ID));
                    }else {
                        getShell().setDefaultButton(add);
                    }
                }
            }
        );
        
        // The input field uses the parent window's font; the debug line below reads its first
        // FontData entry.
        text.setFont(window.getFont());
        
        // デバグキャラセット
        Debug.printf( 7, 
                      "ExcludeDialog#createDialogArea FontName is %s, Height is %d, Locale is [%s]\nDEF_Locale is [%s]\n", 
                      text.getFont().getFontData()[0].getName(),                      // フォント名
                      text.getFont().getFontData()[0].getHeight(),                    // フォント高さ
                      text.getFont().getFontData()[0].getLocale(),                    // ロケール情報
                      Locale.JAPANESE.toString() + "/" + Locale.JAPAN.toString() );   // 日本語ロケール情報
        
        // レイアウトと配置の設定
        Composite comp2 = new Composite(comp4, SWT.NONE);
        // The button column, with a top and bottom margin of 15 pixels.
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 15;
        comp2.setLayout(gridLayout);
        comp2.setLayoutData(gridData);
        
        // ダミー空きラベル
        label = new Label(comp2, SWT.NONE);
        // An empty label used as a spacer above the Add button.
        label.setText("");
        label.setFont(window.getFont());
        // 追加ボタン
        add = new Button(comp2, SWT.FLAT);
        add.setText(bAddText);
        add.setFont(window.getFont());
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        add.setLayoutData(gridData);
        // 追加ボタンのリスナー
        add.addSelectionListener(
            new SelectionListener() {
                // Delegates to addExcludeProc, the same path Enter takes when Add is the default
                // button.
                public void widgetSelected(SelectionEvent e) {
                    addExcludeProc();
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                }
            }
        );
        // 除外ボタン
        Button del = new Button(comp2, SWT.FLAT);
        del.setText(bDelText);
        del.setFont(window.getFont());
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        del.setLayoutData(gridData);
        // 除外ボタンのリスナー
        del.addSelectionListener(
            new SelectionListener(){
                // Delegates to delExcludeProc, which removes only the first selected row.
                public void widgetSelected(SelectionEvent e) {
                    delExcludeProc();
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                }
            }
        );
     
        // ダミー空きラベル
        label = new Label(comp2, SWT.NONE);
        // A second empty label used as a spacer, putting a gap between Delete and Default.
        label.setText("");
        label.setFont(window.getFont());
        
        // デフォルトボタン
        Button def = new Button(comp2, SWT.FLAT);
        def.setText(bDefText);
        def.setFont(window.getFont());
        // レイアウトと配置の設定
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        def.setLayoutData(gridData);
        // Default is enabled only when isSelectFileOpne is true.
        def.setEnabled(window.isSelectFileOpne());
        // デフォルトボタンのリスナー
        def.addSelectionListener(
            new SelectionListener(){
                // mergeExcludeTableItem returns the table to use from now on, which may be a new
                // instance. Both providers and the viewer input are then pointed at it, so all
                // three read the same object before the refresh redraws the rows.
                public void widgetSelected(SelectionEvent e) {
                    // テーブルを空にする
                    checkTableView.getTable().clearAll();
                    
                    // テーブルインスタンスにデフォールト項目を追加
                    table = window.mergeExcludeTableItem(table);
                    
                    /* ラベルプロバイダにテーブルをセット  */
                    excludeTableLabelProvider.setExcludeTable( table );
                    /* チェック状態プロバイダにテーブルをセット */
                    excludeTableCheckStateProvider.setExcludeTable( table );
                    
                    // 内容の割り当て
                    checkTableView.setInput( table );
                    // 再描画
                    checkTableView.refresh();
                    
                    // テーブル変更ありとする
                    modify = true;
                    
                    // 強制フォーカス移動
                    text.setFocus();
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                }
            }
        );
        
        // レイアウトと配置の宣言
        final Composite comp5 = new Composite(composite, SWT.NONE);
        // comp5 holds only the status text and takes all leftover vertical space below comp4.
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        // レイアウトと配置の代入
        gridLayout = new GridLayout();
        gridLayout.numColumns = 1;
        gridLayout.marginHeight = 5;
        comp5.setLayout(gridLayout);
        comp5.setLayoutData(gridData);
        // ステートメッセージ
        statusMsg = new Text(comp5, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
        statusMsg.setText("");
        statusMsg.setFont(window.getFont());
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        statusMsg.setLayoutData(gridData);
        statusMsg.addFocusListener(
            new FocusListener(){
                // Any focus landing on the status area is sent back to the input field, so tabbing
                // or clicking never leaves focus there.
                public void focusGained(FocusEvent event) {
                    text.setFocus();
                }
                public void focusLost(FocusEvent event) {
                }
            }
        );
        
        // Tab order inside the dialog area: input field, case checkbox, table, then the Add,
        // Delete and Default buttons.
        comp3.setTabList(new Control[]{
           upLow
        });
        
        comp1.setTabList(new Control[] {
           text,   
           comp3,
           checkTableView.getTable()
        });

        comp2.setTabList(new Control[]{
         add, del, def    
        });
      
        comp4.setTabList(new Control[]{
           comp1,
           comp2
        });
        
        composite.setTabList(new Control[]{
           comp4
        });

        // The input field gets the first focus when the dialog opens.
        text.setFocus();
        
        return composite;
    }
    
    /**
     * 除外ファイルの追加処理
     */
    public void addExcludeProc() {
        // Empty input is ignored. Input failing `invalid` gets status message 12 and a direct
        // beep. Otherwise each backslash pair is collapsed, for example C:\\temp becomes C:\temp,
        // and the entry is added as checked. An existing key is first re-marked as checked while
        // keeping its type, then passed to add as well.
        statusMsg.setText("");
        String in = text.getText();
        if( in.equals("") == true ) {
            return;
        }
        // 入力された文字列が適切か再チェック
        if( invalid( in ) == true ) {
            // ステータスをセット
            String delError = null;
            delError = window.getXpathParser().getStatusMessage(12);
            statusMsg.setText(delError);
            onBeep(BEEP_DIRECT);
            
            // 入力欄へフォーカスを戻す
            text.setFocus();
        }else {
            // 除外リストに追加
            in = in.replaceAll( SLASH_8, SLASH_4 );
            // After storing, the field is cleared, the viewer scrolls to the new key, and Finish
            // becomes the default button again.
            Debug.printf( 7, "ExcludeDialog#addExcludeProc in is %s\n", in );
            
            if( table.contains(in) ) {
                // 既存項目はチェック状態を更新
                table.update( in, true, table.get(in).getType() );
            }
            
            // 通常追加
            table.add(in, true);
            
            text.setText("");
            text.setFocus();
            
            checkTableView.refresh();
            // 該当テキストの位置までスクロール
            checkTableView.reveal( in );
            
            getShell().setDefaultButton(getButton(IDialogConstants.FINISH_ID));
            
            modify = true;
        }
    }
    
    /**
     * 正しいパスか確認
     * @param input 検査対象
     * @return 間違ってればTRUE 正しいならFALSE
     */
    public boolean invalid( String input ) {
        // Returns true for a backslash not directly followed by another, including one at the very
        // end, or for any of / " < > |. Each backslash pair is skipped as a unit. Examples: a\\b
        // (two backslashes) is valid, a\b is not, a/b is not; an empty string is valid.
        char ch;
        char next;
        
        for( int i=0; input.length() > i; i++ ) {
            ch = input.charAt(i);
            if( ch == '\\' ) {
                next = ' ';
                // 次の入力文字無し
                if( input.length() <= (i+1) ) {
                    return true;
                }
                next = input.charAt(i+1);
                // ２連続バックスラッシュ要求
                if( next != '\\' ) {
                    return true;
                }
                // 文字参照を１つ多く進める
                i++;
            }
            // 禁則文字チェック
            if( ( ch == '/' )|
                ( ch == '\"')|
                ( ch == '<' )|
                ( ch == '>' )|
                ( ch == '|' )) {
                return true;
            }
        }
        return false;
    }

    /**
     * 除外ファイルの除外処理
     */
    public void delExcludeProc() {
        // Uses only the first selected element. With no selection it shows status message 11 and
        // moves focus to the input field only when the table is empty. After a removal, focus goes
        // to the input field if the table became empty, otherwise to the table.
        statusMsg.setText("");
        
        // 選択されたＩＤを取得          
        IStructuredSelection selection = (IStructuredSelection)checkTableView.getSelection();
        Object selected_word = selection.getFirstElement();
        
        if (null == selected_word) {
            String delError1 = null;
            
            // ステータスをセット
            delError1 = window.getXpathParser().getStatusMessage(11);
            statusMsg.setText(delError1);
            
            // テーブルが空なら入力欄へフォーカス
            if (table.length() == 0) {
                text.setFocus();
            }
        }else {
            table.rm((String)selected_word);
            if (table.length() == 0) {
                 text.setFocus();
            }else {
                 checkTableView.getControl().setFocus();
            }
        
            // 再描画
            checkTableView.refresh();
        
            // `inBad` is keyed by cell text, so removing the deleted key drops any pending invalid
            // value for that row and it no longer blocks Finish or causes beeps.
            inBad.remove(selected_word);
            modify = true;
        }
    }   
    
    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    protected void createButtonsForButtonBar(Composite parent) {
        // Start from the standard JFace labels, so the buttons still have captions if the parser
        // lookup throws.
        String bExecFinish = IDialogConstants.FINISH_LABEL;
        String bExecCancel = IDialogConstants.CANCEL_LABEL;

        try{
            bExecFinish = window.getXpathParser().getExcludeDialogExecButtonText(1);
            bExecCancel = window.getXpathParser().getExcludeDialogExecButtonText(2);
        }catch (Exception e) {
            Log.printf(":ERROR:ExcludeDialog#createButtonsForButtonBar$getExcludeDialogExecButtonText()\n");
            Log.printStackTrace(e);
        }
        
        // 完了ボタンの作成
        Button btn = createButton(parent, IDialogConstants.FINISH_ID, bExecFinish, true);

        // Finish is created as the default button; the input field's key listener later switches
        // the default between it and Add.
        btn.setFont(window.getFont());
        
        // キャンセルボタンの作成
        cancelBtn = createButton(parent, IDialogConstants.CANCEL_ID, bExecCancel, false);

        // Kept in a public field so code outside the dialog can reach the Cancel button.
        cancelBtn.setFont(window.getFont());
        
        // レイアウトと配置の設定
        parent.setTabList(new Control[]{
           getButton(IDialogConstants.FINISH_ID), 
           getButton(IDialogConstants.CANCEL_ID)
        });
        
        // The button bar's parent is the composite holding both the dialog area and the button
        // bar, so Tab moves from the editing controls to Finish and Cancel.
        parent.getParent().setTabList( new Control[]{
           composite,
           parent
        });
        getShell().setTabList( new Control[]{
           parent.getParent()
        });
    }
    
    /**
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    protected void buttonPressed(int buttonId) {
        // Finish closes only when haveInvalid finds no empty or invalid row; otherwise the dialog
        // stays open with that row in edit mode. Cancel always closes. JFace's own buttonPressed
        // handles only the OK and Cancel ids, so for Finish it adds nothing.
        statusMsg.setText("");
        if( buttonId == IDialogConstants.FINISH_ID ) {
            if( haveInvalid() == false ) {
                setReturnCode(buttonId);
                close();
            }
        }
        
        if( buttonId == IDialogConstants.CANCEL_ID ) {
            setReturnCode(buttonId);
            close();
            Debug.printf( 7, "ExcludeDialog#buttonPressed CANCEL_ID\n" );
        }
        
        super.buttonPressed(buttonId);
    }
    
    /**
     * 完了ボタンが押された時にテーブルに不当な値や空の値が残ってないか確認する
     */
    private boolean haveInvalid() {
        // Checks rows in display order. Stored text has single backslashes, so each one is doubled
        // before `invalid` runs; text found in `inBad` is still in its raw typed form and is
        // checked as is. For example, a stored C:\temp is checked as C:\\temp and passes. The
        // first empty row gets message 52, the first invalid row a beep and message 12, and that
        // row is opened for editing in the pattern column.
        boolean ret = false;
        String value = null;
        
        TableItem[] item = checkTableView.getTable().getItems();
        if( item == null ) {
            return ret;
        }
        
        for( int i=0; item.length > i; i++ ) {
            // 表示値のバックスラッシュを２連続に戻して検査する
            if( inBad.contains( item[i].getText() ) == true ) {
                value = item[i].getText();
                Debug.printf( 7, "ExcludeDialog#haveInvalid Error is %s\n", item[i].getText() );
            }else {
                // The pattern is one literal backslash and SLASH_8 as a replacement yields two, so
                // each backslash is doubled.
                value = item[i].getText().replaceAll("\\\\", SLASH_8);
            }
            Debug.printf( 7, "ExcludeDialog#haveInvalid Value is %s\n", value );
            
            if( ( item[i].getText().equals("") )||
                ( invalid(value) == true ) ) {
                if( item[i].getText().equals("") ) {
                    statusMsg.setText( window.getXpathParser().getStatusMessage(52) );
                }else {
                    onBeep(BEEP_BY_TABLE);
                    statusMsg.setText( window.getXpathParser().getStatusMessage(12)+ statusMsg.getLineDelimiter() + item[i].getText() );
                }
                // Rows are String keys, so the item's text identifies the element to edit in
                // column 0.
                checkTableView.editElement( item[i].getText(), 0 );
                ret = true;
                break;
            }
        }
        return ret;
    }
    
    public void setVisibleScrollBer() {
        // Forces the table's vertical scroll bar to show; the bar exists because the table was
        // created with V_SCROLL.
        checkTableView.getTable().getVerticalBar().setVisible(true);
    }
}
