/*
 * Swing task frame that edits software-distribution preferences for one or more managed targets:
 * streaming versus redirector shares, a list of redirector shares with FTP accounts, and a
 * stream-rate limit. pInit opens a ServiceNode, registers this frame as its command listener and
 * announces readiness; buildView then builds the widgets and getData fills them from
 * distributed-configuration records when any are returned, otherwise from the locally held
 * TWGSwDistPrefProp values. Commands arriving in CommandReceived can refill the form through
 * getDataOne, or count acknowledgements after a save. save calls sendData, which writes every
 * value into TWGSwDistPrefProp and into a key=value string array. That array is then stored as one
 * record per target, or else sent asynchronously to the destination service node, in which case
 * the frame closes only after each target has replied.
 */
package com.syrerio.twg.softwaredist;

import com.syrerio.twg.SoftwarePackageEditor.PkgLibs;
import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGConsoleColor;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.engine.TWGConExtension;
import com.syrerio.twg.engine.TWGDistConfigQueryRecordsCmd;
import com.syrerio.twg.engine.TWGDistConfigRecord;
import com.syrerio.twg.engine.TWGDistConfigSetRecordsCmd;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.guilibs.NumericTextField;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDialog;
import com.syrerio.twg.guilibs.TWGDialogCheckBox;
import com.syrerio.twg.guilibs.TWGDialogPanel;
import com.syrerio.twg.guilibs.TWGDialogRadioButton;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TWGPanel;
import com.syrerio.twg.guilibs.layout.GridFlowLayout;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.LongValueSet;
import com.syrerio.twg.libs.MultiLocaleBundle;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeClosedException;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGRas;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as its own command listener, so every command the ServiceNode delivers lands in
 * CommandReceived. Much of its state lives in the static holders TWGSwDistPrefProp and
 * TWGSwDistRedirectorProp, so values written here are seen by any other code reading those
 * holders.
 */
public class TWGSwDistPrefGui extends TWGTaskFrame
                              implements CommandReceivedListener
{

   /**
    * Bundle names: the first feeds _mlb and every getNlsString lookup, the second supplies the OK,
    * Cancel and Help captions through NLSUtilities.
    */
   private static final String ADDRESSNLSCLASS = "com.syrerio.twg.softwaredist.TWGSwDistTaskResources";
   private static final String ADDRESSGENERALNLSCLASS = "com.syrerio.twg.guilibs.GeneralResources";

   /**
    * Width and height pairs that getFrameSize picks between according to the height of the plain
    * console font.
    */
   private static final int INITIAL_WIDTH = 560;
   private static final int INITIAL_HEIGHT = 600;
   private static final int LARGE_WIDTH = 690;
   private static final int LARGE_HEIGHT = 740;
   private static final int XLARGE_WIDTH = 860;
   private static final int XLARGE_HEIGHT = 880;
   
   /**
    * Thresholds compared with FontMetrics.getHeight in pixels: a height above 30 selects the
    * extra-large frame size, and a height above 20 but not above 30 selects the large one.
    */
   private static final int XLARGE_FONT_METRIC = 30;            
   private static final int LARGE_FONT_METRIC = 20;             

   /**
    * Read once when the frame is constructed. Only the exact value "1" makes the UNC wildcard the
    * default share, and only the exact value "0" makes getData and getDataOne replace a stored UNC
    * wildcard with the FTP wildcard.
    */
   private String uncSupport = TWGConExtension.getExtensionProperty("com.syrerio.twg.softwaredist.TWGSwDistServerExtension", "twg.swdist.server.uncsupport");

   private ResourceBundle _generalResources;
   /**
    * Replaced by a freshly registered ServiceNode in getData and sendData when IsActive reports
    * the current one closed.
    */
   private ServiceNode _sn;
   private MultiLocaleBundle _mlb;
   private JList _namesList;
   /**
    * Holds TWGSwDistShare objects whose passwords are kept decrypted; sendData encrypts them again
    * before they are stored or sent.
    */
   private DefaultListModel _listModel;
   private JButton _addButton;
   private JButton _editButton;
   private JButton _removeButton;
   private JButton _helpButton;
   private TWGDialogRadioButton _streamRadioButton;
   private TWGDialogRadioButton _redirectRadioButton;
   private TWGDialogCheckBox _shareStreamCkBox;
   private TWGDialogCheckBox _restrictCkBox;
   /**
    * Its text is copied unchanged into Streaming.Bandwidth by sendData; save only rejects an empty
    * value, and only while the limit check box is selected.
    */
   private NumericTextField _streamRateValueTextField;
   private TWGDialogCheckBox _streamRateCkBox;
   private JLabel _kbpsLabel;
   private TWGPanel _streamRatePanel;
   private TWGPanel _redirectPanel;
   private TWGPanel _prefsDataPanel;
   private JScrollPane _mainScrollPane;
   /**
    * Taken from the first command CommandReceived sees and never changed afterwards; sendData's
    * direct-send path cannot run and returns false while it is still null.
    */
   private String _destinationSNAddress;
   /**
    * Set after either send path succeeds and cleared by CommandReceived once every target has
    * replied. It also decides whether a TELL_GUI_ERROR is shown as a single-server error or
    * counted as one reply to a save.
    */
   private boolean _sentFlag;
   /**
    * Reset to zero at the start of sendData and incremented for each TELL_GUI_RESULT, and for each
    * TELL_GUI_ERROR while _sentFlag is set; the frame closes when it equals the number of moids.
    */
   private int _moidsResponded;
   /**
    * Target moids from the task activator. Its length is the number of replies a save waits for,
    * and it is the fallback id list when no FOIDs exist. Null makes CommandReceived ignore every
    * command.
    */
   private LongValueSet _moidSet;
   /**
    * Makes pCleanUp run its body only once, however many times it is called.
    */
   private boolean _cleanup;

  /**
   * Rows of {share name, home directory} rebuilt by getRedirectorList; row 0 is the wildcard with
   * an empty home directory. sendData looks up each share's home directory here by exact name.
   */
  String[][] redirHomeList;
  /**
   * Wildcard share names. One of them fills the list when no shares are configured and row 0 of
   * the known-redirector list, chosen by uncSupport.
   */
  private String uncWildCard = "\\\\*\\*";
  private String ftpWildCard = "ftp:\\\\*";


   public TWGSwDistPrefGui()
   {
      // All real setup happens later, in pInit and buildView.
      super(false);
   }


   //************************************************************************************/
   public boolean pInit()
   {

      // Ends true only when ServiceNode.Create succeeds and the ready command is accepted. A
      // missing resource bundle is logged and leaves both bundles null, but setup still continues.
      boolean RC = false;

      try
      {
         // The shared multi-locale bundle is queried with the default locale on each getNlsString
         // call.
         _mlb = MultiLocaleBundle.getSharedBundle(ADDRESSNLSCLASS);
         _generalResources = ResourceBundle.getBundle(ADDRESSGENERALNLSCLASS, Locale.getDefault());
      }

      catch (MissingResourceException mrx)
      {
         TWGRas.error(262144L, "TWGSwDistPrefGui.pInit. Failed to load Resource Bundle", mrx);
         _mlb = null;
         _generalResources = null;
      }

      try
      {
         _sn = new ServiceNode();
         // The listener is registered before Create and before the ready command, so replies such
         // as TELL_GUI_DATA that follow the ready command reach CommandReceived.
         _sn.RegisterDefaultCommandListener(this);
         if (_sn.Create())
         {
            // The ready command is sent synchronously, and its result becomes the return value of
            // pInit.
            RC = sendClientReadyCmd();  
         }
      }
      catch (ServiceNodeException snx)
      {
         TWGRas.error(262144L, "TWGSwDistPrefGui.pInit. ServiceNodeException.", snx);
      }

      return RC;
   }


   //************************************************************************************/
   public Container buildView()
   {

      // Build the main panel.
      TWGPanel mainPanel = new TWGPanel();
      // Each panel imitates the JMenu class, resolved through classForName on first use and cached
      // in the static jMenuClass; the same conditional expression recurs for every panel below.
      mainPanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
      // The title is the localized prefix followed directly by the target title from the task
      // activator, with no separator added here.
      setTitle(getNlsString("preferencesTitle") + getTaskActivator().getTargetTitle());
      setIconImage(UFImageLoader.getImage("/com/syrerio/twg/softwaredist/images/spe16.gif"));

      // Create a checkbox to limit restricted redirectors to the above list.
      _restrictCkBox = new TWGDialogCheckBox(getNlsString("limit2list"), true);
      // This default of true is overwritten by getData, which selects the box only when
      // Restrict.Redirectors.To.List is stored as "1".
      _restrictCkBox.getAccessibleContext().setAccessibleDescription(getNlsString("limit2listAccessibleDesc"));

      // check box - share server stream
      _shareStreamCkBox = new TWGDialogCheckBox(getNlsString("streamShare"), false);
      _shareStreamCkBox.getAccessibleContext().setAccessibleDescription(getNlsString("streamShareAccessibleDesc"));

      // Create check box to limit the stream rate, bandwidth.
      _streamRateCkBox = new TWGDialogCheckBox(getNlsString("streamratelabel2"), false);
      _streamRateCkBox.getAccessibleContext().setAccessibleDescription(getNlsString("streamratelabel2AccessibleDesc"));

      // Create text field to enter stream rate, bandwidth.
      _streamRateValueTextField = new NumericTextField("0", 7);
      _streamRateValueTextField.getAccessibleContext().setAccessibleName(getNlsString("streamRateAccessibleName"));
      _streamRateValueTextField.getAccessibleContext().setAccessibleDescription(getNlsString("streamRateAccessibleDesc"));
      
      // Create radio buttons to pick (re)distribution method.
      _streamRadioButton = new TWGDialogRadioButton(getNlsString("alwaysStream2"), true);
      _streamRadioButton.getAccessibleContext().setAccessibleDescription(getNlsString("alwaysStream2AccessibleDesc"));
      _redirectRadioButton = new TWGDialogRadioButton(getNlsString("useRedir"), false);
      _redirectRadioButton.getAccessibleContext().setAccessibleDescription(getNlsString("useRedirAccessibleDesc"));

      _redirectPanel = new TWGPanel();
      _redirectPanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);

      // _prefsDataPanel must exist before getData so enableFields can reach _redirectPanel and
      // _kbpsLabel, both of which are created above the getData call.
      _prefsDataPanel = new TWGPanel();
      _prefsDataPanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);

      // Needs to be above getData().
      _kbpsLabel = new JLabel(getNlsString("kbps"));
      _kbpsLabel.getAccessibleContext().setAccessibleDescription(getNlsString("kbpsAccessibleDesc"));

      // The model must exist before getData, which appends one share per stored redirector;
      // _namesList is built on it only later, which is why setSharePanelEnabled tolerates a null
      // list.
      _listModel = new DefaultListModel();

      // Get target moids and foids
      _moidSet = getTaskActivator().getMoid();
      // The returned FOID set is not kept; getData and sendData each ask the task activator for it
      // again.
      getTaskActivator().getFoid();

      // fill the data panel using values from the preferences properties file.
      getData();

      // Add to the layout.
      mainPanel.add(_prefsDataPanel, BorderLayout.CENTER);

      // Holds the two distribution-method radio buttons, stacked north and south.
      TWGPanel rButtPanel = new TWGPanel();
      rButtPanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
      rButtPanel.addToInsets();

      // Make radio button selections change the panel states.
      _streamRadioButton.addActionListener(new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  // Choosing streaming disables the share panel along with its edit and remove
                  // buttons; choosing redirectors enables them again, and the buttons stay
                  // disabled unless a share is selected.
                  setSharePanelEnabled(false);
              }
          });
      _redirectRadioButton.addActionListener(new ActionListener()
          {
              public void actionPerformed(ActionEvent e)
              {
                  setSharePanelEnabled(true);
              }
          });
      // The group makes the two buttons mutually exclusive for user clicks; getData still sets
      // both explicitly, so they stay consistent when loaded.
      ButtonGroup bg = new ButtonGroup();
      bg.add(_streamRadioButton);
      bg.add(_redirectRadioButton);

      rButtPanel.add(_streamRadioButton, BorderLayout.NORTH);
      rButtPanel.add(_redirectRadioButton, BorderLayout.SOUTH);

      _prefsDataPanel.add(rButtPanel, BorderLayout.NORTH);

      TWGPanel shareConfigPanel = new TWGPanel();
      shareConfigPanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
      shareConfigPanel.setBorder(new EmptyBorder(0, 10, 0, 10));


      // The share list and its two check boxes sit inside one titled, etched border, and that
      // panel is what setSharePanelEnabled toggles.
      TitledBorder redirectBorder = new TitledBorder(new EtchedBorder(), getNlsString("filedistservshares"));
      redirectBorder.setTitleFont(NLSUtilities.getBoldFont());
      _redirectPanel.setBorder(redirectBorder);

      TWGPanel shareDataPanel = new TWGPanel();
      shareDataPanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
      shareDataPanel.setBorder(new EmptyBorder(0, 10, 0, 10));

      TWGPanel p1 = new TWGPanel();
      p1.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);

      // Single selection keeps getSelectedIndices to at most one entry, which removeName and
      // editName both assume.
      _namesList = new JList(_listModel);
      _namesList.getAccessibleContext().setAccessibleName(getNlsString("filedistservshares"));
      _namesList.getAccessibleContext().setAccessibleDescription(getNlsString("filedistservsharesAccessibleDesc"));
      _namesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      _namesList.addListSelectionListener(new ListSelectionListener()
          {
              public void valueChanged(ListSelectionEvent e)
              {
                  // Edit and remove follow the selection here regardless of the radio choice;
                  // setSharePanelEnabled is what also forces them off while streaming is chosen.
                  int[] selected = _namesList.getSelectedIndices();
                  if(selected.length > 0)
                  {
                      _editButton.setEnabled(true);
                      _removeButton.setEnabled(true);
                  }
                  else
                  {
                      _editButton.setEnabled(false);
                      _removeButton.setEnabled(false);
                  }
              }
          });

      // The list background is taken from the console's white colour.
      _namesList.setBackground(TWGConsoleColor.getWhiteColor());

      // The scroll pane keeps a long share list inside the fixed panel height.
      JScrollPane sp = new JScrollPane(_namesList);

      p1.add(sp, BorderLayout.CENTER);

      shareDataPanel.add(p1, BorderLayout.CENTER);

      TWGPanel buttonPanel = new TWGPanel();
      buttonPanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
      buttonPanel.setLayout(new FlowLayout());

      // Add is always enabled; edit and remove start disabled and are enabled only once a share is
      // selected.
      _addButton = new JButton(getNlsString("add"));
      _addButton.getAccessibleContext().setAccessibleDescription(getNlsString("addAccessibleDesc"));
      buttonPanel.add(_addButton);

      _editButton = new JButton(getNlsString("edit"));
      _editButton.getAccessibleContext().setAccessibleDescription(getNlsString("editAccessibleDesc"));
      _editButton.setEnabled(false);
      buttonPanel.add(_editButton);

      _removeButton = new JButton(getNlsString("remove"));
      _removeButton.getAccessibleContext().setAccessibleDescription(getNlsString("removeAccessibleDesc"));
      _removeButton.setEnabled(false);
      buttonPanel.add(_removeButton);

      shareDataPanel.add(buttonPanel, BorderLayout.SOUTH);

      // Define insets for buttons
      Insets i = new Insets(2, 5, 2, 5);
      _removeButton.setMargin(i);
      // An AWT component has only one parent, so adding buttonPanel to p1 moves it out of
      // shareDataPanel, and the buttons end up directly under the list.
      p1.add(buttonPanel, BorderLayout.SOUTH);

      _redirectPanel.add(shareDataPanel, BorderLayout.CENTER);

      // Two rows in one column: the restrict-to-list check box above the stream-from-redirector
      // check box.
      TWGPanel cbPanel = new TWGPanel(GridFlowLayout.getUsefulGridFlowLayout(2, 1));
      cbPanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
      cbPanel.addToInsets();
      cbPanel.add(_restrictCkBox);
      cbPanel.add(_shareStreamCkBox);

      _redirectPanel.add(cbPanel, BorderLayout.SOUTH);

      shareConfigPanel.add(_redirectPanel, BorderLayout.CENTER);

      _prefsDataPanel.add(shareConfigPanel, BorderLayout.CENTER);

      /**
       * Remove button listener.
       */
      _removeButton.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
             // Removal goes through removeName, which may ask for confirmation depending on the
             // console's delete-prompting setting.
             removeName();
          }
      });

      /**
       * Add button listener.
       */
      _addButton.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
             // Opens the modal RedirectorEditor with no initial share; nothing is added unless the
             // dialog ends with action 1 and a share name that is not already listed.
             addName();
          }
      });

      /**
       * Edit button listener.
       */
      _editButton.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
             // Editing requires the selected share to still appear in the redirector list that
             // getRedirectorList reloads.
             editName();
          }
      });

      _streamRatePanel = new TWGPanel();
      _streamRatePanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
      _streamRatePanel.addToInsets();
      // One row of three cells: the limit check box, the rate field and the kbps label.
      GridFlowLayout gfl = GridFlowLayout.getUsefulGridFlowLayout(1, 3);
      gfl.setRemainderColumn(2);
      _streamRatePanel.setLayout(gfl);

      // getData has already set the check box from the stored preference, so this initial
      // enablement reflects the saved limit.
      _streamRateValueTextField.setEnabled(_streamRateCkBox.isSelected());
      _kbpsLabel.setEnabled(_streamRateCkBox.isSelected());

      _streamRateCkBox.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              // The field and its unit label follow the check box on every toggle; when disabled,
              // the text remains and is still saved.
              _streamRateValueTextField.setEnabled(_streamRateCkBox.isSelected());
              _kbpsLabel.setEnabled(_streamRateCkBox.isSelected());
          }
      });

      _streamRatePanel.add(_streamRateCkBox);
      _streamRatePanel.add(_streamRateValueTextField);
      _streamRatePanel.add(_kbpsLabel);

      // Add to the layout.
      _prefsDataPanel.add(_streamRatePanel, BorderLayout.SOUTH);

      // The general bundle may be null after a load failure; NLSUtilities receives both the bundle
      // name and the bundle object.
      JButton OKButton = new JButton(NLSUtilities.getNLSString(ADDRESSGENERALNLSCLASS,
                                                              _generalResources,
                                                              "OKButton"));
      OKButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ADDRESSGENERALNLSCLASS,
                                                                                        _generalResources,
                                                                                        "OKButtonAccessibleDesc"));
      JButton CancelButton = new JButton(NLSUtilities.getNLSString(ADDRESSGENERALNLSCLASS,
                                                                   _generalResources,
                                                                   "CancelButton"));
      CancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ADDRESSGENERALNLSCLASS,
                                                                                             _generalResources,
                                                                                             "CancelButtonAccessibleDesc"));
      _helpButton = new JButton(NLSUtilities.getNLSString(ADDRESSGENERALNLSCLASS,
                                                                 _generalResources,
                                                                 "HelpButton"));
      _helpButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(ADDRESSGENERALNLSCLASS,
                                                                                           _generalResources,
                                                                                           "HelpButtonAccessibleDesc"));

      OKButton.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              // OK saves; Cancel below closes through consoleCancel without sending anything, so
              // list edits made in this frame are not stored.
              TWGSwDistPrefGui.this.save();
          }
      });

      CancelButton.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
              consoleCancel();
          }
      });

      // The help registration is undone in pCleanUp, which is why _helpButton is kept as a field
      // while OK and Cancel are local.
      getHelpContext().addHelp(_helpButton, "TWGSwDist.Preferences");

      JButton[] buttons = {OKButton, CancelButton, _helpButton};

      TWGButtonPanel btnPnl = new TWGButtonPanel(buttons);
      btnPnl.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);

      mainPanel.add(btnPnl, BorderLayout.SOUTH);

      // Runs again after the listeners and the share list exist, so the edit and remove buttons
      // now reflect the stored radio choice.
      enableFields();

      // Pre-fill the redirector to home directory mapping array.
      getRedirectorList();

      // The whole form is wrapped in a scroll pane so it stays reachable when getFrameSize has
      // shrunk the frame to the screen.
      _mainScrollPane = new JScrollPane(mainPanel);
      return _mainScrollPane;
   }


   //************************************************************************************/
   public Dimension getFrameSize()
   {
      // Obtain current screen dimensions
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      // Set default size for frame
      Dimension initSize = new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
      // Example: a font height of 25 is not above 30 but is above 20, giving 690 by 740; on an 800
      // by 600 screen the height then shrinks to 594.
      FontMetrics fm = getFontMetrics(NLSUtilities.getPlainFont());
      // Determine if any adjustments suited to large fonts need to be made
      if (fm.getHeight() > XLARGE_FONT_METRIC)
      {
         initSize = new Dimension(XLARGE_WIDTH, XLARGE_HEIGHT);
      }
      else if (fm.getHeight() > LARGE_FONT_METRIC)
      {
         initSize = new Dimension(LARGE_WIDTH, LARGE_HEIGHT);
      }
      // In the event that the default size for the frame is larger than the size
      // of the screen, shrink it to fit within the screen dimensions
      if (initSize.width > screenSize.width)
      {
         // Six pixels are taken off the screen size only in the dimension that overflows; the
         // other dimension keeps its chosen value.
         initSize.width = screenSize.width - 6;
      }
      if (initSize.height > screenSize.height)
      {
         initSize.height = screenSize.height - 6;
      }
      // Free unused resources
      screenSize = null;

      return initSize;
   }


   //************************************************************************************/
   public boolean CommandReceived(ServiceNode mySn, Command cmd)
   {
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "TWGSwDistPrefGui.CommandReceived. " + cmd.toString());
      }

      // _moidSet is null before buildView sets it and after pCleanUp clears it; the command is
      // then dropped with a false return.
      if (_moidSet == null)
      {
         if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, "TWGSwDistPrefGui.CommandReceived MoidSet is undefined.");
         }
         return false;
      }

      // Read on each call, so the close condition always compares against the current moid count.
      int moidCount = _moidSet.Length();

      if (_destinationSNAddress == null)
      {
          // Only the first command's destination address is kept; the direct-send path in sendData
          // later addresses its update there.
          _destinationSNAddress = cmd.DestinationAddress();
      }

      // The command code is narrowed to int so it can be matched against the switch constants.
      int code = (int) cmd.CommandCode();

      switch(code)
      {

         case TWGSwDistConstants.TELL_GUI_RETRIEVING_DATA:
         {
            // The busy state set here is cleared at the end of getDataOne when the data arrives.
            setBusy(true);
            break;
         }

         case TWGSwDistConstants.TELL_GUI_READY:
         {
            break;
         }

         case TWGSwDistConstants.TELL_GUI_DATA:
         {
            // getDataOne parses the attached preference strings and rebuilds both the controls and
            // the share list.
            getDataOne(cmd);
            break;
         }

         case TWGSwDistConstants.TELL_GUI_RESULT:
         {
            // A target has accepted the preferences; close once every target has responded.
            _moidsResponded++;
            // The three parameters are read but their values are not used; only the reply count
            // matters here.
            IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
            IntelByteBuffer.ReadUTF8(cmd.InputParm(1), 0);
            IntelByteBuffer.ReadULONG(cmd.InputParm(2), 0);

            // Example: with three target moids, the first two results only raise the count, and
            // the third clears busy, resets _sentFlag and the dirty flag, and closes the frame.
            // The test is exact equality, so the count must land on the moid count.
            if (moidCount == _moidsResponded)
            {
               setBusy(false);
               _sentFlag = false;

               // If changes were successfully applied, clear dirty flag and clear console opts.
               TWGSwDistPrefProp.isDirty = false;
               consoleCancel();

            }
            break;
         }

         case TWGSwDistConstants.TELL_GUI_ERROR:
         {
            IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
            String name = IntelByteBuffer.ReadUTF8(cmd.InputParm(1), 0);
            long status = IntelByteBuffer.ReadULONG(cmd.InputParm(2), 0);
            // The status becomes a hexadecimal key suffix; for example, status 26 looks up the
            // message "prefError1a".
            String errString = "prefError" + Long.toHexString(status);

            // With no save outstanding, the error is shown with the target name and the localized
            // text, and it is not counted as a reply.
            if (!_sentFlag)
            {
               //Opened directly on one server and got error
               String errMsg = getNlsString("cmdReceivedFail") + "\n";
               errMsg = errMsg.concat(getNlsString("name") + "  " + name + "\n");
               errMsg = errMsg.concat(getNlsString("Err") + "  " + getNlsString(errString));
               TWGOptionPane.showMessageDialog(this,
                                               errMsg,
                                               getNlsString("err"),
                                               JOptionPane.ERROR_MESSAGE);
            }
            else
            //Bulk update and got error
            {
               // During a save, each failing target shows its own dialog but still counts as a
               // reply, so the frame can still close after the last target answers.
               _moidsResponded++;
               String errMsg = "*** " + getNlsString("saveto") + " " + name;
               errMsg = errMsg.concat(" " + getNlsString("failed") + "***");
               String errMsg2 = "    - " + getNlsString(errString);
               TWGOptionPane.showMessageDialog(this,
                                               errMsg + "\n" + errMsg2,
                                               getNlsString("err"),
                                               JOptionPane.ERROR_MESSAGE);

               if (moidCount == _moidsResponded)
               {
                  setBusy(false);
                  _sentFlag = false;
                  // Every target has responded; clear dirty flag and clear console opts.
                  TWGSwDistPrefProp.isDirty = false;
                  consoleCancel();
               }
            }
            break;
         }

         case TWGSwDistConstants.TELL_GUI_MESSAGE:
         {
            IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0);
            String name = IntelByteBuffer.ReadUTF8(cmd.InputParm(1), 0);
            long status = IntelByteBuffer.ReadULONG(cmd.InputParm(2), 0);

            // Built the same way as the error key, for example status 26 gives "prefMessage1a";
            // the message is shown as a warning and nothing is counted.
            String msgString = "prefMessage" + Long.toHexString(status);
            StringBuffer msb = new StringBuffer(getNlsString("prefMessagePrefix"));
            msb.append(" ").append(name).append(" ").append(getNlsString(msgString));

            TWGOptionPane.showMessageDialog(this,
                                            msb.toString(),
                                            getNlsString("warning"),
                                            JOptionPane.WARNING_MESSAGE);
            break;
         }

         default:
         {
            // Unrecognized codes are only logged, and the method still returns true for them.
            TWGRas.debug(262144L, "TWGSwDistPrefGui.CommandRecieved. Received Unknown Message.");
            break;
         }
      }
      if (TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "TWGSwDistPrefGui.CommandReceived. ");
      }

      return true;
   }


   //************************************************************************************/
   public void pCleanUp()
   {
     // Drops references to the bundles, widgets and moid set, so any late command that reaches
     // CommandReceived returns early on the null _moidSet.
     if (!_cleanup)
     {
        _cleanup = true;
        if (_helpButton != null)
        {
           getHelpContext().removeHelp(_helpButton);
        }

        // Nullify panel members.
        _mlb = null;
        _generalResources = null;
        _namesList = null;
        _listModel = null;
        _moidSet = null;
        _streamRateValueTextField = null;
        _streamRateCkBox = null;
        _streamRatePanel = null;
        _redirectPanel = null;
        _prefsDataPanel = null;
        _kbpsLabel = null;
        _shareStreamCkBox = null;
        _restrictCkBox = null;
        _shareStreamCkBox = null;
        _streamRadioButton = null;
        _redirectRadioButton = null;
        _addButton = null;
        _editButton = null;
        _removeButton = null;
        _helpButton = null;

     }
   }


   //************************************************************************************/
   protected void finalize() throws Throwable
   {
      // Closes whichever ServiceNode is current, the one from pInit or a replacement; a failure to
      // close is logged and _sn is cleared either way.
      if (_sn != null)
      {
         super.finalize();
         try
         {
            _sn.Close();
         }
         catch (ServiceNodeException err)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.finalilze. ServiceNodeException.", err);
         }
     _sn = null;
      }
   }


    //************************************************************************************/
   private void getData()
   {
      if(TWGRas.isTraceSW_DIST)
      {
          TWGRas.entry(262144L, "TWGSwDistPrefGui.getData. ");
      }

      // Busy stays set while the synchronous queries below run, and is cleared at the end once the
      // controls have been filled.
      setBusy(true);

      boolean gotRecord = false;

      boolean crtSvcNode = false;
      // IsActive is only probed; just a ServiceNodeClosedException causes a new ServiceNode to be
      // built and registered with this frame as listener.
      try
      {
         _sn.IsActive();
      }

      catch (ServiceNodeClosedException sncx)
      {
         crtSvcNode = true;
      }

      if (crtSvcNode)
      {
         try
         {
            _sn = new ServiceNode();
            _sn.RegisterDefaultCommandListener(this);
         }
         catch (ServiceNodeClosedException sncx)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.getData. ServiceNodeClosedException.", sncx);
         }
         catch (ServiceNodeException snx)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.getData. ServiceNodeException.", snx);
         }
      }

      // Use the FOID if we have received one; if it is null or empty, use the moid.
      LongValueSet f = getTaskActivator().getFoid();

      // Example: a task with no FOIDs but moids 5 and 9 sends one query for 5 and one for 9.
      if ((f == null) || (f.Length() <= 0))
      {
          f = _moidSet;
      }

      if ((f != null) && (f.Length() > 0))
      {
          // Entries from every returned record are appended into this array in target order, so
          // with several targets the same key can appear once per target.
          TWGStringArray finalTWGStr = new TWGStringArray();

          for (int i = 0; i < f.Length(); i++)
          {
              if (TWGRas.isTraceSW_DIST)
              {
                  TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. Get data for FOID/moid " + f.GetValue(i));
              }

              // Create the query command for current foid.
              TWGDistConfigQueryRecordsCmd qrc = new TWGDistConfigQueryRecordsCmd("SwDistPref", f.GetValue(i));

              try
              {
                  if (TWGRas.isTraceSW_DIST)
                  {
                      TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. Sending command " + qrc.toString());
                  }

                  // Only the first returned record is used.
                  _sn.SendCommand(qrc);

                  if (TWGRas.isTraceSW_DIST)
                  {
                      TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. Returned " + qrc.ReturnCode());
                  }

                  // Only a zero return code is treated as a usable reply; other codes, exceptions
                  // and a null first record leave gotRecord false for that target.
                  if(qrc.ReturnCode() == 0L)
                  {
                      // Only the first record of each query is used.
                      TWGDistConfigRecord rec = qrc.getRecord(0);

                      if(rec != null)
                      {
                          gotRecord = true;                                // We got the preference data.
                          TWGStringArray twgStr = new TWGStringArray();
                          // The skipped four bytes match the string-count prefix that sendData
                          // writes before the serialized strings in each record.
                          twgStr.readDataValue(rec.getRecordData(), 4);    // skip the 4 byte at offset 0.

                          // Insert the record data elements in the preferences StringArray.
                          for (int j = 0; j < twgStr.getLength(); j++)
                          {
                              // Each value is copied into a new String before being appended to
                              // the merged array.
                              finalTWGStr.appendValue(new String(twgStr.getValueAt(j)));
                          }

                          if (TWGRas.isTraceSW_DIST)
                          {
                              TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. preferences in TWGStringArray: " + twgStr.getLength() + " entries");
                          }
                      }
                  }
              }
              catch (ServiceNodeClosedException sncx)
              {
                  TWGRas.error(262144L, "TWGSwDistPrefGui.getData. ServiceNodeClosedException.", sncx);
              }
              catch (InterruptedException ix)
              {
                  TWGRas.error(262144L, "TWGSwDistPrefGui.getData. InterruptedException.", ix);
              }
              catch (ServiceNodeException snx)
              {
                  TWGRas.error(262144L, "TWGSwDistPrefGui.getData. ServiceNodeException.", snx);
              }
          }

          if (TWGRas.isTraceSW_DIST)
          {
              TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. final preferences: " + finalTWGStr.getLength() + " entries");
          }

          // Store the value read from the distributed configuration as the current prefs.
          TWGSwDistPrefProp.openPreferences(finalTWGStr);
      }

      // If we tried to retrieve preferences from the distributed config but failed,
      // get them the old "local" way.
      if (!gotRecord || !TWGSwDistPrefProp.prefCreated)
      {
          if (TWGRas.isTraceSW_DIST)
          {
             TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. Opening prefs the old fashioned way.");
          }        
          
          // Runs when no target returned a record, or when opening the merged array did not leave
          // prefCreated set; preferences then come from the local store.
          TWGSwDistPrefProp.openPreferences();
      }

      String shareName = null;
      String userID = null;
      String password = null;

      String countKey="RedirectorCount";
      // A missing RedirectorCount leaves namesCount at zero, so no shares are listed.
      String countString=TWGSwDistPrefProp.preferencesProp.getProperty(countKey);
      int namesCount=0;

      if(countString!=null)
      {
          try
          {
              namesCount=Integer.parseInt(countString);
          }
          catch (NumberFormatException nfe)
          {
              TWGRas.error(262144L, "TWGSwDistPrefGui.getData. Bad Pref Prop file", nfe);
              return;
          }
      }

      // Example: RedirectorCount=2 reads Redirectors.List_0 and Redirectors.List_1 along with
      // their matching UserID_ and Password_ keys.
      for(int i =0; i< namesCount; i++)
      {
          String prefKey="Redirectors.List_"+Integer.toString(i);
          shareName=TWGSwDistPrefProp.preferencesProp.getProperty(prefKey);

          // When UNC support is "0", a stored UNC wildcard is shown as the FTP wildcard instead.
          if (uncSupport.equals("0") && shareName.equals(uncWildCard))
          {
             shareName = ftpWildCard;
          }

          if (TWGRas.isTraceSW_DIST)
          {
              TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. Found share " + shareName);
          }

          prefKey="Redirectors.UserID_"+Integer.toString(i);
          userID=TWGSwDistPrefProp.preferencesProp.getProperty(prefKey);
          // Missing user IDs and passwords become empty strings, so the share never holds null
          // account fields from this path.
          userID = (userID == null) ? "" : userID;

          if (TWGRas.isTraceSW_DIST)
          {
              TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. Found userid " + userID);
          }

          // Read the ftp password.
          prefKey="Redirectors.Password_"+Integer.toString(i);
          password=TWGSwDistPrefProp.preferencesProp.getProperty(prefKey);
          password = (password == null) ? "" : password;

          // Decrypt password before dropping it into the GUI.
          if (password.length() > 0)
          {
              // Only non-empty passwords go through PkgLibs.decrypt; the share then holds the
              // plain value, which sendData encrypts again on save.
              password = PkgLibs.decrypt(password);

              if (TWGRas.isTraceSW_DIST)
              {
                  TWGRas.debug(262144L, "TWGSwDistPrefGui.getData. Found password ********");
              }
          }

          // Space, limit and bandwidth are passed as zero; only the name and the account fields
          // come from the preferences.
          TWGSwDistShare s =  new TWGSwDistShare(shareName, 0, 0, 0, userID, password);
          _listModel.addElement(s);
      }

      String prefKey = "Always.Use.Streaming";
      String value = TWGSwDistPrefProp.preferencesProp.getProperty(prefKey);
      // Example: a missing value becomes "0", which selects the redirector button and deselects
      // streaming; only "1" selects streaming.
      if(value==null)
          value="0";
      _streamRadioButton.setSelected((value.equals("1") ? true:false));
      _redirectRadioButton.setSelected((value.equals("1") ? false:true));

      prefKey = "Restrict.Redirectors.To.List";
      value = TWGSwDistPrefProp.preferencesProp.getProperty(prefKey);
      // A missing value or anything other than "1" clears the box, overriding the checked default
      // from buildView.
      _restrictCkBox.setSelected((value != null && value.equals("1") ? true:false));

      prefKey = "Stream.From.Redirector";
      value = TWGSwDistPrefProp.preferencesProp.getProperty(prefKey);
      _shareStreamCkBox.setSelected((value != null && value.equals("1") ? true:false));

      prefKey = "Limit.Streaming.Bandwidth";
      value = TWGSwDistPrefProp.preferencesProp.getProperty(prefKey);
      _streamRateCkBox.setSelected((value != null && value.equals("1") ? true:false));

      prefKey = "Streaming.Bandwidth";
      value = TWGSwDistPrefProp.preferencesProp.getProperty(prefKey);
      if(value==null)
          value="0";                                         // catch for null/needed
      // The stored bandwidth goes into the field verbatim; no range is checked here.
      _streamRateValueTextField.setText(value);

      // Brings the share panel and the rate field into line with the values just loaded.
      enableFields();

      setBusy(false);
   }


   //************************************************************************************/
   private void getDataOne(Command cmd)
   {
      if(TWGRas.isTraceSW_DIST)
      {
         TWGRas.entry(262144L, "TWGSwDistPrefGui.getDataOne. ");
      }

      int numItems=0;
      String shareName = null;
      String userID = null;
      String password = null;

      byte[] outBuf = null;

      TWGStringArray r = new TWGStringArray();

      int offset;

      // Get the first byte buffer.
      outBuf =cmd.DetachInputParm(0);
      if (outBuf == null || outBuf.length == 0)
      {
          if (TWGRas.isTraceSW_DIST)
          {
              TWGRas.debug(262144L, "TWGSwDistPrefGui.getDataOne. Buffer is null or len = 0.");
          }
          // Example: with an empty first parameter, the strings in the second parameter are read
          // starting at byte 4; otherwise they are read from byte 0.
          offset = 4;                 // No data in the buffer, so skip the count of zero that is there.
      }
      else
      {
          if (TWGRas.isTraceSW_DIST)
          {
              TWGRas.debug(262144L, "TWGSwDistPrefGui.getDataOne. Buffer not null.");
          }
          offset = 0;
      }

      if (TWGRas.isTraceSW_DIST)
      {
          TWGRas.debug(262144L, "TWGSwDistPrefGui.getDataOne. Use offset " + offset);
      }

      // A command with a single parameter leaves r empty, so numItems is zero and the share list
      // below is simply cleared.
      if (cmd.NumInputParms() > 1)
      {
          // Read the list of preference txt.
          r.readDataValue(cmd.DetachInputParm(1), offset);
      }

      // Each entry has the form key=value.
      String[] prefArray = r.getValue();
      numItems = r.getLength();
      int namesCount=0;

      int x = 0;

      // Loop through the preference entries in the buffer.
      for( x = 0; x< numItems; x++)
      {
         if (TWGRas.isTraceSW_DIST)
         {
            // Never write a stored password to the trace.
            String logItem = prefArray[x].regionMatches(true, 0, "Redirectors.Password_", 0, "Redirectors.Password_".length())
                             ? "Redirectors.Password_********" : prefArray[x];
            TWGRas.debugH(262144L, "TWGSwDistPrefGui.getDataOne. Item " + x + " : " + logItem);
         }

         String prefKey = "Always.Use.Streaming";
         // Keys match as case-insensitive prefixes, and the value is everything after the first
         // '='; an entry without '=' gives indexOf -1, so the whole entry becomes the value.
         if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
         {
             // Get the value and set the gui.
             int idx = prefArray[x].indexOf("=", 0);
             String value = prefArray[x].substring(idx+1);

             // Every widget is null-checked because pCleanUp may already have cleared them when a
             // late TELL_GUI_DATA arrives.
             if (_streamRadioButton != null)
             {
                  _streamRadioButton.setSelected((value.equals("1") ? true:false));
             }
             if(_redirectRadioButton != null)
             {
                  _redirectRadioButton.setSelected((value.equals("1") ? false:true));
             }
         }
         else
         {
             prefKey = "Restrict.Redirectors.To.List";
             if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
             {
                 // Get the value and set the gui.
                 int idx = prefArray[x].indexOf("=", 0);
                 String value = prefArray[x].substring(idx+1);

                 if (_restrictCkBox != null)
                 {
                     _restrictCkBox.setSelected((value != null && value.equals("1") ? true:false));
                 }
             }
             else
             {
                 prefKey = "RedirectorCount";
                 // Example: RedirectorCount=3 makes the second loop look up shares 0, 1 and 2. A
                 // value that is not a number logs an error and returns before the share list is
                 // touched.
                 if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
                 {
                    // Get and set the gui.
                    int idx = prefArray[x].indexOf("=", 0);
                    String countString = prefArray[x].substring(idx + 1);

                    if (countString != null)
                    {
                        try
                        {
                            namesCount = Integer.parseInt(countString);
                        }
                        catch (NumberFormatException nfe)
                        {
                            TWGRas.error(262144L, "TWGSwDistPrefGui.getDataOne. Bad Pref Prop file", nfe);
                            return;
                        }
                    }
		 }

                 // These three keys are tested one after another rather than as else branches, but
                 // an entry can still match at most one of them.
                 prefKey = "Stream.From.Redirector";
                 if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
                 {
                    // Get the value and set the gui.
                     int idx = prefArray[x].indexOf("=", 0);
                     String value = prefArray[x].substring(idx + 1);

                     if (_shareStreamCkBox != null)
                     {
                         _shareStreamCkBox.setSelected((value != null && value.equals("1") ? true:false));
                     }
                  }

                  prefKey = "Limit.Streaming.Bandwidth";
                  if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
                  {
                     // Get and set the gui.
                     int idx = prefArray[x].indexOf("=", 0);
                     String value = prefArray[x].substring(idx + 1);

                     if (_streamRateCkBox != null)
                     {
                         _streamRateCkBox.setSelected((value != null && value.equals("1") ? true:false));
                     }
                  }

                  prefKey = "Streaming.Bandwidth";
                  if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
                  {
                     // Get and set the TextField.
                     int idx = prefArray[x].indexOf("=", 0);
                     String value = prefArray[x].substring(idx + 1);
                     if (value == null)                      // catch for null/needed
                         value = "0";

		      if (_streamRateValueTextField != null)
		      {
		          _streamRateValueTextField.setText(value);
		      }
		   }
		}
            }
      }

      // Clear any current entries in _listModel.
      if (_listModel != null)
      {
          // The list is emptied first so that repeated TELL_GUI_DATA commands replace the shares
          // instead of adding to them.
          _listModel.removeAllElements();
      }

      // Every entry is scanned once per share index; for example, three shares and 16 entries make
      // 48 comparisons.
      for(int i =0; i< namesCount; i++)
      {
          for(x = 0; x< numItems; x++)
          {
              // Get the share.
              String prefKey="Redirectors.List_"+Integer.toString(i);
              if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
              {
                 // Get and set the gui.
                 int idx = prefArray[x].indexOf("=", 0);
                 shareName = prefArray[x].substring(idx + 1);

                 // Applies the same substitution as getData, showing the FTP wildcard when UNC
                 // support is "0".
                 if (uncSupport.equals("0") && shareName.equals(uncWildCard))
                 {
                    shareName = ftpWildCard;
                 }
              }
              else
              {
                 // Get the user id.
                 prefKey="Redirectors.UserID_"+Integer.toString(i);
                 if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
                 {
                    // Get and set the gui.
                    int idx = prefArray[x].indexOf("=", 0);
                    userID = prefArray[x].substring(idx + 1);
                 }
                 else
                 {
                    // Get the password.
                    prefKey = "Redirectors.Password_"+Integer.toString(i);
                    if (prefArray[x].regionMatches(true, 0, prefKey, 0, prefKey.length()))
                    {
                       // Get and set the gui.
                       int idx = prefArray[x].indexOf("=", 0);
                       password = prefArray[x].substring(idx + 1);

                       // Decrypt the stored password.
                       if (password.length() > 0)
                       {
                          // Only a non-empty password goes through PkgLibs.decrypt; an empty one
                          // stays empty.
                          password = PkgLibs.decrypt(password);
                       }
                   }
                }
             }
         }

         // One share is built per index after the scan, using the values last found for name, user
         // ID and password.
         TWGSwDistShare s =  new TWGSwDistShare(shareName, 0, 0, 0, userID, password);

         if(_listModel !=null)
         {
            _listModel.addElement(s);
         }
      }

        // Re-applies enablement, since the radio buttons and limit check box may just have
        // changed.
        enableFields();
        setBusy(false);
   }


   //************************************************************************************/
   private boolean sendData()
   {
       if(TWGRas.isTraceSW_DIST)
       {
          TWGRas.entry(262144L, "TWGSwDistPrefGui.sendData");
       }

       boolean done = false;

       // The size decides the array length: four entries per share, plus seven for the count and
       // six option keys.
       int listModelSize = _listModel.size();

       String[] prefArray = null;
       if(listModelSize == 0)
       {
          // An empty list still writes one wildcard share, so 4 + 7 = 11 entries; two shares give
          // 7 + 4*2 = 15.
          prefArray = new String[11];
       }
       else
       {
          prefArray = new String[7 +4*_listModel.size()];
       }

       // Since we may be dealing with multiple preference locations and thus
       // with multiple props files, make sure the props file is instantiated.
       if (!TWGSwDistPrefProp.prefCreated)
       {
           // Makes sure preferencesProp exists before the puts below write into it.
           TWGSwDistPrefProp.openEmptyPreferences();
       }

       // Count the target moids.
       int moidCount = _moidSet.Length();

       if (TWGRas.isTraceSW_DIST)
       {
           TWGRas.debug(262144L, "TWGSwDistPrefGui.sendData. MOIDS to process = " + moidCount);
       }

       // The counter is reset before anything is sent, so replies from an earlier save cannot
       // combine with this one.
       _moidsResponded = 0;

       int x = 0;

       // Add the redirectors list.
       if (_listModel.size() == 0)
       {
           // An empty list is stored as a single wildcard share at index 0, with an empty user ID,
           // password and home directory.
           String keyname="Redirectors.List_"+Integer.toString(0);

           if (uncSupport.equals("1"))
           {
              // The redirector list is empty, so use the UNC wildcard, or
              // depending on the setting of a special flag, use the ftp wildcard.
              TWGSwDistPrefProp.preferencesProp.put(keyname, uncWildCard);
           }
           else
           {
              TWGSwDistPrefProp.preferencesProp.put(keyname, ftpWildCard);
           }

           prefArray[0] = keyname+"="+uncWildCard;

           keyname="Redirectors.UserID_"+Integer.toString(x);
           TWGSwDistPrefProp.preferencesProp.put(keyname, "");
           prefArray[1] = keyname+"="+"";

           keyname="Redirectors.Password_"+Integer.toString(x);
           TWGSwDistPrefProp.preferencesProp.put(keyname, "");
           prefArray[2] = keyname+"="+"";

           keyname="Redirectors.UserHomeDir_"+Integer.toString(x);
           TWGSwDistPrefProp.preferencesProp.put(keyname, "");
           prefArray[3] = keyname+"="+"";

           // Leaves x at 1 so the scaling below points past the four wildcard entries.
           x++;
       }
       else
       {
           for (x = 0; x < _listModel.size(); x++)
           {
            // Each list element is a TWGSwDistShare; its user ID and password are normalized to
            // empty strings when null.
            String shareName =((TWGSwDistShare) _listModel.elementAt(x)).getShareName();
            String userID =((TWGSwDistShare) _listModel.elementAt(x)).getU();
            String password =((TWGSwDistShare) _listModel.elementAt(x)).getP();
            userID = (userID == null) ? "" : userID;
            password = (password == null) ? "" : password;

            // Password is unencrypted here.  Encrypt, then store.
            if (password.length() > 0)
            {
               // Only non-empty passwords go through PkgLibs.encrypt, giving the stored form that
               // getData and getDataOne decrypt.
               password = PkgLibs.encrypt(password);
            }

            // Redirector
            String keyname="Redirectors.List_"+Integer.toString(x);
            TWGSwDistPrefProp.preferencesProp.put(keyname, shareName);
            // Share x occupies entries 4x to 4x+3; for example, share 1 fills entries 4, 5, 6 and
            // 7.
            prefArray[4*x] = keyname+"="+shareName;

            // User ID
            keyname="Redirectors.UserID_"+Integer.toString(x);
            userID = (userID == null) ? "" : userID;
            TWGSwDistPrefProp.preferencesProp.put(keyname, userID);
            prefArray[4*x+1] = keyname+"="+userID;

            // Password
            keyname="Redirectors.Password_"+Integer.toString(x);
            password = (password == null) ? "" : password;
            TWGSwDistPrefProp.preferencesProp.put(keyname, password);
            prefArray[4*x+2] = keyname+"="+password;

            // Home directory
            keyname="Redirectors.UserHomeDir_"+Integer.toString(x);
            String homeDir = "";
            // Matches the share name exactly, with case significant; if no row matches, or no
            // redirector list has been loaded, the home directory is stored as empty.
            if( redirHomeList != null)
            {
               for(int aa = 0; aa<redirHomeList.length; aa++)
               {
                  if(redirHomeList[aa][0].equals(shareName))
                  {
                     homeDir = redirHomeList[aa][1];
                     break;
                  }
               }
            }

            TWGSwDistPrefProp.preferencesProp.put(keyname, homeDir);
            prefArray[4*x+3] = keyname + "="+homeDir;
           }
       }

       // Example: two shares leave x at 2, so the count entry goes to index 8 and the six option
       // entries to 9 through 14.
       x *=4;

       if(listModelSize == 0)
       {
         // With no shares the count is still 1, because the wildcard entry was written at index 0.
         TWGSwDistPrefProp.preferencesProp.put("RedirectorCount", "1");
         prefArray[x] = "RedirectorCount=1";
       }
       else
       {
         TWGSwDistPrefProp.preferencesProp.put("RedirectorCount", Integer.toString(_listModel.size()));
         prefArray[x] = "RedirectorCount=" + Integer.toString(_listModel.size());
       }


       // Always stream radio button.
       String value = (_streamRadioButton.isSelected()?"1":"0");
       TWGSwDistPrefProp.preferencesProp.put("Always.Use.Streaming", value);
       // Entries x+1 to x+6 complete the array, so every slot allocated above gets a value.
       prefArray[x+1] = "Always.Use.Streaming="+value;

       // Attempt redirectors radio button.
       value = (_redirectRadioButton.isSelected()?"1":"0");
       // Written as the inverse of Always.Use.Streaming; getData and getDataOne never read it back
       // and take the radio state from Always.Use.Streaming only.
       TWGSwDistPrefProp.preferencesProp.put("Attempt.redirectors", value);
       prefArray[x+2] = "Attempt.redirectors="+value;

       // Limit redirectors to "official" list - setting this value to true means
       // "we can only use redirectors from the list".
       value = (_restrictCkBox.isSelected()?"1":"0");
       TWGSwDistPrefProp.preferencesProp.put("Restrict.Redirectors.To.List", value);
       prefArray[x+3] = "Restrict.Redirectors.To.List="+value;

       // Limit the stream rate.
       value = (_streamRateCkBox.isSelected()?"1":"0");
       TWGSwDistPrefProp.preferencesProp.put("Limit.Streaming.Bandwidth", value);
       prefArray[x+4] = "Limit.Streaming.Bandwidth="+value;

       // Set the limit value.
       value = _streamRateValueTextField.getText();
       // The text is stored as typed, including an empty string when the limit is off.
       TWGSwDistPrefProp.preferencesProp.put("Streaming.Bandwidth", value);
       prefArray[x+5] = "Streaming.Bandwidth="+value;

       // Stream from redirectors check box.
       value = (_shareStreamCkBox.isSelected()?"1":"0");
       TWGSwDistPrefProp.preferencesProp.put("Stream.From.Redirector", value);
       prefArray[x+6] = "Stream.From.Redirector="+value;

      // Put the data into a TWGStringArray.
      TWGStringArray r = new TWGStringArray(prefArray);

      // Allocate a byte buffer the size of the data to be transmitted.
      int listWriteLength = r.writeDataValueLength();

      // Serialize the preferences into the buffer.
      byte preferencesBuf[] = new byte[listWriteLength];
      // A length mismatch is only traced; the buffer is sent as written either way.
      int wrote = r.writeDataValue(preferencesBuf, 0);

      if (wrote != listWriteLength)
      {
         TWGRas.debug(262144L, "TWGSwDistPrefGui.sendData. Wrote: " + wrote + " Expected to write: " + listWriteLength);
      }

      // Four-byte count of strings, for example 15 for two shares, placed ahead of the serialized
      // data in each record and sent as the first parameter on the direct path.
      IntelByteBuffer prefListLengthBB = new IntelByteBuffer(4);
      prefListLengthBB.SetOffset(0);
      prefListLengthBB.WriteULONG(r.getLength());

      boolean crtSvcNode = false;

      try
      {
         // Same probe and replacement as in getData, so a closed node is rebuilt before the send.
         _sn.IsActive();
      }
      catch (ServiceNodeClosedException sncx)
      {
         crtSvcNode = true;
      }

      if (crtSvcNode)
      {
         try
         {
            _sn = new ServiceNode();
            _sn.RegisterDefaultCommandListener(this);
         }
         catch (ServiceNodeClosedException sncx)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.sendData. ServiceNodeClosedException.", sncx);
         }
         catch (ServiceNodeException snx)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.sendData. ServiceNodeException.", snx);
         }
      }

      // Use the FOID if we have received one; if it is null or empty, use the moid.
      LongValueSet f = null;
      f = getTaskActivator().getFoid();
      if ((f == null) || (f.Length() <= 0))
      {
         f = _moidSet;
      }

      if ((f != null) && (f.Length() > 0))
      {
         if (TWGRas.isTraceSW_DIST)
         {
            TWGRas.debug(262144L, "TWGSwDistPrefGui.sendData. Use Distributed Config.");
         }

         // One command carries an update request for every target id, and a single synchronous
         // send applies them all.
         TWGDistConfigSetRecordsCmd csr = new TWGDistConfigSetRecordsCmd();

         for(int i = 0; i < f.Length(); i++)
         {
            if (TWGRas.isTraceSW_DIST)
            {
               TWGRas.debug(262144L, "TWGSwDistPrefGui.sendData. Send to FOID " + f.GetValue(i));
            }

            // We need to put the length and the data into an actual record.
            byte[] buf = new byte[4+preferencesBuf.length];
            // Record layout: the four count bytes followed by the serialized strings, matching the
            // four bytes getData skips when reading a record back.
            System.arraycopy(prefListLengthBB.GetBuffer(), 0, buf, 0, 4);
            System.arraycopy(preferencesBuf, 0, buf, 4, preferencesBuf.length);
            csr.addRecordUpdateRequest("SwDistPref", f.GetValue(i), buf);
         }

         try
         {
            _sn.SendCommand(csr);

            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistPrefGui.sendData. FOID send returned = " + csr.ReturnCode());
            }

            // Only a zero return code counts as stored; done then lets save close the frame at
            // once without waiting for replies.
            if(csr.ReturnCode() == 0L)
            {
                _sentFlag = true;

                // Changes were successfully applied, clear dirty flag.
                TWGSwDistPrefProp.isDirty = false;
                done = true;
            }
         }
         catch (ServiceNodeClosedException sncx)
         {
            // Each failure shows "sendFailed" and leaves _sentFlag as it was, so when it is still
            // false the direct send below is tried next.
            TWGRas.error(262144L, "TWGSwDistPrefGui.sendData. ServiceNodeClosedException.", sncx);
            TWGOptionPane.showMessageDialog(this, getNlsString("sendFailed"), getNlsString("err"), JOptionPane.ERROR_MESSAGE);
         }
         catch (InterruptedException ix)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.sendData. InterruptedException.", ix);
            TWGOptionPane.showMessageDialog(this, getNlsString("sendFailed"), getNlsString("err"), JOptionPane.ERROR_MESSAGE);
         }
         catch (ServiceNodeException snx)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.sendData. ServiceNodeException.", snx);
            TWGOptionPane.showMessageDialog(this, getNlsString("sendFailed"), getNlsString("err"), JOptionPane.ERROR_MESSAGE);
         }
      }

      // If the distributed config update was not sent, send the preferences
      // directly to the destination service node.
      if (!_sentFlag)
      {
          if (TWGRas.isTraceSW_DIST)
          {
             TWGRas.debug(262144L, "TWGSwDistPrefGui.sendData. Send to each MOID individually.");
          }

         // The direct path needs the address captured from an earlier command; without it nothing
         // is sent and false is returned.
         if (_destinationSNAddress == null)
         {
            if (TWGRas.isTraceSW_DIST)
            {
                TWGRas.debug(262144L, "TWGSwDistPrefGui.sendData. _destinationSNAddress is null - exiting");
            }

            return false;
         }

         // The command carries two parameters, the count buffer and the serialized strings, the
         // same shape getDataOne reads from TELL_GUI_DATA.
         Command cmd = new Command(TWGSwDistConstants.CLIENT_PREF_GUI_DATA);
         cmd.AttachInputParm(prefListLengthBB.GetBuffer());
         cmd.AttachInputParm(preferencesBuf);

         cmd.SetDestinationAddress(_destinationSNAddress);

         try
         {
            // Ship it.  Note the asynch call to the target servicenode
            _sn.SendAsynchCommand(cmd);
            // done stays false here, so save keeps the frame open; CommandReceived closes it once
            // replies from every moid have been counted.
            _sentFlag = true;
         }
         catch (ServiceNodeClosedException SNErr)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.sendData. ServiceNodeClosedException.", SNErr);
            TWGOptionPane.showMessageDialog(this, getNlsString("sendFailed"), getNlsString("err"), JOptionPane.ERROR_MESSAGE);
         }
         catch (InterruptedException TimeErr)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.sendData. InterruptedException.", TimeErr);
            TWGOptionPane.showMessageDialog(this, getNlsString("sendFailed"), getNlsString("err"), JOptionPane.ERROR_MESSAGE);
         }
         catch (ServiceNodeException Err)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.sendData. ServiceNodeException.", Err);
            TWGOptionPane.showMessageDialog(this, getNlsString("sendFailed"), getNlsString("err"), JOptionPane.ERROR_MESSAGE);
         }
      }

      if(TWGRas.isTraceSW_DIST)
      {
         TWGRas.exit(262144L, "TWGSwDistPrefGui.sendData");
      }

      // True only when the distributed-configuration update returned zero.
      return done;
   }


   //************************************************************************************/
   private void save()
   {
      //Get the string & verify
      String rate = _streamRateValueTextField.getText();

      // Only an empty rate is rejected, and only while limiting is on; focus moves to the check
      // box and nothing is sent.
      if (_streamRateCkBox.isSelected() && (rate == null || rate.equals("")))
      {
         _streamRateCkBox.requestFocusInWindow();
         TWGOptionPane.showMessageDialog(this, getNlsString("validStreamRateInv"), getNlsString("invBw"), JOptionPane.ERROR_MESSAGE);
      }
      else
      {
         //Display "Busy"
         setBusy(true);

         // On the asynchronous path sendData returns false, so the frame stays busy and open until
         // CommandReceived has counted a reply from each target.
         if (sendData())
         {
            // The update was stored; stop the "Busy" indicator and close the GUI.
            setBusy(false);
            consoleCancel();
         }
      }
   }


   //************************************************************************************/
   private boolean sendClientReadyCmd()
   {
       // Builds CLIENT_PREF_GUI_READY, carrying the engine activator id as an eight-byte value at
       // offset 0, addressed to the fixed name "TWGSwDistServer".
       Command cmd = null;
       boolean success=true;

       TWGTaskActivator taskAct = getTaskActivator();
       long taid=taskAct.getEngActID();
       cmd = new Command(TWGSwDistConstants.CLIENT_PREF_GUI_READY);
       byte[] buf = new byte[8];
       IntelByteBuffer.WriteLong64(buf, taid, 0);
       cmd.AddInputParm(buf);

       cmd.SetDestinationAddress("TWGSwDistServer");

       try
       {
         // A false result from the synchronous send counts as failure, the same as a closed node
         // or a ServiceNodeException.
         if (!_sn.SendCommand(cmd))
         {
            success = false;
         }
       }

       catch (ServiceNodeClosedException SNErr)
       {
         TWGRas.error(262144L, "TWGSwDistPrefGui.sendClientReadyCmd. ServiceNodeClosedException.", SNErr);
         success = false;
       }
       catch (InterruptedException TimeErr)
       {
       }
       catch (ServiceNodeException Err)
       {
         TWGRas.error(262144L, "TWGSwDistPrefGui.sendClientReadyCmd. ServiceNodeException.", Err);
         success = false;
       }

       // An InterruptedException is caught without changing success, so that case still reports
       // true.
       return success;
    }


   //************************************************************************************/
   private void removeName()
   {
      // Indices are visited from last to first so that removing an entry does not shift the
      // positions of those still to be removed.
      int[] itemIndexes = _namesList.getSelectedIndices();
      for (int i = itemIndexes.length -1; i >=0; i--)
      {
         String warning = "";
         warning = getNlsString("removeWarn")+ "  " +((TWGSwDistShare) _listModel.getElementAt(itemIndexes[i])).getShareName();

         // When the console's delete-prompting setting is off the share is removed at once;
         // otherwise it goes only after a yes in the confirm dialog.
         if (!getTaskActivator().getMainConsole().getGUIAttributes().isDeletePromptingSet(2))
         {
            // Removal marks TWGSwDistPrefProp dirty, while add and edit mark
            // TWGSwDistRedirectorProp dirty instead.
            TWGSwDistPrefProp.isDirty = true;
            _listModel.removeElementAt(itemIndexes[i]);
            _editButton.setEnabled(false);
            _removeButton.setEnabled(false);
         }
         else
         {
            if (TWGOptionPane.showConfirmDialog(this, warning, getNlsString("removeShare"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
            {
               TWGSwDistPrefProp.isDirty = true;
               _listModel.removeElementAt(itemIndexes[i]);
               _editButton.setEnabled(false);
               _removeButton.setEnabled(false);
            }
         }
      }
   }


   //************************************************************************************/
   private void editName()
   {
       // Reloading the redirector list also rebuilds redirHomeList, which sendData uses for home
       // directories.
       setBusy(true);
       String[] redirectors = getRedirectorList();
       setBusy(false);
       
       // A null list means RedirectorCount is missing, empty, zero or not a number, so there is
       // nothing to pick from.
       if (redirectors == null)
       {
           TWGOptionPane.showMessageDialog(this,
               getNlsString("TWGSwDistPrefGUI.noRedirectorsDefined_Edit"),
               getNlsString("TWGSwDistPrefGUI.noRedirectorsDefined.title"),
               JOptionPane.WARNING_MESSAGE);
           return;
       }
       
       int index;
       index = _namesList.getSelectedIndex();
       // Edit is enabled only while a share is selected, and the list allows a single selection,
       // so this is that one share.
       TWGSwDistShare redirector = (TWGSwDistShare) _namesList.getSelectedValue();

       boolean match = false;
       for (int i = 0; i < redirectors.length; i++)
       {
           // An exact, case-sensitive match against the known names; the wildcard in slot 0 counts
           // as a match.
           if (redirector.getShareName().equals(redirectors[i]))
           {
               match = true;
               break;
           }
       }

       if (!match)
       {
           TWGOptionPane.showMessageDialog(this,
               getNlsString("TWGSwDistPrefGUI.redirectorNotDefined"),
               getNlsString("TWGSwDistPrefGUI.redirectorNotDefined.title"),
               JOptionPane.WARNING_MESSAGE);
           return;
       }
       
       UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
       // The dialog reuses the "addShare" title and is pre-filled from the selected share.
       RedirectorEditor rEditor = new RedirectorEditor(frame,getNlsString("addShare"),
                                                       redirectors, redirector);
       rEditor.setVisible(true);
       // Only action 1 applies the result; any other value leaves the list unchanged.
       if (rEditor.getLastAction() == 1)
       {
         TWGSwDistShare share = rEditor.getShare();

         if (share != null)
         {
            // A changed name is checked for duplicates and appended as a new entry rather than
            // replacing the entry at index.
            if (!share.getShareName().equals(redirector.getShareName()))
            {

               int n = 0;
               boolean found = false;

               while (n < _listModel.size())
               {
                  // Names are compared ignoring case; for example, renaming to a name that differs
                  // from an existing entry only in letter case is reported with "noDupShares".
                  if (share.getShareName().equalsIgnoreCase(((TWGSwDistShare) _listModel.elementAt(n)).getShareName()))
                  {
                     found = true;
                     break;
                  }
                  n++;
               }
               if (!found)
               {
                  _listModel.addElement(share);
                  TWGSwDistRedirectorProp.isDirty = true;
                  _namesList.setSelectedValue(share, true);
               }
               else
               {
                  TWGOptionPane.showMessageDialog(this, getNlsString("noDupShares"), getNlsString("invShare"), JOptionPane.ERROR_MESSAGE);
               }
            }
            else
            {
               // With the name unchanged, the edited share replaces the old one at the same
               // position and stays selected.
               _listModel.removeElementAt(index);
               _listModel.insertElementAt(share, index);
               TWGSwDistRedirectorProp.isDirty = true;
               _namesList.setSelectedIndex(index);
            }
         }
      }
   }


   //***********************************************************************************
   private void addName()
   {
       // Shows the same warning as editName, with its own message key, when there are no known
       // redirectors to choose from.
       setBusy(true);
       String[] redirectors = getRedirectorList();
       setBusy(false);

       if (redirectors == null)
       {
           TWGOptionPane.showMessageDialog(this,
               getNlsString("TWGSwDistPrefGUI.noRedirectorsDefined"),
               getNlsString("TWGSwDistPrefGUI.noRedirectorsDefined.title"),
               JOptionPane.WARNING_MESSAGE);
           return;
       }
       
       UFFrame frame = (UFFrame)UFFrame.getTopLevelParent(this);
       RedirectorEditor rEditor = new RedirectorEditor(frame, getNlsString("addShare"),
                                                       redirectors, null);
       rEditor.setVisible(true);
       if (rEditor.getLastAction() == 1)
       {
           TWGSwDistShare share = rEditor.getShare();

           if (share != null)
           {
               int n=0;
               boolean found = false;

               while (n < _listModel.size())
               {
                   // Example: if the list holds "a" and "b", picking "B" finds a case-insensitive
                   // match at position 1 and shows the duplicate error.
                   if (share.getShareName().equalsIgnoreCase(((TWGSwDistShare) _listModel.elementAt(n)).getShareName()))
                   {
                       found = true;
                       break;
                   }

                   n++;
               }
    
               if(!found)
               {
                   _listModel.addElement(share);
                   TWGSwDistRedirectorProp.isDirty = true;
                   // The new share is appended at the end, selected and scrolled into view.
                   _namesList.setSelectedValue(share, true);
               }
               else
               {
                   TWGOptionPane.showMessageDialog(this, getNlsString("noDupShares"), getNlsString("invShare"), JOptionPane.ERROR_MESSAGE);
               }
           }
       }
   }


   //***********************************************************************************
   private void enableFields()
   {
      //Track the availability of options based on enablement strategy.
      setSharePanelEnabled(_redirectRadioButton.isSelected());
      // The rate field and kbps label follow the limit check box, just as its action listener
      // does.
      _streamRateValueTextField.setEnabled(_streamRateCkBox.isSelected());
      _kbpsLabel.setEnabled(_streamRateCkBox.isSelected());
   }

   //***********************************************************************************
   private void setSharePanelEnabled(boolean enable)
   {
      // Enables or disables the whole share panel, then sets edit and remove on their own rule
      // below.
      _redirectPanel.setEnabled(enable);

      // _namesList is still null when getData calls this during buildView, so the buttons are left
      // alone in that case.
      if (_namesList != null)
      {
          // Edit and remove are only available while enabled with a share selected.
          int[] selected = _namesList.getSelectedIndices();
          if(enable && selected.length > 0)
          {
              _editButton.setEnabled(true);
              _removeButton.setEnabled(true);
          }
          else
          {
              _editButton.setEnabled(false);
              _removeButton.setEnabled(false);
          }
      }
   }

   //**************************************************************************************
   private String getNlsString(String key)
   {
      // Returns null when the key is missing; string concatenation in callers then shows the word
      // "null".
      String name = null;

      try
      {
         name = _mlb.getString(Locale.getDefault(),key);
      }
      catch (MissingResourceException mrx)
      {
         TWGRas.error(262144L, "getNlsString(). Failed to load resource.", mrx);
      }

      return name;
   }


  //********************************************************************************
   private String[] getRedirectorList()
   {
      // The redirector properties are opened once; afterwards the already loaded redirectorProp is
      // reused.
      if(!TWGSwDistRedirectorProp.redirCreated)
      {
         TWGSwDistRedirectorProp.openRedirector();
      }

      int redirCount = 0;
      String strCount = TWGSwDistRedirectorProp.redirectorProp.getProperty("RedirectorCount");

      if(strCount != null && !strCount.equals(""))
      {
         try
         {
            // One slot is added for the wildcard; for example, RedirectorCount=2 gives three
            // names: the wildcard, RedirectorUNC_0 and RedirectorUNC_1.
            redirCount = new Integer(strCount).intValue() + 1;
         }
         catch(NumberFormatException nfx)
         {
            TWGRas.error(262144L, "TWGSwDistPrefGui.getRedirectorList Number Format Exception.  Redirector count unknown.", nfx);
            // Returns before redirHomeList is reset, so the previous home-directory table stays in
            // place.
            return null;
         }
      }

      String[] redirectors = null;
      // Cleared before rebuilding, so a missing or zero count leaves both the returned list and
      // the home table null.
      redirHomeList = null;
      if(redirCount !=0)
      {
         redirectors = new String[redirCount];
         redirHomeList = new String[redirCount][2];

         if (uncSupport.equals("1"))
         {
            redirectors[0] = uncWildCard;
            redirHomeList[0][0] = uncWildCard;
         }
         else
         {
            redirectors[0] = ftpWildCard;
            redirHomeList[0][0] = ftpWildCard;
         }

         redirHomeList[0][1] = "";
         for(int i = 1; i<redirCount; i++)
         {
            // Slot i holds redirector i-1, since slot 0 is the wildcard; a missing home-directory
            // property leaves that cell null.
            redirectors[i] = TWGSwDistRedirectorProp.redirectorProp.getProperty("RedirectorUNC_"+(i-1));
            redirHomeList[i][0] =  TWGSwDistRedirectorProp.redirectorProp.getProperty("RedirectorUNC_"+(i-1));
            redirHomeList[i][1] =  TWGSwDistRedirectorProp.redirectorProp.getProperty("RedirectorUserHomeDir_"+(i-1));
         }
      }

      return redirectors;
   }

   /**
    * Modal dialog for choosing one known share and entering its optional account; verifyOnClose
    * builds the share that addName and editName read back through getShare.
    */
   private class RedirectorEditor extends TWGDialog
   {

      /**
       * Stays null until verifyOnClose succeeds, so callers check for null before using it.
       */
      private TWGSwDistShare _share;
      private TWGPanel _acctInfoPanel;
      private JComboBox _snCombo;
      private JTextField _userField;
      private JPasswordField _pw1Field;
      private JPasswordField _pw2Field;
      private String[] _redirectors;

      public RedirectorEditor(UFFrame parent, String dialogTitle, String[] redirectors,
                              TWGSwDistShare initialParms)
      {
         super(parent, true);
         _redirectors = redirectors;
         setTitle(dialogTitle);
         setResizable(true);
         // The client panel is built once here, and its controls hold the initial share's values.
         addClient(buildView(initialParms));
      }

      public TWGDialogPanel buildView(TWGSwDistShare share)
      {

         TWGDialogPanel mainPanel = new TWGDialogPanel();
         mainPanel.setLayout(new BorderLayout());

         TWGPanel namePanel = new TWGPanel(GridFlowLayout.getUsefulGridFlowLayout(1, 2));
         namePanel.setClassToImitate((jMenuClass == null) ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
         namePanel.addToInsets();
         mainPanel.add(namePanel, BorderLayout.NORTH);

         mainPanel.add(new JSeparator(), BorderLayout.CENTER);

         // The caption for the combo box and the combo box.

         JLabel snPrompt = new JLabel(getNlsString("shareName"));
         namePanel.add(snPrompt);

         // The allowable redirector names all come from the known redirectors list,
         // except that the array from _redirectors uses position zero for the wildcard
         // and here we want to put the "Select" choice in position zero.
         String[] names = new String[_redirectors.length + 1];

         // Example: redirectors {wildcard, s1} become combo entries {Select, wildcard, s1}, each
         // one position later than in the redirector list.
         names[0] = getNlsString("TWGSwDistPrefGUI.select");
         for (int i = 1; i < names.length; i++)
         {
            names[i] = _redirectors[i-1];
         }

         _snCombo = new JComboBox(names);
         _snCombo.getAccessibleContext().setAccessibleName(snPrompt.getText());
         _snCombo.getAccessibleContext().setAccessibleDescription(getNlsString("shareNameComboAccessibleDesc"));
         // Every selection change re-evaluates whether OK and the account fields are enabled.
         _snCombo.addItemListener(new ItemListener()
         {
             public void itemStateChanged(ItemEvent e)
             {
                 enableControls();
             }
         });
         // The name row goes in the north area, with the account grid below it.
         namePanel.add(_snCombo);

         // The caption and user ID, and the caption and passwords.  These
         // become active depending on the selection in the combo box.

         _acctInfoPanel = new TWGPanel(GridFlowLayout.getUsefulGridFlowLayout(3, 2));
         _acctInfoPanel.setClassToImitate((jMenuClass == null) ?
                                          (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass);
         _acctInfoPanel.addToInsets();
         mainPanel.add(_acctInfoPanel, BorderLayout.SOUTH);

         JLabel userPrompt = new JLabel(getNlsString("ftpShareUid"));
         _acctInfoPanel.add(userPrompt);
         _userField = new JTextField(13);
         _userField.getAccessibleContext().setAccessibleName(userPrompt.getText());
         _userField.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareUidAccessibleDesc"));
         _acctInfoPanel.add(_userField);

         JLabel pw1Prompt = new JLabel(getNlsString("ftpSharePw"));
         _acctInfoPanel.add(pw1Prompt);
         _pw1Field = new JPasswordField(20);
         _pw1Field.getAccessibleContext().setAccessibleName(pw1Prompt.getText());
         _pw1Field.getAccessibleContext().setAccessibleDescription(getNlsString("ftpSharePwAccessibleDesc"));
         _pw1Field.setEchoChar('*');
         _acctInfoPanel.add(_pw1Field);

         JLabel pw2Prompt = new JLabel(getNlsString("ftpShareCPw"));
         _acctInfoPanel.add(pw2Prompt);
         _pw2Field = new JPasswordField(20);
         _pw2Field.getAccessibleContext().setAccessibleName(pw2Prompt.getText());
         _pw2Field.getAccessibleContext().setAccessibleDescription(getNlsString("ftpShareCPwAccessibleDesc"));
         _pw2Field.setEchoChar('*');
         _acctInfoPanel.add(_pw2Field);

         ((GridFlowLayout)namePanel.getLayout()).setInterlockedColumnContainer(_acctInfoPanel);

         // JComboBox.setSelectedItem ignores a name that is not in a non-editable combo's list,
         // leaving "Select" chosen; editName checks membership before opening the dialog.
         if (share != null)
         {
             _snCombo.setSelectedItem(share.getShareName());
             _userField.setText(share.getU());
             _pw1Field.setText(share.getP());
             _pw2Field.setText(share.getP());
         }

         // Initialize the enablement status of active panels.

         enableControls();

         return mainPanel;
      }

      public TWGSwDistShare getShare()
      {
         return _share;
      }

      /**
       * Checks the passwords match, insists on a user ID for FTP shares, then builds _share from
       * the current fields; a false result leaves _share unchanged.
       */
      public boolean verifyOnClose()
      {
         String share = null;
         long space = 0;
         int limit = 0;
         int bw = 0;
         String ftpUser = null;
         String ftpPW1 = null;
         String ftpPW2 = null;

         // Get the user id and compare the password and confirm password fields.  They've
         // got to be the same.

         ftpUser = _userField.getText();
         ftpPW1 = new String(_pw1Field.getPassword());
         ftpPW2 = new String(_pw2Field.getPassword());

         // On a mismatch both password fields are cleared and focus returns to the first, so the
         // user must type both again.
         if (!ftpPW1.equals(ftpPW2))
         {
             TWGOptionPane.showMessageDialog(this,
                                             getNlsString("ftpShareBadPwMsg"),
                                             getNlsString("ftpShareBadPwTitle"),
                                             JOptionPane.ERROR_MESSAGE,
                                             null);

             // Return focus to the password field and clear fields because there was an error.
             _pw1Field.setText("");
             _pw2Field.setText("");
             _pw1Field.requestFocusInWindow();

             return false;
         }

         share = (String) _snCombo.getSelectedItem();
         ftpUser = _userField.getText();

         // An FTP share must have a user ID; prompt until one is entered.
         if (TWGSwDistShare.isFtpShare(share))
         {
             // Keeps prompting while the ID is empty; a cancelled input dialog returns null, and
             // that ends verification without a share.
             while (ftpUser.equals(""))
             {
                 ftpUser = TWGOptionPane.showInputDialog(this,
                                                         getNlsString("ftpShareNeedUidMsg"),
                                                         getNlsString("ftpShareNeedUidTitle"),
                                                         JOptionPane.QUESTION_MESSAGE,
                                                         null,
                                                         null,
                                                         ftpUser,
                                                         null,
                                                         null);
                 if (ftpUser == null)
                 {
                     // If a null was returned from the input dialog, the user cancelled the operation.
                     return false;
                 }
             }
         }

         // The password is read again after the prompt; space, limit and bandwidth all stay zero
         // in the new share.
         ftpPW1 = new String(_pw1Field.getPassword());

         // Allocate a new Share object.
         _share = new TWGSwDistShare(share, space, limit, bw, ftpUser, ftpPW1);

         return true;
      }

      /**
       * Accepts only characters Character.isDigit reports as digits, which includes non-ASCII
       * digits; an empty string returns true.
       */
      private boolean decimalInput(String str)
      {
         if(TWGRas.isTraceSW_DIST)
         {
              TWGRas.entryExit(262144L, "TWGSwDistPrefGui.RedirectorEditor.decimalInput. " + str);
         }

         for (int i = 0; i < str.length(); i++)
         {
             char ch = str.charAt(i);
             if(!Character.isDigit(ch))
             {
               return false;
             }
         }

         return true;
      }

      private boolean okIsAllowed()
      {
         boolean okIsOK = true;

         // OK is refused only while the localized "Select" entry is chosen; the comparison uses
         // that same NLS string.
         String share = (String) _snCombo.getSelectedItem();

         if (share.equals(getNlsString("TWGSwDistPrefGUI.select")))
         {
             okIsOK = false;
         }

         return okIsOK;
      }

      /**
       * OK and the account panel are enabled together, only once a real share name is chosen.
       */
      private void enableControls()
      {
          if (okIsAllowed())
          {
              getOKButton().setEnabled(true);
              _acctInfoPanel.setEnabled(true);
          }
          else
          {
              getOKButton().setEnabled(false);
              _acctInfoPanel.setEnabled(false);
          }
      }
   }

   /**
    * Cached JMenu class shared by every panel's setClassToImitate call, resolved on first use.
    */
   static Class jMenuClass;

    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // A missing class becomes a NoClassDefFoundError with the original exception as its
            // cause, so callers need not handle a checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }


}
