/*
 * Status field that shows a localized object count and keeps itself wide enough to show it. pInit
 * loads the bundle, widens the field if needed, shows a count of 0 and sets the accessible
 * description; setFont repeats the width check for the new font. The width only grows, never
 * shrinks.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGStatusField;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ResourceBundle;

public class ObjectCountField extends TWGStatusField
{
  private String ivViewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  private ResourceBundle ivViewResources = null;

  public ObjectCountField(int width, int alignment) {
    super(width, alignment);
    pInit();
  }

  public void pInit()
  {
    this.ivViewResources = ResourceBundle.getBundle(this.ivViewResourcesBundleName);
    int width = getMinValidSize(getFont());

    if (width > getFieldWidth()) {
      setFieldWidth(width);
    }

    updateObjectCount(0L);

    getAccessibleContext().setAccessibleDescription(NLSUtilities.getNLSString(this.ivViewResourcesBundleName, this.ivViewResources, "ObjectCountAccessibleDesc"));
  }

  public void updateObjectCount(long count)
  {
    StringBuffer buff = new StringBuffer();
    buff.append(count);
    buff.append(" ");

    // Exactly 1 uses the singular text; 0 and every other count use the plural, so 0 shows as "0 "
    // followed by the plural text.
    if (count == 1L) {
      buff.append(NLSUtilities.getNLSString(this.ivViewResourcesBundleName, this.ivViewResources, "ObjectCount"));
    } else {
      buff.append(NLSUtilities.getNLSString(this.ivViewResourcesBundleName, this.ivViewResources, "ObjectsCount"));
    }

    setText(buff.toString());
  }

  public void setFont(Font font)
  {
    super.setFont(font);
    // If this runs before pInit has loaded the bundle, getMinValidSize uses its fixed sample
    // instead of the localized text.
    int width = getMinValidSize(font);

    if (width > getFieldWidth())
      setFieldWidth(width);
  }

  // Width needed to show a four-digit count with its label.
  private int getMinValidSize(Font font)
  {
    FontMetrics fm = getFontMetrics(font);
    String sample = "XXXX objects";

    if (this.ivViewResources != null) {
      sample = new StringBuffer().append("XXXX").append(NLSUtilities.getNLSString(this.ivViewResourcesBundleName, this.ivViewResources, "ObjectsCount")).toString();
    }

    // Adds 6 pixels of margin: a sample measuring 70 pixels gives a width of 76.
    return fm.stringWidth(sample) + 6;
  }
}
