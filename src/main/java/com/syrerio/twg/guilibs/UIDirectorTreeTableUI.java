package com.syrerio.twg.guilibs;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class UIDirectorTreeTableUI extends UIDirectorTableUI
{
  // constants
  private static final String CLASS_NAME = "UIDirectorTivoliTreeTableUI";

  /**
   * Returns the string representation of the receiver.
   */
  public String toString()
  {
    return UIDirectorTreeTableUI.CLASS_NAME;
  }

  public void installUI(JComponent c)
  {
    super.installUI(c);
  }

  public static ComponentUI createUI(JComponent c)
  {
    return new UIDirectorTreeTableUI();
  }

  protected void installKeyboardActions()
  {

    // The basic bindings are installed first. Only the ancestor map is swapped afterwards.
    super.installKeyboardActions();

    InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

    // Only the UI-supplied map is replaced. Bindings the application put in the table's own map
    // are kept.
    SwingUtilities.replaceUIInputMap(table, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, inputMap);


  }

  // Copy of the table's ancestor input map without the ENTER and
  // shift ENTER strokes
  InputMap getInputMap(int condition)
  {
    // Only the ancestor condition builds a map. Any other condition returns null.
    if (condition == JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
    {
      // The shared default map from UIManager is copied, not edited, so other tables keep ENTER
      // and shift ENTER.
      InputMap inputMap = (InputMap) UIManager.get("Table.ancestorInputMap");
      InputMap copyMap = duplicateInputMap(inputMap);
      KeyStroke enterStroke = KeyStroke.getKeyStroke("ENTER");
      KeyStroke enterShiftStroke = KeyStroke.getKeyStroke("shift ENTER");
      // ENTER and shift ENTER get no binding in this table, so these strokes no longer move the
      // row selection here.
      copyMap.remove(enterStroke);
      copyMap.remove(enterShiftStroke);
      return copyMap;
    }
    return null;
  }

  // Copies the input map and maps ctrl UP/DOWN to extend the selection
  private InputMap duplicateInputMap(InputMap inputMap)
  {
    InputMap copyMap = new InputMap();
    // The copy's parent is the original's parent, not the original itself. A removed stroke is
    // therefore not found again through the parent chain.
    copyMap.setParent(inputMap.getParent());
    KeyStroke keyStroke;
    Object value;
    // allKeys includes the parent's strokes, and get resolves through the parent, so the copy
    // holds every binding directly.
    KeyStroke[] allKeys = inputMap.allKeys();
    for (int i = 0; i < allKeys.length; i++)
    {
      keyStroke = allKeys[i];
      value = inputMap.get(keyStroke);
      copyMap.put(keyStroke, value);
    }
    // These entries overwrite any binding the copied map had for these strokes. The keypad arrows
    // behave the same as the main arrows.
    copyMap.put(KeyStroke.getKeyStroke("ctrl DOWN"), "selectNextRowExtendSelection");
    copyMap.put(KeyStroke.getKeyStroke("ctrl KP_DOWN"), "selectNextRowExtendSelection");
    copyMap.put(KeyStroke.getKeyStroke("ctrl UP"), "selectPreviousRowExtendSelection");
    copyMap.put(KeyStroke.getKeyStroke("ctrl KP_UP"), "selectPreviousRowExtendSelection");
    return copyMap;
  }


  protected MouseInputListener createMouseInputListener()
  {
    return new UIDirectorTreeTableUI.MouseTreeTableInputHandler();
  }

  public class MouseTreeTableInputHandler extends BasicTableUI.MouseInputHandler
  {

    /**
     * The component inside the cell editor that receives the
     * reposted mouse events.
     */
    private Component dispatchComponent;
    private boolean rowWasSelected;

    public MouseTreeTableInputHandler()
    {
      super();

    }

    private void setDispatchComponent(MouseEvent e)
    {
      Component editorComponent = table.getEditorComponent();
      Point p = e.getPoint();
      Point p2 = SwingUtilities.convertPoint(table, p, editorComponent);
      // The deepest child under the point receives the event, for example a check box inside an
      // editor panel.
      dispatchComponent = SwingUtilities.getDeepestComponentAt(editorComponent, p2.x, p2.y);
    }

    private boolean repostEvent(MouseEvent e)
    {
      // Let the editor component have its turn with this event.
      if (dispatchComponent == null)
      {
        return false;
      }
      // The event is converted into the target's coordinates so the editor sees the same spot.
      MouseEvent e2 = SwingUtilities.convertMouseEvent(table, e, dispatchComponent);
      dispatchComponent.dispatchEvent(e2);
      return true;
    }

    private void setValueIsAdjusting(boolean flag)
    {
      table.getSelectionModel().setValueIsAdjusting(flag);
      table.getColumnModel().getSelectionModel().setValueIsAdjusting(flag);
    }

    /**
     * Returns true if the event is not a left mouse button event or the
     * table is disabled.
     */
    private boolean shouldIgnore(MouseEvent e)
    {
      // Only left-button events on an enabled table are handled.
      return !SwingUtilities.isLeftMouseButton(e) || !table.isEnabled();
    }

    ///////////////////////////////////////////////////////////////////////////
    ///
    /// MouseInputListener
    ///
    //////////////////////////////////////////////////////////////////////////

    //
    // MOUSE INPUT
    //
    public void mouseDragged(MouseEvent e)
    {
//Ignore for now
    }

    /**
     * A release repeats the press handling. An editor that did not start on the press may start
     * now, and the release is passed on to it.
     */
    public void mouseReleased(MouseEvent e)
    {
      if (shouldIgnore(e))
      {
        return;
      }
    


      Point p = e.getPoint();
      // Both calls return -1 outside any cell.
      int row = table.rowAtPoint(p);
      int column = table.columnAtPoint(p);

      // Ignore events outside of any cell.
      if ((column == -1) || (row == -1))
      {
        return;
      }

      // Passing the event lets the editor decide from it, for example by click count, whether
      // editing starts.
      if (table.editCellAt(row, column, e))
      {
        setDispatchComponent(e);
        repostEvent(e);
      }
      else
      {
        // When no editor starts, focus returns to the table so keyboard navigation continues
        // there.
        table.requestFocus();
      }
      CellEditor editor = table.getCellEditor();
      // Selection adjusting is switched off only when there is no editor or the editor allows the
      // cell to be selected.
      if (editor == null || editor.shouldSelectCell(e))
      {
        setValueIsAdjusting(false);
      }
    }

    public void mousePressed(MouseEvent e)
    {
      if (shouldIgnore(e))
      {
        return;
      }

      Point p = e.getPoint();
      int row = table.rowAtPoint(p);
      int column = table.columnAtPoint(p);

      // Ignore events outside of any cell.
      if ((column == -1) || (row == -1))
      {
        return;
      }

      // This is recorded before editCellAt can change the selection.
      rowWasSelected = table.isRowSelected(row);

      if (table.editCellAt(row, column, e))
      {
        setDispatchComponent(e);
        repostEvent(e);
      }
      else
      {
        table.requestFocus();
      }
      CellEditor editor = table.getCellEditor();
      if (editor == null || editor.shouldSelectCell(e))
      {
        setValueIsAdjusting(true);
      }
    }

  }  // End of MouseTreeTableInputHandler
}
