/*
 * Exports a table model to Excel as a long-running process. dumpData hands a DownloadAsExcelPlug
 * to the dialog manager. The plug reloads the model, writes the column names on sheet row 0, then
 * writes model row i on sheet row i + 1, choosing how to write each cell from its cell type. A
 * cell that cannot be written as its type is written as text instead.
 */
package com.daldevex.harmony.actions.basic;

import com.daldevex.activity.plug.AbstractSpikeActivityPlug;
import com.daldevex.activity.plug.SpikeActivityPlugExecutorModel;
import com.daldevex.data.operations.Global;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.resources.images.ImageResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;

public class DefaultTableConversionToExcelAction<T> extends
		DownloadAsExcelAction<T> {

	public DefaultTableConversionToExcelAction(ContextTableModel<T> imodel,
			String name) {
		super(imodel, name);
		
		// Every constructor marks the action as long-running; this one and the last use the
		// default excel16 icon.
		setIconRes("excel16.png");
		setLongRunningProcess(true);
	}
	
	public DefaultTableConversionToExcelAction(ContextTableModel<T> imodel,
			String name,String icon) {
		super(imodel, name);		
		setIconRes(icon);
		setLongRunningProcess(true);
	}

	public DefaultTableConversionToExcelAction(ContextTableModel<T> imodel) {
		super(imodel);
		setIconRes("excel16.png");
		setLongRunningProcess(true);
	}
	

	
	private class DownloadAsExcelPlug extends AbstractSpikeActivityPlug {
		
		final ContextTableModel<T> model;
		final List<T> dataItems;
		
		public DownloadAsExcelPlug(ContextTableModel<T> model,List<T> dataItems) {
			this.model = model;
			this.dataItems = dataItems;
		}
		

		@Override
		public String getPlugName() {
			return "Excel Export Manager";
		}

		@Override
		public String getEventName() {
			return "Excel Export Manager";
		}

		@Override
		public void computeUpdate(SpikeActivityPlugExecutorModel executorModel,
				int row, int col) throws Exception {
			setStarted(true);
			
			model.reloadModel();
			
//			Set headings
			int i = 0;
			int column = model.getColumnCount();
			while (i < column) {
				writeString(i, 0, model.getColumnName(i));
				i++;
			}

			int j;
			int rowIndex = model.getRowCount();
				setProcessStartIndex(0);
				// Progress total comes from the list passed in, while the loop below runs over the
				// reloaded model's row count.
				setProcessTotalIndex(dataItems.size());
				Global.log(DownloadAsExcelPlug.this,"Number of Rows: " + rowIndex);
				i = 0;
				while (i < rowIndex) {
					j = 0;
					while (j < column) {
						// Progress is reported per row index, so it moves forward once per row
						// even though it is set for each cell.
						setProcessCurrentIndex(i);
						setMessage("Building excel export record...please wait...");

						ContextTableModel.CellType cType = model.getCellType(i, j);
						try {
							switch (cType) {
							case TEXT:
								writeString(j, i + 1, model.getExcelValueAt(i, j));								
								break;
							case MONEY:
								try {
									// Commas are removed before parsing, so "1,250.50" becomes
									// 1250.5; anything still unparseable falls back to text.
									writeDecimalNumber(j, i + 1, Float
											.parseFloat(("" + model
													.getExcelValueAt(i, j))
													.replaceAll(",", "")));
								} catch (NumberFormatException fe) {
									writeString(j, i + 1, model
											.getExcelValueAt(i, j));
								}

								break;
							case NUMBER:
								writeNumber(j, i + 1, model.getExcelValueAt(i, j));
								break;
							case DECIMAL:								
								try {
									// Any failure, including a null value, writes the raw value as
									// text.
									writeDecimalNumber(j, i + 1, Float.parseFloat(model.getExcelValueAt(i, j).toString()));
									
								} catch (Exception fe) {									
									writeString(j, i + 1, model
											.getExcelValueAt(i, j));
								}
								break;
							case DATE:
								// Concatenating with "" turns a null value into the text "null",
								// which matches no pattern and so is written as text.
								String dateStr = model.getExcelValueAt(i, j)
										+ "";
								Date date = scanDates(dateStr);
								if (date != null) {
									writeDate(j, i + 1, date);
								} else {
									writeString(j, i + 1, model.getExcelValueAt(i, j));
								}
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
							// If any other write fails, the raw value is written as text so the
							// cell is not left empty.
							writeString(j, i + 1, model.getExcelValueAt(i, j));
						}
						
						
						j++;
					}
					
					i++;
				}
			
			setComplete(true);
		}


		@Override
		public ImageIcon getIcon() {
			return ImageResources.get().findImageIcon("excel32.png");
		}

	}

	@Override
	protected boolean dumpData(List<T> dataItems,NiceDialogInteractionManager
			ops) {
		ContextTableModel<T> model = getRelatedModel();
		ops.runProcessAndClose(new DownloadAsExcelPlug(model,dataItems), true);
		return true;		
	}

	// Tries the known date patterns in turn and returns the first successful parse.
	private Date scanDates(String dateStr) {
		List<String> patterns = new ArrayList<String>();

		patterns.add("dd/MM/yyyy HH:mm");
		patterns.add("yyyy.MM.dd");
		patterns.add("yyyy:MM:dd");
		patterns.add("dd MMMM yyyy");
		patterns.add("dd MMM yyyy");
		patterns.add("MMM dd yyyy");
		patterns.add("MM/dd/yyyy");
		patterns.add("yyyy/MM/dd");
		patterns.add("dd/MM/yyyy");
		patterns.add("dd.MM.yyyy");
		patterns.add("dd:MM:yyyy");

		Calendar parsed = Calendar.getInstance();
		Calendar current = Calendar.getInstance();
		int i = 0;
		// Patterns are tried in list order, so an ambiguous string such as 05/03/2021 is taken by
		// MM/dd/yyyy before dd/MM/yyyy is reached, giving the third of May.
		for (String string : patterns) {
			i++;
			try {
				SimpleDateFormat sdF = new SimpleDateFormat(string);
				// Non-lenient parsing rejects out-of-range fields, so a day of 32 or a month of 13
				// fails that pattern and the next one is tried.
				sdF.setLenient(false);
				Date expDate = sdF.parse(dateStr);
				parsed.setTime(expDate);
				if (patterns.get(i).contains("yyyy")) {
					return expDate;
				}
				parsed.set(Calendar.YEAR, current.get(Calendar.YEAR));
				return parsed.getTime();
			} catch (Exception e) {
			}
		}

		// Null tells the caller to write the cell as text.
		return null;

	}
}
