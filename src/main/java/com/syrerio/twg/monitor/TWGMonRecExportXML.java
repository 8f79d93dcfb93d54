/*
 * Turns a set of recorded monitor data into an XML document and writes it to a file writer.
 * writeRecordedData builds the DOM through makeDoc and hands it to DOMTreeBuilder for printing.
 * The document has one root element whose attributes carry the recording's title, path,
 * description, object name, times and rate. Under the root come one header row and then one row
 * per recorded point whose return code is zero. The text for each value comes from methods of
 * TWGMonRecExport.
 */
package com.syrerio.twg.monitor;

import com.syrerio.twg.guilibs.DOMTreeBuilder;
import com.syrerio.twg.log.TWGRas;

import java.io.FileWriter;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TWGMonRecExportXML extends TWGMonRecExport {
	private static final String ROOT = "MonitorRecordingExport";
	private static final String PAGE_TITLE = "PageTitle";
	private static final String DISPLAYABLE_PATH = "DisplayablePath";
	private static final String DESCRIPTION = "Description";
	private static final String MANAGED_OBJECT_NAME = "ManagedObjectName";
	private static final String START_TIME = "StartTime";
	private static final String STOP_TIME = "StopTime";
	private static final String DATA_RATE = "DataRate";
	private static final String TABLE_HEADER_ROW = "TableHeaderRow";
	private static final String TABLE_HEADER_CELL = "TableHeaderCell";
	private static final String COLUMN_DISPLAY_NAME = "ColumnDisplayName";
	private static final String TABLE_ROW = "TableRow";
	private static final String TABLE_CELL = "TableCell";
	private static final String CELL_NAME = "CellName";
	private static final String CELL_VALUE = "CellValue";

	/**
	 * Cell names shared by the header cells and the data cells, so a header cell and the row cells
	 * under it carry the same CellName.
	 */
	private static final String DATE_CELL = "Date";
	private static final String TIME_CELL = "Time";
	private static final String DATA_CELL = "Data";

	/**
	 * Platform line separator appended to each attribute value written to the document.
	 */
	private static final String newLine =
			System.getProperty("line.separator");
	
	public void writeRecordedData(FileWriter pOut,
			TWGMonRecordedData recData) 
		throws IOException
	{
		DOMTreeBuilder builder = new DOMTreeBuilder();
		builder.printDOMTree(makeDoc(recData), pOut);
	}
	
	private Document makeDoc(TWGMonRecordedData recData) {
		Document doc = null;
		try {
			// The document is created by reflection on the Xerces implementation class, so an
			// absent Xerces library shows up only at run time. Any failure is logged and makeDoc
			// returns null.
			doc = (Document) Class.forName( "org.apache.xerces.dom.DocumentImpl" ).newInstance();
		} catch (Exception e) {
			TWGRas.error(512L, "TWGMonRecExportXML.makeDoc: unable to create the Document object.\n", e);
			return null;
		}
		// Root of the dom
		Element root = doc.createElement(ROOT);
		// Each attribute value ends with a newLine character
		root.setAttribute(PAGE_TITLE, getPageTitle(recData)+newLine);
		root.setAttribute(DISPLAYABLE_PATH, getDisplayablePath(recData, false)+newLine);
		root.setAttribute(DESCRIPTION, getDescription(recData, false)+newLine);
		root.setAttribute(MANAGED_OBJECT_NAME, getMoidName(recData, false)+newLine);
		root.setAttribute(START_TIME, getStartTime(recData, false)+newLine);
		root.setAttribute(STOP_TIME,  getStopTime(recData, false)+newLine);
		root.setAttribute(DATA_RATE,  getDataRate(recData, false)+newLine);
		// The header row is appended before any data row, so it is always the root's first child.
		Element headerRow = doc.createElement(TABLE_HEADER_ROW);
		headerCell(doc, headerRow, DATE_CELL, getDateColumnStr()+newLine);
		headerCell(doc, headerRow, TIME_CELL, getTimeColumnStr()+newLine);
		headerCell(doc, headerRow, DATA_CELL, getDataColumnStr()+newLine);
		root.appendChild(headerRow);
		// Rows follow the order of the keys returned by getAllKeys. A point with a nonzero getRC()
		// is left out, so the row count can be smaller than the key count.
		long[] timeStamps = recData.getAllKeys();
		for (int i = 0; i < timeStamps.length; i++) {
			TWGMonCurrentData data = recData.getPoint(timeStamps[i]);
			if (data.getRC() == 0) {
				Element tableRow = doc.createElement(TABLE_ROW);
				// Each cell value ends with a newLine character
				appendCell(doc, tableRow, DATE_CELL, getDate(data)+newLine);
				appendCell(doc, tableRow, TIME_CELL, getTime(data)+newLine);
				appendCell(doc, tableRow, DATA_CELL, data.getDisplayString()+newLine);
				root.appendChild(tableRow);
			}
		}
		// The root is attached only after all its children are built; until then doc has no
		// document element.
		doc.appendChild(root);
		TWGRas.debug(512L,"TWGMonRecExportXML.makeDoc: doc"+doc);
		return doc;
	}

	/**
	 * Header cells get newLine added to both attributes here, while appendCell stores its
	 * arguments unchanged and relies on its caller for the separator.
	 */
	private static void headerCell(Document doc, Element row, String name, String value) {
		Element cell = doc.createElement(TABLE_HEADER_CELL);
		cell.setAttribute(CELL_NAME, name+newLine);
		cell.setAttribute(COLUMN_DISPLAY_NAME, value+newLine);
		row.appendChild(cell);
	}

	private static void appendCell(Document doc, Element row, String name, String value) {
		Element cell = doc.createElement(TABLE_CELL);
		cell.setAttribute(CELL_NAME, name);
		cell.setAttribute(CELL_VALUE, value);
		row.appendChild(cell);
	}

}
