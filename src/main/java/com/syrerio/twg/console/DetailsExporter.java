/*
 * Exports the rows of the console's objects tree table to a CSV or HTML file the user picks. The
 * private constructor does all the interactive work. It shows a file dialog seeded from the
 * console's remembered export drive, directory and filename, fixes up the extension and stores the
 * chosen location back. It then copies the headers and the String-keyed rows while holding the
 * view's lock. export writes that copy with CSVWriter or HTMLWriter and reports success or a path
 * error in a dialog; a null file field means nothing is written.
 */
package com.syrerio.twg.console;

import com.syrerio.twg.guilibs.TWGFileDialog;
import com.syrerio.twg.guilibs.TWGOptionPane;
import com.syrerio.twg.guilibs.TreeTableListView;
import com.syrerio.twg.inventory.CSVWriter;
import com.syrerio.twg.inventory.HTMLWriter;
import com.syrerio.twg.itech.TWGHTMLTable;
import com.syrerio.twg.log.TWGOutput;
import com.syrerio.twg.log.TWGRas;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

public class DetailsExporter
{

    /**
     * Format codes double as indexes into formatName, fileSpec and fileExts, so a new format needs
     * an entry at the same position in each array.
     */
    public final static int CSV = 0;
    public final static int HTML = 1;

    private String[] formatName = { "CSV", "HTML" };
    private String[] fileSpec = {"*.csv", "*.htm?"};
    /**
     * Accepted endings for each format; the first entry of each row is what gets appended when the
     * chosen name matches none of them.
     */
    private String[][] fileExts =
    { {".csv", ".CSV"},
        {
            ".html", ".HTML", ".htm", "HTM"}};

    private ResourceBundle resourceBundle;
    private String resourceBundleName = "com.syrerio.twg.console.MainViewResources";
    private Character previousExportDrive;
    private String previousExportDirectory;
    private String previousExportFilename;
    /**
     * Stays null when the dialog is cancelled or gives a non-absolute path; export checks it to
     * decide whether to write anything.
     */
    private File file;
    private Vector columnHeaders;
    private Vector tableRows;

    private DetailsExporter(int exportFormat)
	{
        // Local Vars
        int i;


        resourceBundle = null;
        previousExportDrive = null;
        previousExportDirectory = null;
        previousExportFilename = null;
        file = null;
        columnHeaders = null;
        tableRows = null;

        // obtain handle to resource bundle
        resourceBundle = ResourceBundle.getBundle(resourceBundleName);

        // get the previous export info
        previousExportDrive = new Character(TWGMainGUI.getMainConsole().getGUIAttributes().getPreviousExportDrive());
        previousExportDirectory = TWGMainGUI.getMainConsole().getGUIAttributes().getPreviousExportDirectory();
        previousExportFilename = TWGMainGUI.getMainConsole().getGUIAttributes().getPreviousExportFilename();

        // The title key is built from the format name, so HTML looks up "dialogtitleExportHTML"
        // and CSV looks up "dialogtitleExportCSV".
        String title = NLSUtilities.getNLSString(resourceBundleName, resourceBundle,
            "dialogtitle" + "Export" + formatName[exportFormat]);
        TWGFileDialog fd = new TWGFileDialog(TWGMainGUI.getMainConsole().getFrame(), title, 2);
        fd.setInitialFileSource(0);
        fd.setLocationChangeable(false);
        fd.setFilenameEditable(true);
        fd.addFileFilter(fileSpec[exportFormat]);
        fd.setInitialFileFilter(fileSpec[exportFormat]);

        // if drive was chosen previously then use that
        // otherwise default to 'C'
        if (previousExportDrive != null)
        {
            fd.setInitialDrive(previousExportDrive.charValue());
        }
        else
        {
            fd.setInitialDrive('C');
        }

        // if directory was chosen previously then use that
        // otherwise default to drive:
        if (previousExportDirectory != null)
        {
            fd.setInitialDirectory(previousExportDirectory);
        }

        // if filename was chosen previously then use that
        // otherwise default to *.csv, *.htm?
        if (previousExportFilename != null)
        {
            fd.setInitialFilename(previousExportFilename);
        }
        else
        {
            fd.setInitialFilename(fileSpec[exportFormat]);
        }

        fd.setVisible(true);
        String path = fd.getDirectory();
        String filename = fd.getFile();
        if(TWGOutput.outputEnabled)
        {
	        System.out.println("path:>>"+path+"<<");
	        System.out.println("filename:>>"+filename+"<<");
        }
        if (TWGRas.isTraceCONSOLE)
        	TWGRas.debug(1L, "DetailsExporter: export results to: " + path + "\\" + filename);

        // check if user cancelled dialog
        if (filename == null || path == null)
        {
            // Returning here leaves file null, so export skips writing.
            return;
        }

        // Verify file extension
        boolean hasRightExt = false;
        // A case-sensitive endsWith test against each accepted ending: for CSV, "report" matches
        // none and becomes "report.csv", while "report.CSV" is kept as is.
        for (i = 0; i < fileExts[exportFormat].length; i++)
        {
            if (filename.endsWith(fileExts[exportFormat][i]))
            {
                hasRightExt = true;
                break;
            }
        }

        // append first entry if invalid extension
        if (!hasRightExt)
        {
            filename += fileExts[exportFormat][0];
        }

        // construct the file
        file = new File(path, filename);

        // check if fully absolute filename from file dialog
        if (!file.isAbsolute())
        { // display error message if still bogus.
            // The message is shown and file is reset to null, so export writes nothing for a
            // relative path.
            TWGOptionPane.showMessageDialog(TWGMainGUI.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "dialogtxtPathErrorExport"),
                NLSUtilities.getNLSString(resourceBundleName, resourceBundle, "dialogtitleConfirmExport"), 2);
            file=null;
            return;
        }

        // remember export info for next export
        path = file.getParent();
        filename = file.getName();
        previousExportFilename = filename;
        // Splits the parent path into a drive letter and the rest. For example, "D:\exports" gives
        // drive 'D' and directory "\exports", while the drive root "D:\" gives drive 'D' and a
        // null directory. Paths shorter than two characters clear both.
        if (path.length()>=2)
        {
			previousExportDrive = new Character(path.charAt(0));
			if (path.endsWith(":\\")==false)
				previousExportDirectory = path.substring(2);
			else
				previousExportDirectory = null;
        } else
        {
			previousExportDrive = null;
			previousExportDirectory = null;
        }
        // The drive is saved only when one was derived, but the directory and filename are always
        // written back, possibly as null.
        if(previousExportDrive!=null)
        	TWGMainGUI.getMainConsole().getGUIAttributes().setPreviousExportDrive(previousExportDrive.charValue());
        TWGMainGUI.getMainConsole().getGUIAttributes().setPreviousExportDirectory(previousExportDirectory);
        TWGMainGUI.getMainConsole().getGUIAttributes().setPreviousExportFilename(previousExportFilename);


        // get the column header descriptions
        columnHeaders = new Vector();
        tableRows = new Vector();
        TreeTableListView view = (TreeTableListView) ((TriPanelView) TWGMainGUI.getMainConsole().getView()).getObjectsView();
        // Headers and cells are read while holding the view's monitor, so other code that
        // synchronizes on the view cannot change it partway through the copy.
        synchronized (view)
        {
            for (int c = 0; c < view.getTreeTable().getColumnCount(); c++)
            {
                columnHeaders.add(view.getTreeTable().getColumnAtIndex(c).getHeaderValue().toString());
            }
            for (int r = 0; r < view.getTreeTable().getRowCount(); r++)
            {
                // Only rows whose model value in column 0 is a String are copied; any other row is
                // left out of the export.
                if (view.getTreeTable().getModel().getValueAt(r, 0) instanceof String)
                {
                    Vector colsVector = new Vector();
                    for (int c = 0; c < view.getTreeTable().getColumnCount(); c++)
                    {
                        colsVector.add(view.getTreeTable().getValueAt(r, c));
                    }
                    tableRows.add(colsVector);
                }
            }
        }

    }

    public static void export( int exportFormat )
    {
    	// The constructor has already run the dialog and copied the table before anything is
    	// written here.
    	DetailsExporter de = new DetailsExporter(exportFormat);

    	if(de.file==null)
        	return;

        try
        {
            // Writes CSV file
            if (exportFormat == DetailsExporter.CSV)
            {
                // The header line is written first, followed by one line for each copied row, in
                // table order.
                CSVWriter exportMe = new CSVWriter(de.file.getAbsolutePath());
                exportMe.writeVectorAsLine(de.columnHeaders);
                for (int i = 0; i < de.tableRows.size(); i++)
                {
                    exportMe.writeVectorAsLine((Vector) de.tableRows.elementAt(i));
                }
                exportMe.closeOutputStream();
                exportMe = null;

            }
            // Write HTML file
            else
            {
                HTMLWriter exportMe = new HTMLWriter(de.file.getAbsolutePath());
                exportMe.write(" <HTML>");
                StringBuffer sb = new StringBuffer();
                sb.append(" <META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; ");
                sb.append("\">");
                exportMe.write(sb.toString());
                sb = null;
                // With no data rows, the file still gets the HTML and META wrapper but no table.
                if (de.tableRows.size() > 0)
                {
                	exportMe.write(TWGHTMLTable.writeHTMLTable(de.columnHeaders, null, de.tableRows, TWGHTMLTable.ROWS));
                }
                exportMe.write(" </HTML>");
                exportMe.closeOutputStream();
                exportMe = null;
            }

            TWGOptionPane.showMessageDialog(
                TWGMainGUI.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(de.resourceBundleName, de.resourceBundle, "dialogtxtConfirmExport"),
                NLSUtilities.getNLSString(de.resourceBundleName, de.resourceBundle, "dialogtitleConfirmExport"),
                1);
        }
        catch (IOException ioe)
        {
            // An IOException from any writer step is logged and shown with the path error text; a
            // partly written file is left in place.
            TWGRas.error(1L, "DetailsExporter: export file write error ", ioe);
            TWGOptionPane.showMessageDialog(TWGMainGUI.getMainConsole().getFrame(),
                NLSUtilities.getNLSString(de.resourceBundleName, de.resourceBundle, "dialogtxtPathErrorExport"), NLSUtilities.getNLSString(de.resourceBundleName, de.resourceBundle, "dialogtitleConfirmExport"), 2);

            return;
        }
    }

}
