package com.syrerio.twg.engine;

import java.io.Serializable;

/**
 *  TWGFilterCreateCmd: Command carrying the parameters of a filter to create.
 */
public class TWGFilterCreateCmd implements Serializable
  {
  /**
   * Command code for filter creation.
   */
  public static final int TWG_FILTER_CREATE_CMD = 0x30004;	// 196612	
  private TWGFilterParms filter_parms;

  /**
   * Java serial version ID used to uniquely identify this serializable class.
   */
  static final long serialVersionUID = -359835288162660321L;
  
  /**
   * Constructor for Filter command.
   * @param filter_parms   Filter parameters
   */
  public TWGFilterCreateCmd(TWGFilterParms filter_parms)
    {
    // The parameters are kept as given and returned by getFilterParms.
    this.filter_parms = filter_parms;
    }


  public TWGFilterParms getFilterParms()
    {
    return filter_parms;
    }
    
  }
