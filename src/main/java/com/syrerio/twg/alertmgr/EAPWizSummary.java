package com.syrerio.twg.alertmgr;

/** The purpose of this class is to maintain a collection of Strings that represent the User Choices
  * within the different panels of the Wizard. */
  
public class EAPWizSummary {

    /**-----------------------------------------------------------------------------------------------*/
    /**------------------------------Static Variables-------------------------------------------------*/
    /**-----------------------------------------------------------------------------------------------*/
    public static String[] CONTENTS = new String[5];
    /**
     * Holds the text "" and nothing in this class reads or writes it.
     */
    private static String finalSummary = "";
       

    /**-----------------------------------------------------------------------------------------------*/
    /**------------------------------Constructor-----------------------------------------------------*/
    /**-----------------------------------------------------------------------------------------------*/

    public EAPWizSummary(){
    }


    /**-----------------------------------------------------------------------------------------------*/
    /**------------------------------Methods--------------------------------------------------------*/
    /**-----------------------------------------------------------------------------------------------*/

    /** a static method to set the plan name */
    static public void setPlanName(String name) {
      // The plan name always occupies slot 0. The other slots are: 1 for filters, 2 for actions, 3
      // for systems and 4 for the time frame.
      CONTENTS[0] = name;
    }
    
    /** a static method to return the plan name */
    static public String getPlanName() {
      // Returns null until setPlanName has been called. The array is static, so the value is
      // shared by every caller, and it lasts until it is overwritten.
      return CONTENTS[0];
    }

    /** a static method to set the actions */
    static public void setActions(String actions) {
      // Actions go in slot 2, even though the event filters, which are set below, use slot 1.
      CONTENTS[2] = actions;
    }

    /** a static method to set the event filters */
    static public void setEventFilters(String filters) {
      // The filters text replaces any earlier value and is stored as given, including null.
      CONTENTS[1] = filters;
    }


    /** a static method to set the systems applied */
    static public void setSystems(String systems) {
      // The systems text goes in slot 3.
      CONTENTS[3] = systems;
    }


    /** a static method to set the time frame */
    static public void setTimeFrame(String timeframe) {
      // Slot 4 is the last index that fits in the array of length 5.
      CONTENTS[4] = timeframe;
    }


}//EAPWizSummary class
