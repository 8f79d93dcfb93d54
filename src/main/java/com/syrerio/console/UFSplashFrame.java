/*
 * A borderless splash window that shows the product image or a text label in its place. The
 * constructor tries a locale-specific image first, then the default-language image, then the "_en"
 * image, then a bundled bitmap. It fills the accessible name and description, the description
 * including the version, and centers the window on the work area. displaySplashScreen shows it,
 * and a mouse press or the Enter key closes it through consoleCancel. Closing hides the window,
 * removes its listeners and content, flushes the image and disposes the window; the closed flag
 * turns repeated closes into no-ops.
 */
package com.syrerio.console;

import com.syrerio.twg.console.TWGHelpContext;
import com.syrerio.twg.console.TWGMainGUI;
import com.syrerio.twg.console.TWGProductInfo;
import com.syrerio.twg.guilibs.ImagePanel;
import com.syrerio.twg.guilibs.TWGSystemInformation;
import com.syrerio.twg.libs.TWGVersion;
import com.syrerio.uif.controls.UFFrame;
import com.syrerio.uif.core.UFImageLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

public class UFSplashFrame extends JWindow
{
    public UFSplashFrame()
    {
        // A JWindow takes an owner frame; a new Frame that is never shown fills that role.
        super( new Frame() );

        TWGProductInfo pi = TWGMainGUI.getProductInfo();

        getContentPane().setLayout( new BorderLayout() );

        String splashImage = pi.getSplashScreenImageName();

        // idx finds where ".gif" starts so the language suffix can go before it. "splash.gif" with
        // dir "fr" becomes "splash_fr.gif"; a name without ".gif", such as "splash", becomes
        // "splash_fr.gif".
        int idx = splashImage.lastIndexOf( ".gif" );
        String splashName = "";

        String nlsDir = null;
        int passCount = 0;
        image = null;

        // Pass 0 tries the locale directory, pass 1 the default directory, and pass 2 sets nlsDir
        // to null, which ends the loop. The loop also stops as soon as an image loads, or as soon
        // as a pass returns a null directory, so a null locale directory skips the default pass.
        while( true )
        {
            switch( passCount )
            {
                case 0:    // first, try to get the language associated with locale...
                    nlsDir = TWGHelpContext.getHelpNLSDirectory( true );
                    break;
                case 1:    // second, go with default...
                    nlsDir = TWGHelpContext.getHelpNLSDirectory( false );
                    break;
                default:
                    nlsDir = null;
                    break;
            }

            if( nlsDir != null )
            {
                if( idx >= 0 )
                    splashName = splashImage.substring( 0, idx ) + "_" + nlsDir + ".gif";
                else
                    splashName = splashImage + "_" + nlsDir + ".gif";

                image = UFImageLoader.getImage( splashName, false );
            }

            passCount++;

            // If the search for a NLS specific splash gif is successful, or the previous locale/language has been searched, then break.
            if( nlsDir == null ||
                image != null )
                break;
        } // while...

        // If no language-specific image loaded, the English variant is built with the same name
        // rule.
        if( image == null )
        {
            if( idx >= 0 )
                splashName = splashImage.substring( 0, idx ) + "_en.gif";
            else
                splashName = splashImage + "_en.gif";

            image = UFImageLoader.getImage( splashName, false );
        }

        // The last resort is a fixed bundled bitmap, loaded with the flag set to true.
        if( image == null )
            image = UFImageLoader.getImage( "/dat/com/syrerio/uif/Bitmaps/SplashScreen.gif", true );

        String[] tmpStrArray = new String[1];
        // The version is written as major.minor and its trailing zero characters are then removed.
        // Version 4.20 gives "4.2", 10.10 gives "10.1", and 5.0 stops at the dot, giving "5.".
        tmpStrArray[0] = new StringBuffer().append( TWGVersion.getVersionMajor() ).append( "." ).append( TWGVersion.getVersionMinor() ).toString();

        // Remove all trailing zeros...
        while ( tmpStrArray[0].length() > 0 && 
                tmpStrArray[0].charAt( tmpStrArray[0].length() - 1 ) == '0' )
            tmpStrArray[0] = tmpStrArray[0].substring( 0, tmpStrArray[0].length() - 1 );

        // MessageFormat puts the trimmed version string in place of the pattern's first argument
        // placeholder.
        String accessibleDesc = MessageFormat.format( pi.getSplashScreenAccessibilityDescription(), tmpStrArray );

        if( null != image )
        {
            ImagePanel pnl = new ImagePanel();
            pnl.setImage( image );

            // The ImageIcon reads the image's width and height, and both the panel and the window
            // are sized to match.
            ImageIcon icon = new ImageIcon( image );
            pnl.setPreferredSize( new Dimension( icon.getIconWidth(), icon.getIconHeight() ) );
            setSize( new Dimension( icon.getIconWidth(), icon.getIconHeight() ) );

            pnl.getAccessibleContext().setAccessibleName( pi.getFullProductName() );
            pnl.getAccessibleContext().setAccessibleDescription( accessibleDesc );

            getContentPane().add( pnl );
        }
        else
        {
            JLabel label = new JLabel();
            label.getAccessibleContext().setAccessibleName( pi.getFullProductName() );
            label.getAccessibleContext().setAccessibleDescription( accessibleDesc );
            label.setText( "This page intentionally left blank..." );

            getContentPane().add( label, BorderLayout.CENTER );
        }

        // center calls pack, which sizes the window to its content's preferred size, and that
        // equals the image size when an image is shown.
        center();

        wl = new WindowAdapter()
        {
            public void WindowClosing( WindowEvent wevt )
            {
                consoleCancel();
            }
        };

        addWindowListener( wl );

        // A mouse press anywhere on the window closes the splash.
        ml = new MouseAdapter()
        {
            public void mousePressed(
                MouseEvent e )
            {
                consoleCancel();
            }
        };

        addMouseListener( ml );

        // Only the release of the Enter key closes the splash. The window must have focus to
        // receive it, which is why displaySplashScreen requests focus.
        kl = new KeyAdapter()
        {
            public void keyReleased(
                KeyEvent e )
            {
                if( e.getKeyCode() == KeyEvent.VK_ENTER )
                    consoleCancel();
            }
        };

        addKeyListener( kl );
    }

    public void center()
    {
        pack();
        Dimension frameSize = getSize();

        // use work area rectangle rather than screen
        Rectangle screenRect = TWGSystemInformation.getWorkAreaRect();
        // Centers the window within the work area. For example, with x 0, width 1600 and a window
        // 400 wide, the left edge goes to 0 + 800 - 200 = 600.
        setLocation( screenRect.x +
                     screenRect.width / 2 - frameSize.width / 2,
                     screenRect.y +
                     screenRect.height / 2 - frameSize.height / 2 );
    }

    public void displaySplashScreen()
    {
        setVisible( true );
        requestFocus();
        toFront();
    }

    /**
     * Runs only from closeFrame, and so at most once; it detaches the listeners and content before
     * the window is disposed.
     */
    private void pCleanUp()
    {
        removeWindowListener( wl );
        removeMouseListener( ml );
        removeKeyListener( kl );

        getContentPane().removeAll();

        // no image is loaded when the text label fallback is shown
        if( image != null )
            image.flush();
        image = null;
    }

    public boolean isClosed()
    {
        return closed;
    }

    private void closeFrame()
    {
        // The closed guard makes closing idempotent. The steps run in order: hide the window,
        // clean up, then dispose.
        if( !closed )
        {
            closed = true;
            setVisible( false );
            pCleanUp();
            dispose();
        }
    }

    public void consoleCancel()
    {
        closeFrame();
    }

    private Image image = null;

    private UFFrame frame = null;

    /**
     * Set to true once by closeFrame and never reset; isClosed reports it.
     */
    private boolean closed = false;

    private WindowListener wl = null;

    private MouseListener ml = null;

    private KeyListener kl = null;
}
