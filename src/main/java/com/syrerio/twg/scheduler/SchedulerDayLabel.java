/*
 * Shows one day cell of a scheduler calendar as a Swing label with six flags: selected, current,
 * holiday, previous month, next month and error. Each setter acts only when the value changes,
 * stores it and calls updateUI, which reinstalls the delegate held in ui. pInit creates that
 * delegate through UIDirectorSchedulerDayLabelUI.createUI before its first updateUI call. The
 * current flag also adds or removes a highlight border, and the month flags switch the foreground
 * between the disabled label color and the colors installUI applies.
 */
package com.syrerio.twg.scheduler;

import com.syrerio.twg.guilibs.UIDirectorSchedulerDayLabelUI;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.LabelUI;

public class SchedulerDayLabel extends JLabel implements SchedulerCalendarDayInterface
{
   private boolean selected = false;
   private boolean current = false;
   private boolean holiday = false;
   private boolean prevMonth = false;
   private boolean nextMonth = false;
   private boolean dayError = false;

   // The UI class ID string.
   private static final String uiClassID = "SchedulerDayLabelUI";

   public SchedulerDayLabel()
   {
      super();
      pInit();
   }

   public SchedulerDayLabel(Icon image)
   {
      super(image);
      pInit();
   }

   public SchedulerDayLabel(String text)
   {
      super(text);
      pInit();
   }

   protected void pInit()
   {
      // Assigning the field directly means this updateUI call, and every later one, reinstalls
      // this delegate instead of one looked up from UIManager.
      ui = UIDirectorSchedulerDayLabelUI.createUI(this);
      updateUI();

      // Opaque, so the delegate's background fills the whole cell.
      setOpaque(true);
      setHorizontalAlignment(CENTER);
      setVerticalAlignment(CENTER);
   }

   public void setCurrent(boolean bv)
   {
      if (current != bv)
      {
         current = bv;
         updateUI();
         // The border is applied after updateUI; turning the flag off sets the border to null,
         // which removes any border the label has.
         if (current)
         {
            paintCurrentBorder();
         }
         else
         {
            setBorder( (javax.swing.border.Border) null);
         }
      }
   }

   public boolean isCurrent()
   {
      return current;
   }

   //Toggle the highlighted attribute.
   public void setSelected(boolean bv)
   {
      if (selected != bv)
      {
         selected = bv;
         updateUI();
      }
   }

   public boolean isSelected()
   {
      return selected;
   }

   //Toggle the holiday attribute.
   public void setHoliday(boolean bv)
   {
      if (holiday != bv)
      {
         holiday = bv;
         updateUI();
      }
   }

   public boolean isHoliday()
   {
      return holiday;
   }

   public void setPrevMonth(boolean bv)
   {
      if (prevMonth != bv)
      {
         prevMonth = bv;
         updateUI();
         // Turning either month flag off calls installUI even when the other month flag is still
         // set.
         if (prevMonth)
         {
            setColorsDisabled();
         }
         else
         {
            setColorsEnabled();
         }
      }
   }

   public boolean isPrevMonth()
   {
      return prevMonth;
   }

   public void setNextMonth(boolean bv)
   {
      if (nextMonth != bv)
      {
         nextMonth = bv;
         updateUI();
         if (nextMonth)
         {
            setColorsDisabled();
         }
         else
         {
            setColorsEnabled();
         }
      }
   }

   private void setColorsDisabled()
   {
      this.setForeground(UIManager.getColor("Label.disabledForeground"));
   }

   private void setColorsEnabled()
   {
      this.getUI().installUI(this);
   }

   public boolean isNextMonth()
   {
      return nextMonth;
   }

   public void setError(boolean bv)
   {
      if (dayError != bv)
      {
         dayError = bv;
         updateUI();
      }
   }

   public boolean isError()
   {
      return dayError;
   }

   /*
    * update the UI...
    */
   public void updateUI()
   {
      // JLabel's updateUI passes the UIManager lookup to the overridden setUI, which keeps the
      // stored delegate instead.
      super.updateUI();
      setUI( getUI());
   }

   public void paintCurrentBorder()
   {
      // Two-pixel line in the look-and-feel's textHighlight color.
      setBorder(
            BorderFactory.createLineBorder(
                  UIManager.getColor("textHighlight"), 2) );
   }

   public LabelUI getUI()
   {
      return (LabelUI) ui;
   }

   public void setUI(LabelUI ui)
   {
      // The argument is not used; the delegate already held in ui is the one passed on.
      super.setUI(getUI());
   }
}
