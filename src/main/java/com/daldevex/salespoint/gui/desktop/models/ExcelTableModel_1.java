/*
 * Base table model that mirrors its rows into a jxl workbook. The constructor creates a temporary
 * file, a workbook on it and a single "Sales" sheet. Subclasses then call the protected write
 * methods with a column, a row and a value, and each method adds one cell using a cell format that
 * is created on first use and reused after that. Calling closeBook writes the workbook out and
 * returns the file.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.desktop.tables.ContextTableModel;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import jxl.HeaderFooter;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.PageOrientation;
import jxl.format.PaperSize;
import jxl.write.DateFormat;
import jxl.write.DateTime;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public abstract class ExcelTableModel_1<T> extends ContextTableModel<T>
{
		
		/**
		 * Temporary file that the workbook writes to. It is set only if configureExcel succeeds.
		 */
		private File file;
		private WritableWorkbook workbook;
		private WritableSheet wsheet;
		private WritableCellFormat strGradeformat;
		private WritableCellFormat numberFormat;
		private WritableCellFormat numberFormat2;
		private WritableCellFormat dateFormat;
		private WritableCellFormat timeFormat;
		
		
		
		public ExcelTableModel_1() 
		{
			
			try
			{
				// If setup fails, the error is only printed, and the workbook and sheet stay null,
				// so every later write fails inside its own catch.
				configureExcel();
			}
			
			catch (Exception ex) 
			{
				
					
				ex.printStackTrace();
			}
		}
		
		
		public File getFile()
		{
			return file;
		}
		
		public WritableWorkbook getWorkbook()
		{
			return workbook;
		}
		
		
		
		public WritableSheet getWsheet() 
		{
			return wsheet;
		}


		/**
		 * The workbook must exist before configureSheets runs, because the sheet is created on it.
		 * The nanoTime suffix gives each instance its own temporary file.
		 */
		protected void configureExcel()	throws Exception 
		{
			
			file=File.createTempFile("boutick-audit",String.valueOf(System.nanoTime()));
			
			
			WorkbookSettings settings = new WorkbookSettings();
			settings.setLocale(new Locale("en", "NG"));
			
			workbook = Workbook.createWorkbook(file,settings);
			
			wsheet=configureSheets();
			
			
		}
		
		
		/**
		 * The format is built on first call and cached, so every string cell shares one Tahoma
		 * font and thin top border.
		 */
		public WritableCellFormat configureFormat() throws Exception
		{
			
			if(strGradeformat!=null)
			{
				return strGradeformat;
			}
	
			
			strGradeformat= new WritableCellFormat();
			strGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);
			strGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));
			
			
			return strGradeformat;
		
		}
		
		
		public WritableCellFormat configureNumberFormat() throws Exception
		{
			
			if(numberFormat!=null)
			{
				return numberFormat;
			}
	
		
			// Integer format used by writeNumber.
			numberFormat= new WritableCellFormat(NumberFormats.INTEGER);
			
			
			return numberFormat;
		
		}
		
		public WritableCellFormat configureNumberFormat2() throws Exception
		{
			
			if(numberFormat2!=null)
			{
				return numberFormat2;
			}
	
		
			// Float format used by writeDecimalNumber.
			numberFormat2= new WritableCellFormat(NumberFormats.FLOAT);
			
			
			return numberFormat2;
		
		}
		
		
		/**
		 * Cached like the other formats; dates are shown in a pattern such as "05 Mar 2021".
		 */
		public WritableCellFormat configureDateFormat()
		{
			if(dateFormat!=null)
			{
				return dateFormat;
			}
				
			DateFormat customDateFormat = new DateFormat ("dd MMM yyyy");
			dateFormat= new WritableCellFormat (customDateFormat);
			
			return dateFormat;
		}
		

	public WritableCellFormat configureTimeFormat()
		{
			if(timeFormat!=null)
			{
				return timeFormat;
			}
				
			DateFormat customDateFormat = new DateFormat ("hh:mm:ss");
			timeFormat= new WritableCellFormat (customDateFormat);
			
			return timeFormat;
		}
		
		
		/**
		 * Sets up sheet 0 named "Sales" for A4 landscape printing, with zero values shown, a
		 * default column width of 15, fixed margins, a centred header, and a footer carrying the
		 * page number and the print date.
		 */
		protected  WritableSheet configureSheets() throws Exception
		{
			
			WritableSheet sheet = workbook.createSheet("Sales", 0);
			
			WritableCellFormat twoBorders = new WritableCellFormat();
			
			twoBorders.setBackground(Colour.LIGHT_GREEN);
			
			twoBorders.setFont(new WritableFont(WritableFont.TAHOMA, 13, WritableFont.BOLD));
			
			
			
			int m[]= {0,0,0,0};
			
	
			
			sheet.getSettings().setPaperSize(PaperSize.A4);
			
			sheet.getSettings().setOrientation(PageOrientation.LANDSCAPE);
			sheet.getSettings().setDisplayZeroValues(true);
			sheet.getSettings().setDefaultColumnWidth(15);
			
			sheet.getSettings().setLeftMargin(1);
			sheet.getSettings().setHeaderMargin(2);
			sheet.getSettings().setFooterMargin(2);
			sheet.getSettings().setTopMargin(3);
			sheet.getSettings().setBottomMargin(3);
			
			HeaderFooter header = new HeaderFooter();
			header.getCentre().append("Sales AUdit");
			
			sheet.getSettings().setHeader(header);
			
			HeaderFooter footer = new HeaderFooter();
			footer.getRight().append("Page ");
			footer.getRight().appendPageNumber();
			footer.getLeft().append("Generated by BB");
			footer.getCentre().appendDate();
			
			sheet.getSettings().setFooter(footer);
			
			WritableCellFormat wageGradeformat= new WritableCellFormat();
			wageGradeformat.setBorder(Border.TOP, BorderLineStyle.THIN);
			wageGradeformat.setFont(new WritableFont(WritableFont.TAHOMA));
			
			return sheet;
			
		}
		
		/**
		 * All cell writes must come before this call, since jxl puts nothing into the file until
		 * write. After close, the workbook cannot be written to again. Any failure is printed and
		 * gives null instead of the file.
		 */
		public File closeBook()
		{
			
			try 
			{
				
				
				workbook.write();
				workbook.close();
				
				return file;
				
			} 
			catch (Exception ex) 
			{
				
				ex.printStackTrace();
				return null;
			}
			
		}
		
		
		
		/**
		 * The value's text must parse as a whole number: "42" is written as 42, but "4.5", text or
		 * null throws, and the cell is skipped without any message.
		 */
		protected void writeNumber(int column, int row, Object data)
		{
			
			
			try
			{
				Long vv=Long.parseLong(data.toString());
				
				
				jxl.write.Number l0= new jxl.write.Number(column, row,vv.longValue(),
															configureNumberFormat());
				
				wsheet.addCell(l0);
				
			}
			
			catch (Exception e)
			{
				
			}
			
		}
		
		
		/**
		 * A null value throws inside the try; the error is printed and no cell is added.
		 */
		protected void writeString(int columne, int row, Object data)
		{
			
			try
			{
				Label l1 = new Label(columne,row,data.toString(),configureFormat());
				wsheet.addCell(l1);
				
		
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
		
		
		
		
		/**
		 * Date cells use the cached date format; a failure is printed and the cell is skipped.
		 */
		protected void writeDate(int column, int row, Date date)
		{
			
			try
			{
				DateTime l6 = new DateTime (column,row,date, configureDateFormat());
				wsheet.addCell(l6);
		
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Time cells use the cached time format; a failure is printed and the cell is skipped.
		 */
		protected void writeTime(int columne, int row, Date time)
		{
			
			try
			{
				DateTime l5 = new DateTime(columne,row,time,configureTimeFormat());
				wsheet.addCell(l5);
		
				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * A null value throws and is swallowed silently, so no cell is written.
		 */
		protected void writeDecimalNumber(int column, int row, Float data)
		{
			
			try 
			{
				jxl.write.Number l4= new jxl.write.Number(column, row,data.floatValue(),
						configureNumberFormat2());
				
				wsheet.addCell(l4);
				
			}
			catch (Exception e) 
			{
				
			}
		}
		
}
