package com.syrerio.twg.dmi;

/**
 * This is the data returned to the caller from an inquiry of
 * some of the components registered with the local SP.
 */
public class DMIComponent {
        /**
         * Zero until set, since the protected constructor assigns nothing.
         */
        int CompID;
        String Name=null;
        String Pragma=null;
        String Description=null;

        //Does Nothing
        protected DMIComponent()
        {}
        public DMIComponent (int CompID,String Name,String Pragma,String Description)
        {
                this.CompID= CompID;
                this.Name=Name;
                this.Pragma=Pragma;
                this.Description=Description;
        }
    /**
         * This method returns the ID associated with this DMI
         * service provider component (CMI Instance).
         */
        public int GetID()
        {
                return CompID;
        }
    /**
         * This method returns the Name associated with this DMI
         * service provider component (CMI Instance).
         */
        public String GetName()
        {
                return Name;
        }
    /**
         * This method returns the Pragma associated with this DMI
         * service provider component (CMI Instance).
         */
        public String GetPragma()
        {
                return Pragma;
        }
    /**
         * This method returns the Description associated with this DMI
         * service provider component (CMI Instance).
         */
        public String GetDescription()
        {
                return Description;
        }
        /**
         * Returns a multi-line text description of this component.
         */
        public String toString()
        {
                // Null fields print as "null".
                String RC=new String("\nComponent:");
                RC = RC + "\n   ID         : " + CompID;
                RC = RC + "\n   Name       : " + Name;
                RC = RC + "\n   Pragma     : " + Pragma;
                RC = RC + "\n   Description: " + Description;
                return RC;
        }
}
