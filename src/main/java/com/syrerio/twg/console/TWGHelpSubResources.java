/*
 * Builds a list resource bundle of product strings and licence notes from a TWGProductInfo object.
 * The first four rows hold product, server and guide names. Six more rows hold HTML notes that
 * stay empty unless the licence functionality level is 0, 1 or 5, in which case one pair is filled
 * with red paragraphs. The messages come from MainViewResources with the product name substituted.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.engine.TWGConLicenses;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class TWGHelpSubResources extends ListResourceBundle
{
  private Object contents[][];
  private String viewResourcesBundleName = "com.syrerio.twg.console.MainViewResources";
  /**
   * A field initialiser, so it runs before the constructor body that depends on it.
   */
  private ResourceBundle viewResources = ResourceBundle.getBundle(viewResourcesBundleName, Locale.getDefault());
  private String notFnSet0, partFnSet0, notFnSet1, partFnSet1, notFnSet2, partFnSet2;

  public TWGHelpSubResources(TWGProductInfo pi)
  {
    // need to set up table of strings using product info.
    String[] tmparray = new String[1];
    tmparray[0] = pi.getProductName();
    String resourceKey = "TWGNotFnSet0";
    // MessageFormat places the product name wherever the pattern uses argument {0}.
    notFnSet0 = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, resourceKey), tmparray);
    resourceKey = "TWGPartFnSet0";
    partFnSet0 = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, resourceKey), tmparray);
    resourceKey = "TWGNotFnSet1";
    notFnSet1 = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, resourceKey), tmparray);
    resourceKey = "TWGPartFnSet1";
    partFnSet1 = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, resourceKey), tmparray);
    resourceKey = "TWGNotFnSet2";
    notFnSet2 = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, resourceKey), tmparray);
    resourceKey = "TWGPartFnSet2";
    partFnSet2 = MessageFormat.format(NLSUtilities.getNLSString(viewResourcesBundleName, viewResources, resourceKey), tmparray);

    int functionLevel = TWGConLicenses.getPrimaryProductFunctionalityLevel();

    int setCount = 3; //including 5
    // With setCount 3 this gives 4 + 2*3 = 10 key/value rows, indexed 0 to 9 below.
    contents = new String[4+2*setCount][2];
    contents[0][0]="ProductName";
    contents[0][1]=pi.getProductName();
    contents[1][0]="FullProductName";
    contents[1][1]=pi.getFullProductName();
    contents[2][0]="ProductServerName";
    contents[2][1]=pi.getProductServerName();
    contents[3][0]="UserGuideName";
    contents[3][1]=pi.getProductUserGuideName();

    // Every note row starts empty so that a level outside 0, 1 and 5 leaves all six blank.
    contents[4][0]="NotFunctionSet0";
    contents[4][1]="";
    contents[5][0]="PartFunctionSet0";
    contents[5][1]="";
    contents[6][0]="NotFunctionSet1";
    contents[6][1]="";
    contents[7][0]="PartFunctionSet1";
    contents[7][1]="";
    contents[8][0]="NotFunctionSet5";
    contents[8][1]="";
    contents[9][0]="PartFunctionSet5";
    contents[9][1]="";

    if(functionLevel == 0)
    {
      contents[4][1] = "<p><font COLOR=\"#CC0033\">"+notFnSet0+"</font><p>";
      contents[5][1] = "<p><font COLOR=\"#CC0033\">"+partFnSet0+"</font><p>";
    }
    else if(functionLevel == 1)
    {
      contents[6][1] = "<p><font COLOR=\"#CC0033\">"+notFnSet1+"</font><p>";
      contents[7][1] = "<p><font COLOR=\"#CC0033\">"+partFnSet1+"</font><p>";
    }
    else if(functionLevel == 5)
    {
      contents[8][1] = "<p><font COLOR=\"#CC0033\">"+notFnSet2+"</font><p>";
      contents[9][1] = "<p><font COLOR=\"#CC0033\">"+partFnSet2+"</font><p>";
    }
  }

  public Object[][] getContents()
  {
    return contents;
  }
}
