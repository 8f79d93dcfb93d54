/*
 * Base frame for multi-page wizards. It shows a picture on the left, pages stacked in a
 * CardLayout, a separator, and a right-aligned button row, with a status bar at the bottom. With
 * the finish flag off, one button serves as Next and, on the last page, as Finish; with it on,
 * Finish is a separate button. The constructor calls init, which creates the components, and then
 * buildView, which lays them out; subclasses then call addPage, and each page's help topic is
 * stored at the same index as its card. The wizard listens to the main console for window
 * attribute changes until it is disposed.
 */
package com.syrerio.twg.SoftwarePackageEditor;

import com.syrerio.twg.console.NLSUtilities;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.guilibs.ImageLabel;
import com.syrerio.twg.guilibs.LeftArrowButtonIcon;
import com.syrerio.twg.guilibs.QuickGridLayPanel;
import com.syrerio.twg.guilibs.RightArrowButtonIcon;
import com.syrerio.twg.guilibs.TWGButtonPanel;
import com.syrerio.twg.guilibs.TWGDynamicHelp;
import com.syrerio.twg.guilibs.TWGDynamicHelpButton;
import com.syrerio.twg.guilibs.TWGStatusBar;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.guilibs.WindowAttributeEvent;
import com.syrerio.twg.guilibs.WindowAttributeListener;
import com.syrerio.twg.guilibs.WindowAttributes;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.WindowConstants;

/** The SPEWizard class is the base class for doing wizards within the SPE.
 */

public abstract class SPEWizard extends SPEFrame implements ActionListener, TWGDynamicHelp, WindowAttributeListener
{
   /**
    * Static, so every wizard shares these two icons, and each init call rewrites their
    * descriptions.
    */
   private static final RightArrowButtonIcon RIGHT_ARROW = new RightArrowButtonIcon();
   private static final LeftArrowButtonIcon LEFT_ARROW = new LeftArrowButtonIcon();
   
   private QuickGridLayPanel _pane = null;
   private Box _box = null;
   private SPEButtonPanel _btnPanel = null;
   private TWGStatusBar _statusBar = null;
   private JPanel _clientPanel = null;

   private JButton _cancelButton = null;
   private JButton _backButton = null;
   private JButton _nextButton = null;
   private JButton _finishButton = null;
   private TWGDynamicHelpButton _helpButton = null;
   
   private JLabel  _picLabel = null;

   private CardLayout _cardLayout = null;
   private JPanel _cards = null;
   /**
    * Preferred width of the button panel when newButtonPane builds it, used to keep the frame at
    * least that wide.
    */
   private int _buttonPaneWidth = 0;

   /**
    * Selects the mode: true adds a separate Finish button, false makes the Next button double as
    * Finish.
    */
   private boolean _showNextAndFinish = false;
   /**
    * In single-button mode the one button holds two roles, so the wanted Next and Finish states
    * are kept here and reapplied on each page change.
    */
   private boolean _nextEnabled = true;
   private boolean _finishEnabled = true;

   /**
    * Help topic for each page in the order added, so list index equals card index.
    */
   private ArrayList helpTopicList = null;
   
   private static String generalResourcesBundleName = null;
   private ResourceBundle generalResources = null;

   /**
    * Static, so a subclass can only hide it, not override it.
    */
   public static String getWizardName()
   {
   	return null;
   }

   public SPEWizard(String name)
   {
      this(name, false);
   }

   /**
    * Closing is routed through windowClosing, which cancels only when not busy. The mode flag must
    * be set before init, which branches on it.
    */
   public SPEWizard(String name, boolean finish)
   {
      super(name);

      _showNextAndFinish = finish;
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

      init();
      buildView();
   }

   public void back()
   {
      showBack();
   }

   /**
    * The console's cancel type is ignored.
    */
   public void consoleCancel(int type)
   {
      cancel();
   }

   public void next()
   {
      showNext();
   }

   public abstract void finish();

   public void cancel()
   {
      dispose();
   }

   /**
    * Removes the listener that buildView registered, so the console stops calling back into a
    * closed wizard.
    */
   public void dispose()
   {
      TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
      super.dispose();
   }

   /**
    * Called when the help button fires its action; this version does nothing.
    */
   public void help()
   {
   }

   /** Set picture bitmap. */
   public void setPicture(ImageIcon icon)
   {
	   _picLabel.setIcon(icon);
   }

   /** Set picture bitmap and its accessible description. */
   public void setPicture(String filename, String description)
   {
      _picLabel.setIcon(PkgUtilities.getImageIcon(filename, description));
   }

   /** Set picture bitmap with the default accessible description. */
   public void setPicture(String filename)
   {
      _picLabel.setIcon(PkgUtilities.getImageIcon(filename, bundle.getString("importerImageDesc")));
   }

   /**
    * Dispatches on which of this wizard's buttons was pressed, compared by identity.
    */
   public void actionPerformed(ActionEvent ev)
   {
      Object src = ev.getSource();

      if (src == _cancelButton) {
         cancel();
      } else if (src == _backButton) {
         back();
      } else if (src == _nextButton) {
         // In single-button mode, any label other than the Next text means the button is in its
         // Finish role, so pressing it finishes. With only one page the label stays the Finish
         // text set by init, so the first press finishes.
         if (!_showNextAndFinish && !_nextButton.getText().equals(bundle.getString("nextBtn")))
            finish();
         else
            next();

      } else if (src == _finishButton) {
         finish();
      } else if (src == _helpButton) {
         help();
      }
   }

   public void windowClosing(WindowEvent ev)
   {
      // isBusy comes from the frame; while it is true, closing the window is ignored.
      if (!isBusy()) {
         cancel();
         TWGMainGUI.getMainConsole().removeWindowAttributeChangeListener(this);
      }
   }
 
	 /**
	  * Attaches the topic to the whole card panel rather than to one page.
	  */
	 protected void setHelp(String topicId) {
		 addHelp(_cards, topicId);
	 }

   public void windowAttributesChanged(WindowAttributeEvent event) 
   {
      updateWithNewAttributes(event.getWindowAttributes()); 
   }

   /**
    * Colors are applied both before and after updateComponentPaneUI, which refreshes button sizes
    * and repacks, so the new look holds after the refresh. Null panels are dropped first.
    */
   public void updateWithNewAttributes(WindowAttributes wa) 
   { 
  	 JComponent consoles[] = new JComponent[] { _clientPanel };
  	 ImageLabel labels[] = new ImageLabel[]{};
  	 JComponent panels[] = new JComponent[] { _pane, _cards, _btnPanel };
  	  
  	 Vector vecPanels = new Vector();
  	 for ( int i = 0; i < panels.length; i++ )
  	 {
  		 if ( panels[i] != null )
  		 {
  			 vecPanels.add(panels[i]);
  		 }
  	 }
  	  
  	 JComponent nonNullPanels[] = new JComponent[vecPanels.size()];
  	 vecPanels.copyInto( nonNullPanels );
  	 wa.applyColors(consoles, labels, nonNullPanels);
  	 updateComponentPaneUI();
  	 wa.applyColors(consoles, labels, nonNullPanels);   
  	  
  	 // Relies on buildView having set the status bar.
  	 _statusBar.setWindowAttributes(wa);
   }
   
   /**
    * Cards are named by position, so the first page is "Page0" and the second "Page1".
    */
   protected void addPage(JComponent page, String helpTopic)
   {
      _cards.add(page, "Page" + _cards.getComponentCount());
	  helpTopicList.add(helpTopic);
	  addHelp(page, helpTopic);
	  
      // Runs once, when the second page arrives: the button that init set to Finish becomes Next
      // with its arrow, because the first page is no longer the last. Its enabled state is not
      // touched.
      if (_cards.getComponentCount() == 2) {
         _nextButton.setIcon(RIGHT_ARROW);
         _nextButton.setText(bundle.getString("nextBtn"));
         _nextButton.getAccessibleContext().setAccessibleDescription(bundle.getString("nextBtnAccessibleDesc"));
      }
      updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
   }

   /**
    * The constraints object is reused, so settings carry over: weighty stays 1 for the cards and
    * is set to 0 for the separator and buttons. Only the cards column gets weightx, so pages take
    * any extra width.
    */
   protected void buildView()
   {
      _clientPanel = new JPanel( new BorderLayout() );
      GridBagConstraints gbc = new GridBagConstraints();
      GridBagLayout grid = new GridBagLayout();

      _pane = new QuickGridLayPanel( grid );

      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.weighty = 1.0;
      _pane.add( _picLabel, grid, gbc, 0, 0, 1, 1, 5, 5, 5, 5 );

      gbc.anchor = GridBagConstraints.CENTER;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0;
      _pane.add( _cards, grid, gbc, 1, 0, 1, 1, 5, 0, 5, 5 );

      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weighty = 0;
      _pane.add( new JSeparator(), grid, gbc, 0, 1, 2, 1, 0, 5, 5, 5 );

      gbc.anchor = GridBagConstraints.EAST;
      gbc.fill = GridBagConstraints.NONE;
      _pane.add( newButtonPane(), grid, gbc, 0, 2, 2, 1, 0, 5, 5, 5 );
      
      _clientPanel.add( _pane, BorderLayout.CENTER );
      
      _statusBar = getStatusBar();
      _statusBar.setStatusText(bundle.getString("readyStatus"));
      
      // Colors are applied once before registering for later changes.
      updateWithNewAttributes( TWGMainGUI.getMainConsole().getWindowAttributes() );
      // Registered here and removed when the wizard is disposed.
      TWGMainGUI.getMainConsole().addWindowAttributeChangeListener( this );
      
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add( _clientPanel, BorderLayout.CENTER );
      getContentPane().add( _statusBar, BorderLayout.SOUTH );
   }
  
   protected void init()
   {
      // Cancel and Help use the general bundle through NLSUtilities; the other labels come from
      // the inherited bundle.
      LEFT_ARROW.setDescription(bundle.getString("backBtnIcon"));
      RIGHT_ARROW.setDescription(bundle.getString("nextBtnIcon"));

      generalResourcesBundleName = "com.syrerio.twg.guilibs.GeneralResources";
      generalResources = ResourceBundle.getBundle(generalResourcesBundleName);
      
      _cancelButton= new JButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButton"));
      _cancelButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "CancelButtonAccessibleDesc"));
      _cancelButton.addActionListener(this);

      _backButton = new JButton(bundle.getString("backBtn"), LEFT_ARROW);
      _backButton.getAccessibleContext().setAccessibleDescription(bundle.getString("backBtnAccessibleDesc"));
      _backButton.addActionListener(this);
      // Back starts disabled because the first page is showing.
      _backButton.setEnabled(false);

      _nextButton = new JButton(bundle.getString("nextBtn"), RIGHT_ARROW);
      _nextButton.getAccessibleContext().setAccessibleDescription(bundle.getString("nextBtnAccessibleDesc"));
      _nextButton.addActionListener(this);
      _nextButton.setHorizontalTextPosition(AbstractButton.LEFT);

      // The size is measured with the Next text and arrow, the label is switched to Finish, and
      // the wider of the two sizes is pinned. For example, if Next is 90 wide and Finish 70, the
      // pinned width is 90.
      if (!_showNextAndFinish) {
         Dimension d = _nextButton.getPreferredSize();
         _nextButton.setIcon(null);
         _nextButton.setText(bundle.getString("finishBtn"));
         _nextButton.getAccessibleContext().setAccessibleDescription(bundle.getString("finishBtnAccessibleDesc"));
         if (_nextButton.getPreferredSize().width > d.width) {
            d = _nextButton.getPreferredSize();
         }
         _nextButton.setPreferredSize(d);
      } else {
         _finishButton = new JButton(bundle.getString("finishBtn"));
         _finishButton.getAccessibleContext().setAccessibleDescription(bundle.getString("finishBtnAccessibleDesc"));
         _finishButton.addActionListener(this);
      }

      helpTopicList = new ArrayList();
      _helpButton = new TWGDynamicHelpButton(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpButton"), true, this);
      _helpButton.getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(generalResourcesBundleName, generalResources, "HelpButtonAccessibleDesc"));
      // The help button starts with no topic until setHelpButtonHelp sets one.
      addHelp(_helpButton, null);

      _picLabel = new JLabel();
      _picLabel.getAccessibleContext().setAccessibleName(bundle.getString("importerImageDesc"));

      _cardLayout = new CardLayout();
      _cards = new JPanel(_cardLayout);
   }

   protected void setBackButtonEnabled(boolean b)
   {
      _backButton.setEnabled(b);
   }

   /**
    * In single-button mode the state is stored and applied now only if the last page shows;
    * otherwise showNext applies it on arrival.
    */
   protected void setFinishButtonEnabled(boolean b)
   {
      if (!_showNextAndFinish) {
         _finishEnabled = b;
         if (isLastPageVisible()) {
            _nextButton.setEnabled(b);
         }
      } else {
         _finishButton.setEnabled(b);
      }
   }

   /**
    * In single-button mode on the last page the button is Finish, so only the stored state
    * changes.
    */
   protected void setNextButtonEnabled(boolean b)
   {
      _nextEnabled = b;

      if (_showNextAndFinish || !isLastPageVisible()) {
         _nextButton.setEnabled(b);
      }
   }

   protected void setHelpButtonHelp(String topicId)
   {
      addHelp(_helpButton, topicId);
   }

   /**
    * The button returns to its Next role with the stored Next state. Back is disabled again once
    * the first card shows.
    */
   protected void showBack()
   {
      _cardLayout.previous(_cards);
      _nextButton.setIcon(RIGHT_ARROW);
      _nextButton.setEnabled(_nextEnabled);
      _nextButton.setText(bundle.getString("nextBtn"));
      _nextButton.getAccessibleContext().setAccessibleDescription(bundle.getString("nextBtnAccessibleDesc"));

      if (_cards.getComponent(0).isVisible()) {
         _backButton.setEnabled(false);
      }
      
      updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
   }

   /**
    * Back is enabled first because the wizard is leaving a page.
    */
   protected void showNext()
   {
      _backButton.setEnabled(true);

      _cardLayout.next(_cards);

      if (isLastPageVisible()) {
         if (!_showNextAndFinish) {
            _nextButton.setEnabled(_finishEnabled);
            _nextButton.setIcon(null);
            _nextButton.setText(bundle.getString("finishBtn"));
            _nextButton.getAccessibleContext().setAccessibleDescription(bundle.getString("finishBtnAccessibleDesc"));
         } else {
            // In two-button mode Next is disabled on the last page; showBack later restores the
            // stored Next state.
            _nextButton.setEnabled(false);
         }
      }
      
      updateWithNewAttributes(TWGMainGUI.getMainConsole().getWindowAttributes());
   }

   /**
    * CardLayout keeps only the current card visible. This needs at least one page.
    */
   private boolean isLastPageVisible()
   {
      return _cards.getComponent(_cards.getComponentCount() - 1).isVisible();
   }

   /**
    * Returns -1 when no card is visible, for example before any page is added. getHelpTopicID
    * needs a visible page.
    */
   public int getCurrentPageIndex()
   {
      for (int i = 0; i < _cards.getComponentCount(); i++) {
         if (_cards.getComponent(i).isVisible()) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Buttons run in this order: Back, Next, Finish (two-button mode only), Cancel, Help.
    */
   private SPEButtonPanel newButtonPane()
   {
      JButton buttons[] = null;

      if (_showNextAndFinish) {
         JButton moreButtons[] = { _backButton, _nextButton, _finishButton, _cancelButton, 
        		 _helpButton };
         buttons = moreButtons;
      } else {
         JButton lessButtons[] = { _backButton, _nextButton, _cancelButton, _helpButton };
         buttons = lessButtons;
      }

      _btnPanel = new SPEButtonPanel( buttons,
                                     (byte) 0, 
                                     (byte) 0 );
      updateButtonSizes();
      // Recorded once, after the first size equalization.
      _buttonPaneWidth = _btnPanel.getPreferredSize().width;
      
      return _btnPanel;
   }
   
   protected void updateButtonSizes()
   {
   	_btnPanel.updateUI();
   }   

   /**
    * Repacks, widens to the button pane width plus margin, then clamps to the work area. For
    * example, with a packed width of 400, a button pane of 450 and a work area of 1024x700, the
    * width becomes 470; a packed height of 720 becomes 694.
    */
   protected void updateComponentPaneUI() 
   { 
   	super.updateComponentPaneUI(); 
   	updateButtonSizes();
   	pack(); 

		Dimension initSize = getSize();
		if(getButtonPaneWidth() > initSize.getWidth())
		{
			initSize.width = getButtonPaneWidth();
		}
		Dimension screenSize = TWGSystemInformation.getWorkAreaRect().getSize();
		if (initSize.width > screenSize.width)
			initSize.width = screenSize.width - 6;
		if (initSize.height > screenSize.height)
			initSize.height = screenSize.height - 6;
		screenSize = null;
		setSize(initSize); 
   }
   
   protected int getButtonPaneWidth()
   {
	  // Adds a fixed 20-pixel margin to the recorded width.
	  return _buttonPaneWidth + 20;
   }

   /** Override getHelpTopicsMapping() from TWGDynamicHelp */
   public String getHelpTopicsMapping() {
       return "/com/syrerio/twg/SoftwarePackageEditor/TWGSwDistMgrHelp";
   }

   /** Override getHelpTopicID() from TWGDynamicHelp */
   public String getHelpTopicID() {
       // Looks up the topic stored for the visible card's index.
       return (String)helpTopicList.get(getCurrentPageIndex());
   }   
   
   /**
    * Button panel that gives all of its buttons one shared size whenever its UI is updated.
    */
   private class SPEButtonPanel extends TWGButtonPanel
   {
   	private JButton _buttons[] = null;

   	public SPEButtonPanel( JButton buttons[], byte orientation, byte anchorDirection )
   	{ 
   		super( buttons, orientation, anchorDirection );
   		_buttons = buttons;
   	}
 	
   	public void updateUI() 
   	{
   		super.updateUI();
   		// give every button the widest button's own size (not the one set by the last call),
   		// widened by the icon width
   		if (_buttons != null)
   		{
   			Dimension dim = new Dimension();
   			int i = 0;
   			for( ; i < _buttons.length; i++ )
   			{
   				_buttons[i].setPreferredSize(null);
   				Dimension own = _buttons[i].getPreferredSize();
   				// Width and height are maximized separately, so buttons of 80x25 and 95x23 give
   				// 95x25.
   				dim.setSize(Math.max(dim.width, own.width), Math.max(dim.height, own.height));
   			}
   			i = 0;
   			while( i < _buttons.length )
   			{
   				if ( _buttons[i].getIcon() != null)
   				{
   					dim.width += _buttons[i].getIcon().getIconWidth();
   					break;
   				}
   			}
   			// The same Dimension is set on every button.
   			for( i = 0; i < _buttons.length; i++ )
   			{
   				_buttons[i].setPreferredSize(dim);
   			}
   		}
   	}
 	
   	public Dimension getPreferredSize()
   	{
   		// Pins the minimum size to the preferred size, so the layout cannot shrink the button row
   		// below it.
   		setMinimumSize(super.getPreferredSize());
   		return super.getPreferredSize();
   	}
   }   
}
