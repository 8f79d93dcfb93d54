package com.syrerio.tec.aim.agent;

import com.syrerio.tec.aim.common.RulesEngineConfigData;
import com.syrerio.tec.aim.common.RulesEngineConstants;
import com.syrerio.twg.libs.CommentedProperties;
import com.syrerio.twg.libs.string.Strings;
import com.syrerio.twg.log.TWGRas;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

/**
 * This class is used to get, save, and hold in a convenient form the
 * contents of a TECEngineConfig file.  It can act as the data source used
 * to build an RulesEngineConfigData object, or as the sink for the
 * contents of an attached RulesEngineConfigData object.
 */

public class TECEngineConfigFile implements RulesEngineConstants
{
    /** The name of the configuration file. */
    private static final String CONFIG_FILENAME = "tec_config.ini";

    /** Data from/for the TEC configuration. */
    private RulesEngineConfigData cfgData = null;

    /** The directory where the TEC configuration file is located. */
    private String rbDir = null;

    /** The complete path/name of the TEC configuration file. */
    private String filename = null;

    /** The EIF hostname. */
    private String eifHostname = "";

    /** The EIF event source. */
    private String eifEventSource = "";

    /** The path to the TEC program binaries. */
    private String enginePath = "";

    /** The path to the rulebase files. */
    private String rulebasePath = "";

    /** The system PATH environment variable. */
    private String systemPath = "";

    /** The SystemRoot value. */
    private String systemRoot = "";

    /** The location of the Prolog interpreter executable. */
    private String interp = "";


    /**
     * Construct a TECEngineConfigFile object using data from an RulesEngineConfigData
     * object and save it to the config file.
     *
     * @param rulebaseDir The directory where the TEC config file is.
     * @param cfgData    The rule adapter data to be saved to the config file.
     */

    public TECEngineConfigFile(String rulebaseDir, RulesEngineConfigData cfgData)
    {
        this.cfgData = cfgData;
        rbDir = rulebaseDir;

        saveConfig();
    }


    /**
     * Construct a TECEngineConfigFile object using data from a configuration file.
     *
     * @param filename The config filename, including the full path.
     */

    public TECEngineConfigFile(String filename)
    {
        this.filename = filename;

        if (filename != null)
        {
            cfgData = getConfigFromFile(filename);
        }
        else
        {
            cfgData = new RulesEngineConfigData();
        }
    }


    /**
     * Get an RulesEngineConfigData object populated with data from a configuration file.
     *
     * @param rbDir The directory where the TEC config file is.
     * @return An RulesEngineConfigData object populated with data from the configuration file.
     */

    public RulesEngineConfigData getConfig(String rbDir)
    {
        RulesEngineConfigData newData = null;

        this.filename = rbDir + File.separator + CONFIG_FILENAME;

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.entry(268435456L,"TECEngineConfigFile.getConfig");
        }

        newData = getConfigFromFile(filename);

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.exit(268435456L,"TECEngineConfigFile.getConfig");
        }

        return newData;
    }


    /**
     * Get an RulesEngineConfigData object populated with data from a configuration file.
     *
     * @param filename The filename.
     * @return An RulesEngineConfigData object populated with config data from the file.
     */

    private RulesEngineConfigData getConfigFromFile(String filename)
    {
        RulesEngineConfigData newData = new RulesEngineConfigData();
        CommentedProperties tecRuleProps = null;

        try
        {
            if (TWGRas.isDebugEnabled(268435456L))
            {
                TWGRas.entry(268435456L,"TECEngineConfigFile.getConfigFromFile: filename=" + filename);
            }

            // get the existing TEC rule cfg file properties
            tecRuleProps = new CommentedProperties();
            tecRuleProps.load(new BufferedInputStream(new FileInputStream(filename)));

            //read each item and set the correct field in RulesEngineConfigData
            Enumeration e = tecRuleProps.propertyNames();
            String key = null;
            String val = null;

            while(e.hasMoreElements())
            {
                key = (String)e.nextElement();
                val = tecRuleProps.getProperty(key);

                if (key.equalsIgnoreCase("tec_recv_agent_port"))
                {
                    newData.setEnginePort(Integer.parseInt(val));
                }
                else if (key.equalsIgnoreCase("tec_rule_cache_size"))
                {
                    newData.setTecRuleCacheSize(Integer.parseInt(val));
                }
                else if (key.equalsIgnoreCase("tec_rule_cache_full_history"))
                {
                    newData.setTecRuleCacheFullHistory(Integer.parseInt(val));
                }
                else if (key.equalsIgnoreCase("tec_rule_cache_non_closed_history"))
                {
                    newData.setTecRuleCacheNonClosedHistory(Integer.parseInt(val));
                }
                else if (key.equalsIgnoreCase("tec_rule_cache_clean_freq"))
                {
                    newData.setTecRuleCacheCleanFreq(Integer.parseInt(val));
                }
                else if (key.equalsIgnoreCase("tec_rule_trace"))
                {
                    if (val.equalsIgnoreCase("YES"))
                    {
                        newData.setTecRuleTrace(true);
                    }
                    else
                    {
                        newData.setTecRuleTrace(false);
                    }
                }
                else if (key.equalsIgnoreCase("tec_rule_trace_file"))
                {
                    newData.setTecRuleTraceFile(val);
                }
                else if (key.equalsIgnoreCase("tec_rule_host"))
                {
                    newData.setTecRuleHost(val);
                }
                else if (key.equalsIgnoreCase("event_cache_file"))
                {
                    newData.setTecRuleCacheFile(val);
                }
                else if (key.equalsIgnoreCase("tec_server_handle"))
                {
                    newData.setTecServerHandle(Integer.parseInt(val));
                }
                else if (key.equalsIgnoreCase("tec_diag_config_file"))
                {
                    newData.setTecDiagConfigFile(val);
                }
                else if (key.equalsIgnoreCase("tec_rule_buffer_file"))
                {
                    newData.setTecRuleBufferFile(val);
                }
                else if (key.equalsIgnoreCase("tec_rule_bufsize"))
                {
                    newData.setTecRuleBufSize(Integer.parseInt(val));
                }
                else if (key.equalsIgnoreCase("tec_rule_password"))
                {
                    newData.setTecRulePassword(val);
                }
                else if (key.equalsIgnoreCase("tec_recv_log"))
                {
                    if (val.equalsIgnoreCase("YES"))
                    {
                        newData.setTecRecvLog(true);
                    }
                    else
                    {
                        newData.setTecRecvLog(false);
                    }
                }
                else if (key.equalsIgnoreCase("tec_recv_buf_no_size"))
                {
                    newData.setTecRecvBufNoSize(Integer.parseInt(val));
                }
                else if (key.equalsIgnoreCase("eif_hostname"))
                {
                    setHostname(val);
                }
                else if (key.equalsIgnoreCase("eif_event_source"))
                {
                    setEventSource(val);
                }
                else if (key.equalsIgnoreCase("BIM_PROLOG_DIR"))
                {
                    setEnginePath(val);
                }
                else if (key.equalsIgnoreCase("INTERP"))
                {
                    setInterp(val);
                }
                else if (key.equalsIgnoreCase("PATH"))
                {
                    setSystemPath(val);
                }
                else if (key.equalsIgnoreCase("TEC_BIN_DIR"))
                {
                    setEnginePath(val);
                }
                else if (key.equalsIgnoreCase("TEC_KB_DIR"))
                {
                    setRulebasePath(val);
                }
                else if (key.equalsIgnoreCase("SystemRoot"))
                {
                    setSystemRoot(val);
                }
                key = null;
                val = null;
            }
            tecRuleProps.clear();
            tecRuleProps = null;
        }
        catch (Exception e)
        {
            TWGRas.error(268435456L,"TECEngineConfigFile.getConfigFromFile: caught exception!",e);
            newData = null;
            tecRuleProps = null;
        }

        if (TWGRas.isDebugEnabled(268435456L) && newData != null)
        {
            TWGRas.debug(268435456L,"TECEngineConfigFile.getConfigFromFile: built newData=" + newData.toString());
        }

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.exit(268435456L,"TECEngineConfigFile.getConfigFromFile");
        }

        return newData;
    }


    /**
     * Writes the current state of the RulesEngineConfigData object, cfgData, to the
     * TECEngineConfigFile, updating all the similar values in the actual file
     * at the same time.
     *
     * @return The complete name and path of the configuration file.
     */

    public String saveConfig()
    {
        CommentedProperties tecRuleProps = null;

        if (TWGRas.isDebugEnabled(268435456L))
        {
            TWGRas.entry(268435456L,"TECEngineConfigFile.saveConfig");
        }

        if (cfgData != null && rbDir != null)
        {
            try
            {
                this.filename = rbDir + File.separator + CONFIG_FILENAME;

                if (TWGRas.isDebugEnabled(268435456L))
                {
                    TWGRas.debug(268435456L,"TECEngineConfigFile.saveConfig: built filename=" + filename);
                }

                //get the existing TEC rule cfg file properties

                tecRuleProps = new CommentedProperties();

                try
                {
                    tecRuleProps.load(new BufferedInputStream(new FileInputStream(filename)));
                }
                catch (IOException ioe)
                {
                    if (TWGRas.isDebugEnabled(268435456L))
                    {
                        TWGRas.debug(268435456L,"TECEngineConfigFile.saveConfig: while opening old config file caught IOException=" + ioe.toString());
                    }
                }
                catch (Exception e)
                {
                    if (TWGRas.isDebugEnabled(268435456L))
                    {
                        TWGRas.debug(268435456L,"TECEngineConfigFile.saveConfig: while opening old config file caught Exception=" + e.getMessage());
                    }
                }

                tecRuleProps.put("tec_recv_agent_port", String.valueOf(cfgData.getEnginePort()));
                tecRuleProps.put("tec_rule_cache_size", String.valueOf(cfgData.getTecRuleCacheSize()));
                tecRuleProps.put("tec_rule_cache_full_history", String.valueOf(cfgData.getTecRuleCacheFullHistory()));
                tecRuleProps.put("tec_rule_cache_non_closed_history", String.valueOf(cfgData.getTecRuleCacheNonClosedHistory()));
                tecRuleProps.put("tec_rule_cache_clean_freq", String.valueOf(cfgData.getTecRuleCacheCleanFreq()));

                if (cfgData.getTecRuleTrace())
                {
                    tecRuleProps.put("tec_rule_trace","YES");
                }
                else
                {
                    tecRuleProps.put("tec_rule_trace","NO");
                }

                tecRuleProps.put("event_cache_file",String.valueOf(cfgData.getTecRuleCacheFile()));
                tecRuleProps.put("tec_rule_trace_file",cfgData.getTecRuleTraceFile());
                tecRuleProps.put("tec_rule_host",cfgData.getTecRuleHost());
                tecRuleProps.put("tec_server_handle",String.valueOf(cfgData.getTecServerHandle()));
                tecRuleProps.put("tec_diag_config_file",cfgData.getTecDiagConfigFile());
                tecRuleProps.put("tec_rule_buffer_file",cfgData.getTecRuleBufferFile());
                tecRuleProps.put("tec_rule_bufsize",String.valueOf(cfgData.getTecRuleBufSize()));
                tecRuleProps.put("tec_rule_password",cfgData.getTecRulePassword());

                if (cfgData.getTecRecvLog())
                {
                    tecRuleProps.put("tec_recv_log","YES");
                }
                else
                {
                    tecRuleProps.put("tec_recv_log","NO");
                }

                tecRuleProps.put("tec_recv_buf_no_size",String.valueOf(cfgData.getTecRecvBufNoSize()));

                tecRuleProps.put("eif_hostname",getHostname());
                tecRuleProps.put("eif_event_source",getEventSource());
                tecRuleProps.put("BIM_PROLOG_DIR",getEnginePath());
                tecRuleProps.put("INTERP",getInterp());
                tecRuleProps.put("PATH",getSystemPath());
                tecRuleProps.put("TEC_BIN_DIR",getEnginePath());
                tecRuleProps.put("TEC_KB_DIR",getRulebasePath());
                tecRuleProps.put("SystemRoot",getSystemRoot());
                tecRuleProps.store(new BufferedOutputStream(new FileOutputStream(filename)),"#Synced with RulesEngineConfigData");

                tecRuleProps.clear();
                tecRuleProps = null;
            }
            catch (Exception e)
            {
                TWGRas.error(268435456L,"TECEngineConfigFile.saveConfig: caught exception!",e);
                tecRuleProps = null;
            }

            if (TWGRas.isDebugEnabled(268435456L))
            {
                if (filename != null)
                {
                    TWGRas.exit(268435456L,"TECEngineConfigFile.saveConfig: returning config filename=" + filename);
                }
                else
                {
                    TWGRas.exit(268435456L,"TECEngineConfigFile.saveConfig: returning config filename=null");
                }
            }

            return filename;
        }
        else
        {
            TWGRas.error(268435456L,"TECEngineConfigFile.saveConfig: cfgData or rbDir was NULL");
            filename = null;
        }

        return filename;
    }


    /**
     * Set the hostname of the Event source.
     *
     * @param s The hostname.
     */

    public void setHostname(String s)
    {
        if (s != null)
        {
            eifHostname = s;
        }
        else
        {
            eifHostname = "";
        }
    }


    /**
     * Set the Event source.
     *
     * @param s The event's source.
     */

    public void setEventSource(String s)
    {
        if (s != null)
        {
            eifEventSource = s;
        }
        else
        {
            eifEventSource = "";
        }
    }


    /**
     * Set the location of the Prolog interpreter, the complete
     * path to the Prolog interpreter executable.
     *
     * @param s The location of the interpreter.
     */

    public void setInterp(String s)
    {
        if (s != null)
        {
            interp = s;
        }
        else
        {
            interp = "";
        }
    }


    /**
     * Set the complete path for the Rules Engine components.
     *
     * @param s The complete path to the TEC engine executables.
     */

    public void setEnginePath(String s)
    {
        if (s != null)
        {
            if (s.endsWith(File.separator))
            {
                s = Strings.trimFromLast(s,File.separator);
            }

            enginePath = s;
        }
        else
        {
            enginePath = "";
        }
    }



    /**
     * Set the complete PATH variable for the RulesEngine.
     *
     * @param s The system path.
     */

    public void setSystemPath(String s)
    {
        if (s != null)
        {
            if (s.endsWith(File.separator))
            {
                s = Strings.trimFromLast(s,File.separator);
            }
            systemPath = s;
        }
        else
        {
            systemPath = "";
        }
    }


    /**
     * Set the path to the rulebase directory.
     *
     * @param s The path to the rulebase.
     */

    public void setRulebasePath(String s)
    {
        if (s != null)
        {
            if (s.endsWith(File.separator))
            {
                s = Strings.trimFromLast(s,File.separator);
            }
            rulebasePath = s;
        }
        else
        {
            rulebasePath = "";
        }
    }


    /**
     * Set the SystemRoot value.
     *
     * @param s The path to the SystemRoot directory.
     */

    public void setSystemRoot(String s)
    {
        if (s != null)
        {
            systemRoot = s;
        }
        else
        {
            systemRoot = "";
        }
    }


    /**
     * Get the hostname of the Event source.
     *
     * @return The hostname.
     */

    public String getHostname()
    {
        return eifHostname;
    }


    /**
     * Get the Event source.
     *
     * @return The event's source.
     */

    public String getEventSource()
    {
        return eifEventSource;
    }


    /**
     * Get the complete path for the Rules Engine components.
     *
     * @return The complete path to the TEC engine executables.
     */

    public String getEnginePath()
    {
        return enginePath;
    }


    /**
     * Get the location of the Prolog interpreter executable.
     *
     * @return The location of the interpreter.
     */

    public String getInterp()
    {
        return interp;
    }


    /**
     * Get the complete PATH variable for the RulesEngine.
     *
     * @return The system path.
     */

    public String getSystemPath()
    {
        return systemPath;
    }


    /**
     * Get the path to the current rulebase directory.
     *
     * @return The path to the rulebase.
     */

    public String getRulebasePath()
    {
        return rulebasePath;
    }


    /**
     * Get the SystemRoot value.
     *
     * @return The path to the SystemRoot directory.
     */

    public String getSystemRoot()
    {
        return systemRoot;
    }


    /**
     * Get the path/name of the TEC configuration file.
     *
     * @return The name of the TEC configuration file, including the path.
     */

    public String getFileName()
    {
        return filename;
    }


    /**
     * Get the port on which the Rules Engine is listening.
     *
     * @return The engine port, or 0 if there is no configuration data.
     */

    public int getEnginePort()
    {
        if (cfgData != null)
        {
            return cfgData.getEnginePort();
        }
        else
        {
            return 0;
        }
    }


    /**
     * Get the current password used for access to the RulesEngine.
     *
     * @return The current password to be used for the RulesEngine.
     */

    public String getEnginePassword()
    {
        if (cfgData != null)
        {
            return cfgData.getTecRulePassword();
        }
        else
        {
            return "";
        }
    }


    /**
     * Describe the TECEngineConfigFile by the contents of its config file.
     *
     * @return A simple String description.
     */

    public String toString()
    {
        StringBuffer outStr = new StringBuffer();

        outStr.append("\nTECEngineConfigFile: configFile=");
        if (filename != null)
        {
            try
            {
                CommentedProperties tecRuleProps = new CommentedProperties();
                tecRuleProps.load(new BufferedInputStream(new FileInputStream(filename)));
                outStr.append("\n");
                outStr.append(tecRuleProps.toString());
                outStr.append("\n");
            }
            catch (Throwable t)
            {
                // ignore unreadable config file
            }
        }
        else
        {
            outStr.append("null\n");
        }

        return outStr.toString();
    }
}
