/*
 * Read-only view over one current-data sample from the monitor layer. It turns the sample's raw
 * return code and type tag into the API's return codes and typed value objects.
 */
package com.syrerio.twg.monitor.AgentApi;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.TWGDouble;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.monitor.TWGMonCurrentData;

public class TWGMonData implements TWGMonConstants
{
	private TWGMonCurrentData sourceData = null;
	
    TWGMonData(TWGMonCurrentData passedData)
    {
    	sourceData = passedData;
    } // TWGMonData
    
    public TWGMonData() // Can be used to supply defaulted arguments
    {
        
        sourceData = new TWGMonCurrentData(17);
        
    } // TWGMonData
	
	
    public int getRC()
    {
    	 int result = RC_INVALID_DATA;
    	 
    	 // Only a source code of zero maps to RC_OK; every nonzero code maps to RC_INVALID_DATA.
    	 switch( sourceData.getRC() )
	     {
        	 case 0:
        		 result = RC_OK;
        		 break;
	     
    		 default:
    			 result = RC_INVALID_DATA;
    	 } // switch
    	 
    	return result;
    } // getRC
    
    
    public  DataValue getDataValue()
    {
    	DataValue result = null;
    	// The result is null when the sample failed or its type tag is neither 1 nor 2; tag 1
    	// gives a TWGDouble and tag 2 gives a TWGString.
    	if( sourceData.getRC() == 0 )
    	{
    		if( sourceData.getDataType() == 1 )
    		   result = new  TWGDouble( sourceData.getNumberData());
    		else
    			if( sourceData.getDataType() ==  2 )
     		      result = new TWGString(sourceData.getStringData());
    	}
    	
    	return result;
    } // getDataValue
	
    public  long getTimeStamp()
    {
    	return sourceData.getTimeStamp();
    } // getTimeStamp
} // Class
