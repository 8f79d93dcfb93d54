/*
 * Runs a Swing frame that searches the registered HTML help pages for typed text, lists the titles
 * of matching pages, and opens a chosen page in the help navigator, where it looks for the matched
 * text. Pressing Search starts StartSearchThread, which marks the dialog busy and launches
 * DoSearchDocumentsThread. That thread parses each page through loadDocument and read with an
 * HTMLEditorKit, tests the plain text with the checkDocument methods, and collects hits in
 * strSort, whose values fill the result list. The static helpDocs list is shared by every instance
 * and loses pages that cannot be located. The cancelled and cleanup flags, together with
 * cancelSearch waiting for both threads, coordinate cancelling and closing.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGDialogButtonGroup;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.libs.StringSortSet;
import com.syrerio.uif.controls.UFButton;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.ChangedCharSetException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class TWGHelpSearchDialog extends TWGConsoleTaskFrame implements ActionListener  {

    private String encoding = "utf-8";
    /**
     * Set by checkDocument, checkDocumentForAny and checkDocumentForAll and by the exact-phrase
     * branch, then copied into the match record, so it only holds a meaningful value just after
     * one document has been tested.
     */
    private String textThatMatched;
    /**
     * Ordered set keyed by document title whose stored objects are two-element arrays {URL,
     * matched text}; selectListItemAction relies on list row i matching strSort.GetObject(i),
     * because the list is filled from strSort.GetValues().
     */
    private StringSortSet strSort;
    /**
     * Captured from the check box when a search starts and passed on when a result is opened, so
     * the navigator's text search uses the same case rule as the search that found the page.
     */
    private boolean caseSensitive = false;
    private HTMLEditorKit hkit = null;
    /**
     * Set once by pCleanUp before it nulls the components; the worker code checks it to stay
     * silent about NullPointerExceptions caused by that teardown.
     */
    private boolean cleanup = false;
    private TWGDialogPanel client;
    private TWGDialogPanel topPanel;
    private TWGDialogPanel searchPanel;
    private TWGDialogPanel optsPanel;
    private TWGDialogPanel rbBuffer;
    private TWGDialogPanel docPanel;
    private JLabel prompt;
    private ButtonGroup bg;
    private JTextField searchField;
    private JList docList;
    private JScrollPane docScroller;
    private TWGDialogButtonGroup buttonGroup;
    private FixedButton clearButton, searchButton, cancelButton;
    private TWGDialogRadioButton allWordsRB,
                             anyWordsRB,
                             exactPhraseRB;
    private TWGDialogCheckBox caseChkBox;
    private ButtonEnabler btnEnb;
    private ListMouseActivator lstmouse;
    private ListKeyActivator lstKey;
    /**
     * Button labels filled lazily by readAndCalcMaxButtonWidth, in the order clear, search,
     * cancel; userPmtsAccessibleDesc uses the same indexes.
     */
    private String[] userPmts;
    private String[] userPmtsAccessibleDesc;
    private String searchText;
    private TWGHelpNavigator ivHelpNav = null;
    private DoSearchDocumentsThread doSearch = null;
    private StartSearchThread startSearch = null;

    /**
     * Relative help page paths shared by all dialogs; each search resolves them through
     * TWGHelpContext, and a completed search removes entries whose pages could not be read. The
     * 512 is only the starting capacity.
     */
    private static ArrayList helpDocs = new ArrayList(512);

    public TWGHelpSearchDialog(TWGHelpNavigator hn){
        super ("SearchHelpTitle", null, true);
        constructWindow();

        ivHelpNav = hn;

        // Determine the encoding to be used for reading HTML pages.
        setEncoding();

        // Parser used by loadDocument to build HTMLDocument instances for searching.
        hkit = new HTMLEditorKit();


    }


    /**
     * Re-applies the widest label width to all three buttons whenever the UI is refreshed, for
     * example after a font change. The null checks skip this while the buttons have not been built
     * yet.
     */
    protected void updateComponentPaneUI() 
 {
  if ((searchButton != null) && (clearButton != null) && (cancelButton != null)) {
      int maxWidth = readAndCalcMaxButtonWidth();
      searchButton.setWidth(maxWidth);
      clearButton.setWidth(maxWidth);
      cancelButton.setWidth(maxWidth);
  }
  super.updateComponentPaneUI();
 }

    public void pInit() {
        // Uses the product's console frame icon as this window's icon.
        setIconImage(UFImageLoader.getImage(TWGMainGUI.getProductInfo().getConsoleFrameIcon()));
    }


    /**
     * Fixes the charset that read passes to InputStreamReader for every help page.
     */
    private void setEncoding() {
        encoding = "utf-8";
    }

    /**
     * Chooses the frame size by the height of the plain font. A height above 30 gives 760x610,
     * above 20 gives 610x510, and anything else keeps 490x340; for example, a height of 24 yields
     * 610x510.
     */
    public Dimension getFrameSize() {
        Dimension dim = new Dimension(490, 340);
        
        FontMetrics fm = this.getFontMetrics(NLSUtilities.getPlainFont());
        if (fm.getHeight()>30) {
         dim = new Dimension(760, 610);
  } else {
   if (fm.getHeight()>20) {
    dim = new Dimension(610, 510);
   }
  }

        return dim;
    }
    
    /**
     * Returns the same constant key for every instance.
     */
    public String getPreferenceKey() {
        return "MainGUIConsole.SearchHelpDialog.Preferences";
    }

    /**
     * Builds the content panel. topPanel sits NORTH, holding the button column EAST and an options
     * panel whose NORTH is the prompt and text field and whose CENTER is the radio buttons and
     * case check box. docPanel fills CENTER with the results label and scrolling list.
     */
    public JPanel buildClient() {
        String[] prodnamearray = new String[1];
  prodnamearray[0] = TWGMainGUI.getProductInfo().getFullProductName();

        getAccessibleContext().setAccessibleName (getTitle());
        getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                               getConsoleResources(),
                               "SearchDialogPromptAccessibleDesc"),
                               prodnamearray));

        client = new TWGDialogPanel();
        client.getAccessibleContext().setAccessibleName (getAccessibleContext().getAccessibleName());
        client.getAccessibleContext().setAccessibleDescription(getAccessibleContext().getAccessibleDescription());
        client.setBorder(new EmptyBorder(15,15,15,15));
        client.setLayout(new BorderLayout());
        
        // Must run before userPmts is read below, because this call is what loads the label
        // strings.
        int maxWidth=readAndCalcMaxButtonWidth();

        topPanel = new TWGDialogPanel();
        topPanel.getAccessibleContext().setAccessibleName (getTitle());
        topPanel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                               getConsoleResources(),
                               "SearchDialogPromptAccessibleDesc"),
                               prodnamearray));
        topPanel.setLayout(new BorderLayout());

        buttonGroup = new TWGDialogButtonGroup(1);
        buttonGroup.setName("buttonGroup");
  buttonGroup.setBorder(new EmptyBorder(10,10,10,0));

        // Index 1 is the search label, 0 clear and 2 cancel, matching the order
        // readAndCalcMaxButtonWidth uses.
        searchButton = new FixedButton(userPmts[1],maxWidth);
        searchButton.getAccessibleContext().setAccessibleDescription(userPmtsAccessibleDesc[1]);
        searchButton.setActionCommand("search");
        searchButton.addActionListener(this);
        searchButton.setEnabled(false); // Will be enabled when user types in search text field
        buttonGroup.add (searchButton);
  buttonGroup.add(Box.createVerticalStrut(7));
      
        clearButton = new FixedButton(userPmts[0],maxWidth);
        clearButton.getAccessibleContext().setAccessibleDescription(userPmtsAccessibleDesc[0]);
        clearButton.setActionCommand("clear");
        clearButton.addActionListener(this);
        clearButton.setEnabled(false);
        buttonGroup.add (clearButton);
        buttonGroup.add(Box.createVerticalGlue());


        cancelButton = new FixedButton(userPmts[2],maxWidth);
        cancelButton.getAccessibleContext().setAccessibleDescription(userPmtsAccessibleDesc[2]);
        cancelButton.setActionCommand("cancel");
        cancelButton.addActionListener(this);
        // Cancel stays disabled until setSearchDialogBusy(true) enables it while a search runs.
        cancelButton.setEnabled(false);
        buttonGroup.add (cancelButton);


        topPanel.add(buttonGroup, BorderLayout.EAST);


        searchPanel = new TWGDialogPanel();
        searchPanel.getAccessibleContext().setAccessibleName (getTitle());
        searchPanel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                               getConsoleResources(),
                               "SearchDialogPromptAccessibleDesc"),
                               prodnamearray));
        searchPanel.setLayout(new BorderLayout());
        searchPanel.setBorder(new EmptyBorder(0,0,6,0));

        prompt = new JLabel(NLSUtilities.getNLSString(getConsoleResourcesBundleName(), getConsoleResources(),"SearchPrompt"));
        prompt.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                               getConsoleResources(),
                               "SearchPromptAccessibleDesc"),
                               prodnamearray));
        searchPanel.add(prompt, BorderLayout.NORTH);

        searchField = new JTextField();
        // Takes its accessible name from the search prompt before the prompt field is reassigned
        // to the results label further down.
        searchField.getAccessibleContext().setAccessibleName(prompt.getText());
        searchField.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                               getConsoleResources(),
                               "SearchTextAccessibleDesc"),
                               prodnamearray));

        btnEnb = new ButtonEnabler();
        // Each key release in the field re-evaluates whether Search and Clear may be enabled.
        searchField.addKeyListener(btnEnb);
        searchPanel.add(searchField, BorderLayout.SOUTH);

        optsPanel = new TWGDialogPanel();
        optsPanel.setLayout(new BorderLayout());
        optsPanel.getAccessibleContext().setAccessibleName (getTitle());
        optsPanel.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                               getConsoleResources(),
                               "SearchDialogPromptAccessibleDesc"),
                               prodnamearray));

        rbBuffer = new TWGDialogPanel();
        rbBuffer.getAccessibleContext().setAccessibleName (getTitle());
        rbBuffer.getAccessibleContext().setAccessibleDescription(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                               getConsoleResources(),
                               "SearchDialogPromptAccessibleDesc"),
                               prodnamearray));
        rbBuffer.setLayout(new BoxLayout(rbBuffer, BoxLayout.Y_AXIS));
        rbBuffer.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The group keeps exactly one of the three match modes selected; exact phrase is the
        // default.
        bg = new ButtonGroup();
        allWordsRB = new TWGDialogRadioButton(
                          NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                    getConsoleResources(),
                                                    "TWGSearchForAllWords"));
        allWordsRB.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                                              getConsoleResources(),
                                                                                              "TWGSearchForAllWordsAccessibleDesc"));

        anyWordsRB = new TWGDialogRadioButton(
                          NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                    getConsoleResources(),
                                                    "TWGSearchForAnyWord"));
        anyWordsRB.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                                              getConsoleResources(),
                                                                                              "TWGSearchForAnyWordAccessibleDesc"));

        exactPhraseRB = new TWGDialogRadioButton(
                               NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                         getConsoleResources(),
                                                         "TWGSearchForExactPhrase"));
        exactPhraseRB.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                                                   getConsoleResources(),
                                                                                                   "TWGSearchForExactPhraseAccessibleDesc"));
        
        bg.add(allWordsRB);
        bg.add(anyWordsRB);
        bg.add(exactPhraseRB);
        exactPhraseRB.setSelected(true);

        caseChkBox = new TWGDialogCheckBox(
                        NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                  getConsoleResources(),
                                                  "MatchCaseCheckBox"));
        caseChkBox.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                                                 getConsoleResources(),
                                                                                                 "MatchCaseCheckBoxAccessibleDesc"));
        caseChkBox.setBackground(client.getBackground());
        
        rbBuffer.add(allWordsRB);
        rbBuffer.add(anyWordsRB);
        rbBuffer.add(exactPhraseRB);
        rbBuffer.add(Box.createVerticalStrut(10));
        rbBuffer.add(caseChkBox);
        rbBuffer.add(Box.createVerticalStrut(10));

        optsPanel.add(rbBuffer, BorderLayout.CENTER);
        optsPanel.add(searchPanel, BorderLayout.NORTH); 
        searchPanel.add(Box.createVerticalStrut(5));
 
        topPanel.add(optsPanel, BorderLayout.CENTER);
 
        client.add(topPanel,BorderLayout.NORTH);
 
        docPanel = new TWGDialogPanel();
        docPanel.setLayout(new BorderLayout(0,3));
        
        // Reuses the prompt field for the results label; from here on prompt no longer refers to
        // the search prompt.
        prompt = new JLabel(NLSUtilities.getNLSString(getConsoleResourcesBundleName(), 
                                                      getConsoleResources(),
                                                      "SearchResultsPrompt"));
        prompt.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                                               getConsoleResources(),
                                                                                               "SearchResultsPromptAccessibleDesc"));
        docPanel.add(prompt, BorderLayout.NORTH);

        docList = new JList();
        docList.getAccessibleContext().setAccessibleName(prompt.getText());
        docList.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(getConsoleResourcesBundleName(),
                                                                                                getConsoleResources(),
                                                                                                "SearchResultsListPromptAccessibleDesc"));
        // Double-click and Enter on the list both open the selected result through
        // selectListItemAction.
        lstmouse = new ListMouseActivator();
        lstKey = new ListKeyActivator();
        docList.addMouseListener(lstmouse);
        docList.addKeyListener(lstKey);

        JScrollPane docScroller = new JScrollPane(docList);
        docPanel.add(docScroller, BorderLayout.CENTER);

        client.add(docPanel, BorderLayout.CENTER);

        setStatusText(NLSUtilities.getNLSString(getGeneralResourcesBundleName(), getGeneralResources(), "ReadyText"));
 
        // Enter in the dialog fires Search; actionPerformed ignores it while the result list has
        // focus so that Enter there opens a result instead.
        getRootPane().setDefaultButton(searchButton);
  // Created last; a search needs it to exist, and Search is disabled until text has been typed.
  strSort = new StringSortSet();
        return client;
    }
    
    /**
     * Passing true locks every input, enables only Cancel and focuses it. Passing false restores
     * the inputs and disables Cancel again.
     */
    private void setSearchDialogBusy(boolean bv) {
        if(bv) {
            clearButton.setEnabled(false);
            searchButton.setEnabled(false);
            searchField.setEditable(false);
            allWordsRB.setEnabled(false);
            anyWordsRB.setEnabled(false);
            exactPhraseRB.setEnabled(false);
            caseChkBox.setEnabled(false);
            cancelButton.setEnabled(true);
            cancelButton.requestFocus();

        } else {
            clearButton.setEnabled(true);
            searchButton.setEnabled(true);
            cancelButton.setEnabled(false);
            searchField.setEditable(true);
            allWordsRB.setEnabled(true);
            anyWordsRB.setEnabled(true);
            exactPhraseRB.setEnabled(true);
            caseChkBox.setEnabled(true);
        }
    }
  
    /**
     * First waits for the starter thread to finish so that doSearch is already assigned. It then
     * flags the worker to stop and polls every 50 ms until it ends, so no worker is still touching
     * the list or fields when the caller goes on.
     */
    private void cancelSearch() {
        if(startSearch != null && startSearch.isAlive()) {
            while(startSearch.isAlive()){
                try { Thread.sleep(50); } catch (InterruptedException ix) {}
            }
        }

        startSearch = null;

        if(doSearch != null  && doSearch.isAlive()) {
            doSearch.cancel();
            while(doSearch.isAlive()){
                try { Thread.sleep(50); } catch (InterruptedException ix) {}
            }
        }

        doSearch = null;

    }


    /**
     * Puts the caret in the search field as soon as the window appears.
     */
    public void windowOpened(WindowEvent evt) {
        super.windowOpened(evt);
        searchField.requestFocus();
    }
    
    /**
     * Called when frame has been closed to perform any necessary cleanup.
     */
    public void pCleanUp() {
        // The flag makes the teardown run only once. cancelSearch runs before anything is nulled
        // so the worker cannot reach the components while they are being dropped.
        if (!cleanup) {
            cleanup = true;
            cancelSearch();
            searchField.removeKeyListener(btnEnb);
            clearButton.removeActionListener(this);
            searchButton.removeActionListener(this);
            cancelButton.removeActionListener(this);
            docList.removeMouseListener(lstmouse);
            docList.removeKeyListener(lstKey);

            lstmouse = null;
            lstKey = null;
            client.removeAll();
            client = null;
            topPanel.removeAll();
            topPanel = null;
            buttonGroup.removeAll();
            buttonGroup = null;
            searchPanel.removeAll();
            searchPanel = null;
            optsPanel.removeAll();
            optsPanel = null;
            rbBuffer.removeAll();
            rbBuffer = null;
            docPanel.removeAll();
            docPanel = null;
            bg.remove(allWordsRB);
            bg.remove(anyWordsRB);
            bg.remove(exactPhraseRB);
            docList.removeAll();
            docList = null;
            hkit = null;
            btnEnb = null;
            searchField = null;
            clearButton = null;
            cancelButton = null;
            searchButton = null;
            caseChkBox = null;
            allWordsRB = null;
            anyWordsRB = null;
            exactPhraseRB = null;
            prompt = null;
        }
    }

    /**
     * Clears the single-dialog markers held by the navigator and by the main console so a new
     * search dialog can be opened later; ivHelpNav is dropped so the navigator is told only once.
     */
    public void resetFlags() {
        if ( ivHelpNav != null )
            ivHelpNav.resetHelpSearchDlg();
        ivHelpNav = null;

        //Also reset the flag in TWGMainGUI so that the user can display a new
        //help search dialog at any time, if the main console is present.

        if(TWGMainGUI.getMainConsole() != null )
         TWGMainGUI.getMainConsole().resetHelpSearchDialog();

    }
    
    public void actionPerformed(ActionEvent evt) {
        String cmd = evt.getActionCommand();

        // Button actions are ignored while the result list owns focus, which stops the
        // default-button Enter from starting a new search when the user means to open a result.
        if(getFocusOwner() != docList)
         {
          if(cmd.equals("search"))
           {
            // The search runs off the event thread; StartSearchThread sets the busy state and
            // launches the worker.
            startSearch = new StartSearchThread();
            startSearch.start();
           }
          else if(cmd.equals("clear"))
           {
            searchField.setText("");
            // Replaces the model rather than clearing it, so the list starts empty; strSort is
            // reset only when the next search starts.
            docList.setModel(new DefaultListModel());
            searchIsAllowed();
            setStatusText(NLSUtilities.getNLSString(getGeneralResourcesBundleName(), getGeneralResources(), "ReadyText"));
           }
          else if(cmd.equals("cancel"))
           {
            // Waits for the threads to stop before the list is emptied, so a late worker cannot
            // refill it afterwards.
            cancelSearch();
            docList.setModel(new DefaultListModel());
            stopStatusIndicator();
            setSearchDialogBusy(false);
            searchIsAllowed();
            setStatusText(NLSUtilities.getNLSString(getGeneralResourcesBundleName(), getGeneralResources(), "ReadyText"));
            searchField.requestFocus();
           }
         }
    }

    /**
     * Parses the stream as HTML into hdoc using the fixed encoding and closes the stream in every
     * case. A ChangedCharSetException from the parser propagates to loadDocument, which retries;
     * the return value is always true.
     */
    private boolean read(InputStream in, HTMLDocument hdoc)
                       throws BadLocationException,IOException {
        Reader r = null;
        int bytesread = 0;
        boolean brv = true;
         
        try
         {
          if(brv)
           {
            r = new InputStreamReader ( in, encoding );
            hkit.read(r, hdoc, 0);
           }
         }
        catch ( NullPointerException npx )
         {
          if ( !cleanup )
           npx.printStackTrace();
         }
        finally
         {
          if ( in != null )
           {
            in.close();
            in = null;
           }   
         }

        return brv;
    }


    /**
     * Returns a parsed document for the URL, or null when the stream cannot be opened or parsed.
     * Errors are reported on standard output and not thrown, so the search loop simply skips the
     * page.
     */
    private HTMLDocument loadDocument(URL docToLoad) {
        InputStream conn = null;
        HTMLDocument hdoc = null;

        try
         {
          hdoc = (HTMLDocument)hkit.createDefaultDocument();

          conn = docToLoad.openStream();

      if(!read(conn, hdoc))
       hdoc = null;
         }
        catch(ChangedCharSetException ccsx)
         {
          // Thrown when a META tag specifies a different charset.
          // Reload the document, ignoring the charset directive.

              try
               {
                ccsx.getCharSetSpec();
   
                // read has already closed the first stream, so the page is opened again. The
                // partly filled document is emptied and told to ignore META charset directives
                // before the second parse.
                conn.close();
                conn = docToLoad.openStream();
      hdoc.remove(0,hdoc.getLength());
      hdoc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
      if(!read(conn, hdoc))
       hdoc = null;
               }
              catch(IOException iox)
               {
                System.out.println("TWGHelpSearchDialog: Error loading document: " + docToLoad);
               }
              catch(BadLocationException blx)
               {
                System.out.println("TWGHelpSearchDialog: Error loading document: " + docToLoad);
               }
         }
        catch(BadLocationException blx)
         {
          System.out.println("TWGHelpSearchDialog: Error loading document: " + docToLoad);
         }
        catch(IOException e)
         {
          System.out.println("TWGHelpSearchDialog: Error loading document: " + docToLoad);
         }
        catch(NullPointerException npx)
         {
          if(!cleanup)
           npx.printStackTrace();
         }
        finally
         {
          // Closes whichever stream is current; on the retry path that is the reopened one.
          try
           {
            if(conn != null)
             conn.close();
           }
          catch(IOException iox)
           {
            System.out.println("TWGHelpSearchDialog: Error closing InputStream");
           }
         }

        return hdoc;
    }

    /**
     * True only when every search word occurs somewhere in the text. For example, with words event
     * and log, a page holding both matches and one holding only event does not. The first word is
     * recorded as the text to highlight.
     */
    private boolean checkDocumentForAll(String docText, Vector srchStrgs) {
        Enumeration e = srchStrgs.elements();
        String str;

        while(e.hasMoreElements()){
            str =(String)e.nextElement();
            if(!checkDocument(docText, str, 0)){
                return false;
            }
        }
        textThatMatched = (String) srchStrgs.firstElement();
        
        return true;
    }

    /**
     * Returns true at the first word, in input order, found in the text and records that word as
     * the text to highlight. It returns false when none occur.
     */
    private boolean checkDocumentForAny(String docText, Vector srchStrgs) {
        Enumeration e = srchStrgs.elements();
        String str;
        
        while(e.hasMoreElements()){
            str =(String)e.nextElement();
            if (checkDocument(docText, str, 0)){
                textThatMatched = str;
                return true;
            }
        }
        return false;
    }

    /**
     * Plain substring test from startIndex, so a word also matches inside a longer word: log is
     * found in catalog. Case handling is done by the caller lowercasing both sides.
     */
    private boolean checkDocument(String docText, String srchText, int startIndex) {
        int indexFound=0;
        boolean brc = false;       

        if ((indexFound= docText.indexOf(srchText,startIndex)) != -1) {
            brc = true;
        }
        return brc;
    }

    /**
     * Loads the three labels and their accessible descriptions on first use, then returns the
     * pixel width of the widest label in the plain font.
     */
    private int readAndCalcMaxButtonWidth() {
        int maxWidth=0;
        // read in button names
        if (userPmts == null)
        {
         userPmts = new String[3];
         userPmtsAccessibleDesc = new String[3];
         userPmts[0] = NLSUtilities.getNLSString(getGeneralResourcesBundleName(), getGeneralResources(),"ClearButton");
         userPmtsAccessibleDesc[0] = NLSUtilities.getNLSString(getGeneralResourcesBundleName(), getGeneralResources(),"ClearButtonAccessibleDesc");
         userPmts[1] = NLSUtilities.getNLSString(getConsoleResourcesBundleName(), getConsoleResources(),"SearchButton");
         userPmtsAccessibleDesc[1] = NLSUtilities.getNLSString(getConsoleResourcesBundleName(), getConsoleResources(),"SearchButtonAccessibleDesc");
         userPmts[2] = NLSUtilities.getNLSString(getGeneralResourcesBundleName(), getGeneralResources(),"CancelButton");
         userPmtsAccessibleDesc[2] = NLSUtilities.getNLSString(getGeneralResourcesBundleName(), getGeneralResources(),"CancelButtonAccessibleDesc");
        }
        // Calculate ButtonText width
        FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
        for (int i=0; i<userPmts.length;i++) {
             int width = fm.stringWidth(userPmts[i]);
             if (width>maxWidth)
                 maxWidth=width;
       }

       return maxWidth; 
      
    }
    /**
     * Button whose minimum, preferred and maximum widths are all forced to the given text width
     * plus 40 pixels, so the three buttons line up. For example, a widest label of 60 pixels gives
     * 100-pixel buttons; the heights still come from the base class.
     */
    private class FixedButton extends UFButton {
        
        private int ivWidth;
 
 public FixedButton(String text, int width) {
  super(text);
  ivWidth = width + 40;
 }
 
 public void setWidth(int width) {
  ivWidth = width + 40;
 }
 
        public Dimension getMinimumSize() {
            Dimension dim = super.getMinimumSize();
            dim.width = ivWidth;
            return dim;
        }
        public Dimension getPreferredSize() {
            Dimension dim = super.getPreferredSize();
            dim.width = ivWidth;
            return dim;
        }
        public Dimension getMaximumSize() {
            Dimension dim = super.getMaximumSize();
            dim.width = ivWidth;
            return dim;
        }
    }
    
    /**
     * Re-checks the field after every key release so the buttons follow the current text.
     */
    private class ButtonEnabler extends KeyAdapter{
        public void keyReleased(KeyEvent e){
            searchIsAllowed();
        }
    }


    /**
     * Opens the result at the list's selected row and returns quietly when nothing is selected or
     * the stored record is incomplete. Because doShowSelectedURL sleeps for five seconds, the work
     * is kept off the event thread: it goes to the console's runnable queue when a console exists,
     * to a new thread when it does not, and runs directly when already off the event thread.
     */
    private void selectListItemAction()
     {
      int index = docList.getSelectedIndex();
      Object [] matchData;
      URL urlSelected;
      String strToFind;

      if(index < 0)
       return;

      matchData = (Object [])strSort.GetObject(index);
     
      if(matchData == null)
       return;

      urlSelected = (URL)matchData[0];
      strToFind = (String)matchData[1];

      if((urlSelected == null) ||
         (strToFind == null))
       return;

      // If we are on the AWT-Event Thread, pass the task to the
      // console. If we are on the console thread (if the console
      // is present), we can run the task directly.
      if(SwingUtilities.isEventDispatchThread() && 
         TWGMainGUI.getMainConsole() != null)
       TWGMainGUI.getMainConsole().processRunnable
        (new RunShowSelectedURL(this,
                                urlSelected,
                                strToFind,
          caseSensitive));
      else if(SwingUtilities.isEventDispatchThread())
       new Thread(new RunShowSelectedURL(this,
                                         urlSelected,
                                         strToFind,
                                         caseSensitive)).start();
      else
       doShowSelectedURL(urlSelected, strToFind, caseSensitive);
    }

    /**
     * Carries the chosen URL, text and case flag to doShowSelectedURL on whichever thread runs it.
     */
    private class RunShowSelectedURL implements Runnable
     {
      private TWGHelpSearchDialog helpSearchDialog = null;
      private URL urlSelected = null;
      private String strToFind = null;
      private boolean caseSensitive = false;

      public RunShowSelectedURL(TWGHelpSearchDialog hsd,
                                URL url,
                                String str,
          boolean csensitive)
       {
        helpSearchDialog = hsd;
        urlSelected = url;
        strToFind = str;
        caseSensitive = csensitive;
       }

      public void run()
       {
        helpSearchDialog.doShowSelectedURL(urlSelected,
                                           strToFind,
             caseSensitive);
       }
     }
     
    /**
     * Shows the page in the help frame, waits a fixed five seconds for it to load, then searches
     * it for the matched text. A NullPointerException from the text search is swallowed, so a
     * failed highlight leaves the page shown.
     */
    private void doShowSelectedURL(URL urlSelected, String strToFind, boolean caseSensitive) {

        TWGHelpNavigator hnav = TWGMainGUI.getHelpFrame(true, TWGMainGUI.getMainConsole()==null);

        hnav.show(urlSelected);
  
        // Give the help frame time to load before searching for the text.
        try { Thread.sleep(5000); } catch (InterruptedException iex){}

        try
         {
          hnav.findText(strToFind, caseSensitive);
         }
        catch(NullPointerException npx) { }
    }


    private class ListMouseActivator extends MouseAdapter
     {
      public void mousePressed(MouseEvent e)
       {
     // Acts only on a double-click of the first mouse button.
     if ((e.getClickCount()==2) && ((e.getModifiers() & MouseEvent.BUTTON1_MASK)>0)) {
         TWGHelpSearchDialog.this.selectListItemAction();
        }
       }
     }


    private class ListKeyActivator extends KeyAdapter
     {
      public void keyReleased(KeyEvent evt)
       {
        if(evt.getKeyCode() == KeyEvent.VK_ENTER)
         {
          TWGHelpSearchDialog.this.selectListItemAction();
         }
       }
     }

    /**
     * Worker that performs one full search. cancel only sets a flag, which the loop checks between
     * and within documents, so a running page parse finishes before the thread stops.
     */
    private class DoSearchDocumentsThread extends Thread
     {
      boolean cancelled = false;

      public DoSearchDocumentsThread()
       {
        super();
       }

      public void cancel()
       {
        cancelled = true;
       }

      public void run()
       {
        HTMLDocument hdoc = null;
        String docTitle = null;
        String docContents = null;
        String modifiedDoc = null;
        Vector deleteVector = new Vector();       
        
        // A NullPointerException anywhere in the run is caught below; it is printed only when
        // pCleanUp is not already tearing the dialog down.
        try
         {
          // Previous results are cleared before the options are read, so a cancelled search leaves
          // an empty list.
          strSort.reset();
          docList.setModel(new DefaultListModel());
          Vector searchStrings =new Vector();
          boolean exactPhraseSearch, anyWordsSearch, allWordsSearch;
          StringTokenizer st;
    
          caseSensitive = caseChkBox.isSelected();
          exactPhraseSearch = exactPhraseRB.isSelected();
          anyWordsSearch = anyWordsRB.isSelected();
          allWordsSearch = allWordsRB.isSelected();
                
          searchText= searchField.getText();
                
          // When matching ignores case, both the query and each page's text are lowercased, so
          // "Event Log" and "event log" behave the same.
          if (caseSensitive == false)
           searchText = searchText.toLowerCase();
             
                  
          if (exactPhraseSearch)
           searchStrings.addElement(searchText);
          else {
           // Non-phrase modes split the query on whitespace, so "event  log" becomes the two words
           // event and log; the exact-phrase mode keeps the whole string, spaces included.
           st = new StringTokenizer(searchText);
           while(st.hasMoreTokens())
            searchStrings.addElement(st.nextToken());
          }
 
          for (int i=0; (i<helpDocs.size()) && !cancelled; i++)
           {
            // Paths that do not resolve to a URL are skipped without being removed from helpDocs.
            URL docToSearch = TWGHelpContext.getValidNLSHelpURL((String)helpDocs.get(i));
      boolean matchFound=false;
      textThatMatched = null;
       
      if (docToSearch != null && !cancelled)
       {
        hdoc = loadDocument(docToSearch);
          
               if ((hdoc != null) && !cancelled)
        {
         try
          {
           // Searches the document's plain text, not the HTML markup. A page with no title is
           // listed under its URL string instead.
           docContents = hdoc.getText(0, hdoc.getLength());
           docTitle = (String)hdoc.getProperty(Document.TitleProperty);
           if (docTitle == null)
            {
             docTitle = docToSearch.toString();
             System.out.println("TWGHelpSearchDialog - Document contains no title " + docToSearch);
            }
          }
         catch(BadLocationException blx)
          {
           docContents = null;
           docTitle = null;
           System.out.println("TWGHelpSearchDialog: Error reading document contents: " + docToSearch);
          }

         // A page whose text cannot be read, whose content starts with the fixed marker text, or
         // whose title equals that marker is treated as not found and queued for removal. docTitle
         // is non-null here whenever docContents is.
         if ((docContents!=null) &&
                             !docContents.trim().startsWith("MTP/6.1.c 007 Object not found") &&
                             !docTitle.trim().equals("MTP/6.1.c") &&
           !cancelled)
          {
           modifiedDoc = new String(docContents);
                //if this is a case sensitive search, leave the document as it is
                //otherwise, convert it to lowercase
           if (caseSensitive == false)
            modifiedDoc = docContents.toLowerCase();

                //if exact phrase search passes in searchText to compare.
                //otherwise build vector of strings(inputText broken into words)
                //and search over vector of words
           if (exactPhraseSearch){
            matchFound = checkDocument(modifiedDoc, searchText, 0);
            textThatMatched = searchText;
           }
           else if (anyWordsSearch)
                        matchFound = checkDocumentForAny(modifiedDoc, searchStrings);
                      else if (allWordsSearch)
                 matchFound = checkDocumentForAll(modifiedDoc, searchStrings);

           if(matchFound && !cancelled) {
            Object[] matchData = new Object[2];
            matchData[0] = docToSearch;
        	 // The record stores the URL and the text to look for when the page is opened; for the
        	 // all-words mode that is only the first word.
        	 matchData[1] = textThatMatched;

        	 // Keyed by title, so ordering and handling of repeated titles follow StringSortSet.
        	 strSort.InsertValue(docTitle,matchData);
               }
          } else if (!cancelled)
          {
            deleteVector.addElement((String) helpDocs.get(i));
            System.out.println("TWGHelpSearchDialog - Unable to locate document " + docToSearch);
          }
         } //the hdoc != null if 
        } //the docToSearch != null if 
       }


      // Results, status and the pruning of helpDocs are applied only when the run was not
      // cancelled, so Cancel leaves the shared list unchanged.
      if(!cancelled)
       {
        for (int di = 0; di<deleteVector.size(); di++) {
             // Pages that failed are dropped from the shared list, so later searches in any dialog
             // skip them.
             helpDocs.remove((String)deleteVector.elementAt(di));
            }
           deleteVector.removeAllElements();
           docList.setListData(strSort.GetValues());
           stopStatusIndicator();
           setSearchDialogBusy(false);

           // The status text picks one of three messages: exactly one match, a count such as 7
           // filled into the multi-match message, or no match.
           int numMatches = strSort.Length();

           if (numMatches == 1) {
              setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(), 
                                   getConsoleResources(), 
                   "SearchOneMatchFoundStatusMsg"));
           } else if (numMatches > 1) {
             String[] parms = new String[1];
             parms[0] = Integer.toString(numMatches);

             setStatusText(MessageFormat.format(NLSUtilities.getNLSString(getConsoleResourcesBundleName(), 
                                  getConsoleResources(), 
                  "SearchMultiMatchFoundStatusMsg"),                          
                           parms));
           } else
          setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(), 
                                 getConsoleResources(), 
                 "SearchNoMatchFoundStatusMsg"));

           // Selects the first hit and moves focus to the list, so Enter opens it right away.
           if(docList.getModel().getSize() > 0)
            docList.setSelectedIndex(0);

           docList.requestFocus();
       }

         }
        catch(NullPointerException npx)
         {
          if(!cleanup)
           npx.printStackTrace();
         }
     }    
   }

    private class StartSearchThread extends Thread
     {
      boolean cancelled = false;

      public StartSearchThread()
       {
        super();
       }


      /**
       * Sets the busy state and starts the worker; cancelSearch waits for this thread to end so
       * that doSearch is assigned before it is checked.
       */
      public void run()
       {
        setStatusText(NLSUtilities.getNLSString(getConsoleResourcesBundleName(), 
                                getConsoleResources(), 
                "SearchInProgressStatusMsg"));

        setSearchDialogBusy(true);
        startStatusIndicator();
     
        doSearch = new DoSearchDocumentsThread();     
        doSearch.start();
 
  }      
     
    }
 
    /**
     * Enables Search and Clear together only when the field holds non-blank text, and only then
     * makes Search the default button again.
     */
    private void searchIsAllowed(){
  boolean enable = checkInputData();
  clearButton.setEnabled(enable);
  searchButton.setEnabled(enable);
  if (enable)
    getRootPane().setDefaultButton(searchButton); 
    }
 
    /**
     * False when the text is null or only whitespace, so a query of spaces never enables the
     * buttons.
     */
    private boolean checkInputData(){
  boolean brc=true;
  String txt = searchField.getText();

  if (txt==null)
   brc=false;

  if (txt != null && txt.trim().equals(""))
    brc=false;
        
        return brc; 
    }
 
   /**
    * Adds one page path to the static list searched by every dialog. Adding the same path again
    * adds a second entry.
    */
   public static void registerHelpDocuments(String path) {
      helpDocs.add(path);
   }

}
