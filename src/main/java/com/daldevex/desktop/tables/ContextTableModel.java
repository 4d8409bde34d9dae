/*
 * Supplies a base Swing table model whose subclasses provide the row and column counts, cell
 * values, column names, classes and editability, while this class builds its text, HTML, Madex,
 * web-table and report views from those reads. Report-view getters return fixed defaults or values
 * set through setters, and the two footer maps keep their entries until initializeParams clears
 * them. A nested column model reads each column's three comma-separated widths from
 * getColumnDimensions and applies them whenever a column is fetched. setOperation stores the list
 * operation and fires a data change so attached tables read the model again.
 */
package com.daldevex.desktop.tables;

import com.daldevex.data.madex.MadexSeq;
import com.daldevex.data.operations.data.AbstractReadListOperation;
import com.daldevex.data.operations.search.basic.SimpleSearchOperation;
import com.daldevex.data.utils.CommonDataUtils;
import com.daldevex.desktop.tables.context.TableDataAccessibleContext;
import com.daldevex.desktop.tables.display.BasicReportViewContentProvider;

import java.awt.Color;
import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.commons.lang.StringEscapeUtils;

public abstract class ContextTableModel<T> extends AbstractTableModel 
            implements TableDataAccessibleContext<T>, MadexTableExportable ,BasicReportViewContentProvider,Serializable
{
    /**
     * Set only through setOperation and returned by both getListOps and getOperation.
     */
    private AbstractReadListOperation<T> listOps ;
    private boolean ignoreIconRendering;
    /**
     * A null or empty value makes getTableReportSummary fall back to its default sentence, which
     * getReportAbout also returns.
     */
    private String tableReportSummary ;    
    private boolean printingState;

    public ContextTableModel() 
    {
    }

    @Override
    public abstract int getRowCount();

    @Override
    public Object loadValueAt(int rowIndex, int columnIndex)
    {
        // Default gives no value for any cell; subclasses that load cells on demand override this.
        return null ;
    }

    public void updateModelByParameters(Date start, Date end , Object param)                 
    { 
    }
    
    @Override
    public URL getDocumentTemplate()
    {
        try {
             // The relative path resolves against the process working directory, so the template
             // is found only when the program starts from the folder that holds "templates".
             File eulaFile = new File("templates/basic_report_template.xhtml");
            URL url = eulaFile.toURI().toURL();            
            System.out.println("Loading...template at "+url.toExternalForm());
            return url;
        }
        catch (Exception e) 
        {
            // Any failure while building the URL gives null, so callers must handle a missing
            // template.
            return null; 
        }
    }
    
    @Override
    public String loadContextHeadingFor(int rowIndex, int columnIndex) 
    { 
        return "Selected:" ;
    }
        
    public AbstractReadListOperation<T> getListOps()
    {
        return listOps;
    } 
    
    public String formatDouble(Double v)
    {
        // Whole numbers drop the decimal part: 3.0 gives "3", while 2.5 fails the test and gives
        // "2.5".
        if((double)v%1d == 0)
        {
            return (int)((double)v)+""  ;
        }
        return v  +"";
    }
    
    public List<String> getEditorComboModel(Class clazz)
    { 
        return null ;
    }

    public List<String> getEditorComboModel(int rowIndex, int columnIndex) { return null ; }

    public List<String> searchColumnItems(String word, int columnIndex) { return null ; }
    
    public void setDataList(List<T> dataList)
    {
    }
    
    public String getIconDecoration(int rowIndex, int columnIndex)
    {
        if(isCellEditable(rowIndex, columnIndex))
        { 
        }
        // Default gives no decoration for any cell, editable or not.
        return null ;
    }

    public String loadToolTipMessage(int rowIndex, int columnIndex) 
    {
       return "";  
    }

    public String getStyle(int row, int column)
    {
        return "";
    }
    
    /**
     * Only notifies listeners; no data is removed here, so views simply read the model again.
     */
    public void cleanUp(){ fireTableDataChanged();  }
    
    public String getImageUrl(int row, int column)
    {
        if(isCellEditable(row, column))
        {
        }
        return "";  
    }       
    
    public String toString()
    { 
        StringBuilder buf = new StringBuilder() ;

        // Header line first: each column name followed by " \t ", then a newline.
        for (int j=0; j<getColumnCount(); j++) 
        {
            String title = getColumnName(j) ;        
            buf.append(title) ; buf.append(" \t ") ; 
        } buf.append("\n");

        for (int i=0; i<getRowCount(); i++) 
        {
            for (int j=0; j<getColumnCount(); j++) 
            {
                // Concatenation with "" turns a null cell into the text "null" instead of failing.
                String value = getValueAt(i, j) +"" ;        
                buf.append(value) ; buf.append(" \t ") ; 
            } buf.append("\n");
        }
        // An extra newline leaves a blank line after the last row.
        buf.append("\n") ;
        
        return buf.toString() ;
    }
    
    public String toHTMLString()
    { 
        StringBuilder buf = new StringBuilder() ;
        
        buf.append("<div class=\"table-responsive\">"
                    + "<table class=\"table table-striped table-bordered datatable\">") ;
        buf.append("<thead>");
        buf.append("<tr>") ;
        for (int j=0; j<getColumnCount(); j++) 
        {
            String title = getColumnName(j) ;    
            // Column titles pass through commons-lang HTML escaping, so characters such as < and &
            // show as text.
            buf.append("<th scope=\"col\">").append(StringEscapeUtils.escapeHtml(title)).append("</th>");                 
        }buf.append("</tr>") ;
        buf.append("</thead>");
        buf.append("<tbody>");
        buf.append("\n");
      
        for (int i=0; i<getRowCount(); i++) 
        {
            buf.append("<tr>") ;
                for (int j=0; j<getColumnCount(); j++) 
                {
                    // The default getImageUrl returns "", so no image tag is written unless a
                    // subclass gives a path.
                    String imageLink = getImageUrl(i, j);                
                    String value = getValueAt(i, j) +"" ;        
                    String style = getStyle(i, j) ;        

                    // getStyle goes into the style attribute as it is; the default "" gives an
                    // empty attribute.
                    buf.append("<td style=\"").append(style)
                            .append("\">");

                    if(imageLink!= null && !imageLink.isEmpty())
                    {  
                        buf.append("<img src=\"https://assets.example/icons2/").append(imageLink) 
                            .append("\"/>");
                    }  

                    // Cell text is escaped the same way as the titles.
                    buf.append(StringEscapeUtils.escapeHtml(value)) ; buf.append("</td>") ;  
                } 

            buf.append("</tr>") ;
            buf.append("\n");
        }  
                
        buf.append("</tbody>");
        buf.append("</table></div>");
        buf.append("\n");
        
        return buf.toString() ;
    }

    public boolean isIgnoreIconRendering() {        return ignoreIconRendering;    }

    public void setIgnoreIconRendering(boolean ignoreIconRendering) {        this.ignoreIconRendering = ignoreIconRendering;    }

    public Color getBackgroundColor(int row, int column) { return null;    } 
       
    /**
     * Loads the actions that can be performed on the column and row of a table
     * @param object
     * @param row
     * @param column
     * @return 
     */
    public List<AbstractAction> loadRelevantAction(Object object, int row, int column) { return null;    }
    
    public void copyToAll(String data, int col, int row) {
        
        // Fills column col from the given row down to the last row; AbstractTableModel's own
        // setValueAt does nothing, so this has effect only when a subclass overrides setValueAt.
        for(int j = row ; j<getRowCount(); j++) { setValueAt(data, j, col); }
    } 
    
    /**
     * Gets the table data, one tab separated line per row
     * @return 
     */
    public String getDataString() 
    {
        List<String> lines = new ArrayList<String>() ;
        for(int row = 0 ; row < getRowCount(); row++)
        {  
            StringBuilder buf = new StringBuilder() ;
            for(int col = 0 ; col < getColumnCount(); col++)
            {
                // Every cell, the last one included, is followed by a tab, and null cells print as
                // "null".
                buf.append(getValueAt(row, col)) ; buf.append("\t") ;
            }
            
            lines.add(buf.toString());            
        }
        // Rows are joined into one string by the CommonDataUtils helper.
        return CommonDataUtils.listToLineSeperatedString(lines) ;
    }    

    /**
     * Fetches an autocomplete operation, if exists
     * @param row
     * @param column
     * @return 
     */
    public SimpleSearchOperation getSearchAutoComplete(int row, int column) { return null ; }
    
    public void refreshObject(T t) {   }

    /**
     * Default reports that no further data can be loaded.
     */
    public boolean hasMoreData() { return false; } 
    
    public void setOperation(AbstractReadListOperation<T> listOps) 
    {
        this.listOps = listOps;
        System.out.println("Updating model..."+listOps.getClass().getName()) ;
        // Listeners are told the data changed so tables showing this model reload after the
        // operation is swapped.
        fireTableDataChanged() ;
    }

    public AbstractReadListOperation<T> getOperation() {  return listOps ; }
        
    @Override
    public void setBlockedItems(List<T> items) {}

    public String getTableReportSummary()
    {
        if(tableReportSummary == null || tableReportSummary.equalsIgnoreCase(""))
        {
            // Both null and an empty summary, compared ignoring case, give this fallback.
            return "Table Showing Data Of Records" ;
        }
        return tableReportSummary ;
    }

    public void setTableReportSummary(String tableReportSummary) 
    {
        this.tableReportSummary = tableReportSummary;
    }
    
    public List<T> getCurrentItemList() 
    {
        // Default returns a new empty list on each call, so changes made to the returned list are
        // not kept here.
        return  new ArrayList<T>() ;  
    }
    
    /**
     * Gets default column dimensions (adjusted width, 
     * minimum width, maximum width adjustment)
     * @param columnIndex
     * @return 
     */
    protected String getColumnDimensions(int columnIndex) {   return "25,50,75" ;   }

    public boolean isPrintingState() {
        return printingState;
    }

    public void setPrintingState(boolean printingState) { this.printingState = printingState;  }
    
    /**
     * Scales the recommended widths of the columns to the given total width
     * @param totalWidth
     * @return 
     */
    public String scaleDimensionsTo(double totalWidth)
    {   
        StringBuilder buf = new StringBuilder() ; 
        List<Double> colDoubles = new ArrayList<Double>() ;
        for(int i = 0 ; i <getColumnCount() ; i++)
        { 
            // Each column's string is expected as three comma-separated numbers; a column with any
            // other number of parts is left out of the scaling.
            String colDims = getColumnDimensions(i) ;            
            String dims[] = colDims.split(",") ;
            if(dims.length == 3)
            {
                // Only the middle number is scaled; the first and third are ignored here.
                String dim1 = dims[1] ; // Get the preffered column adjusted width
                colDoubles.add( Double.parseDouble(dim1)) ;
            }            
        }
        double totalDim = 0 ;
        for (Double colDouble : colDoubles) 
        {                totalDim += colDouble;         }
        
        // Example: four columns with the default "25,50,75" sum to 200, and totalWidth 800 gives
        // scale 4.
        double scale = totalWidth/totalDim ;
        
        for (Double colDouble : colDoubles) 
        {
            double dimx = colDouble * scale ;
            // Truncation toward zero, so 4 times 50 gives 200, and fractional widths lose their
            // remainder.
            int dimxint = (int)dimx ;
            buf.append(dimxint).append(",") ;            
        }
        // Drops the trailing comma, giving "200,200,200,200" in the example above.
        buf.deleteCharAt(buf.length()-1) ;
        return buf.toString() ;
    }
    
    /** 
     * Gets current model as string 
     * @return */
    @Override
    public List<String> getRowItemsAsMadexString()
    {    
        // One MadexSeq per row, sized to the column count, holding each cell's text with null
        // shown as "null".
        int rowIndex = getRowCount() ;
        List tableRows = new LinkedList() ;
        for (int i= 0 ; i<rowIndex; i++) 
        {  
            int cols = getColumnCount();          
            MadexSeq seq = new MadexSeq(cols) ;
				 
            for (int j = 0; j < cols; j++)
            {
                String colName = getValueAt(i, j)+"" ;
                seq.add(colName) ; 
            }
            tableRows.add(seq.toString()) ; 
        }   
        
        return tableRows ;
    }
    
    /** 
     * Gets current model table header as string 
     * @return */
    @Override
    public String getTableHeaderMadexString()
    {
        int cols = getColumnCount();          
        // Column names go into a single MadexSeq in column order.
        MadexSeq seq = new MadexSeq(cols) ;

        for (int i = 0; i < cols; i++)
        {
            String colName = getColumnName(i) ; 
            seq.add(colName) ;
        }
        return seq.toString() ; 
    }
 
    /**
     * Gets table header title
     * @return 
     */
    public String getTableHeadingTitle()      { return "Document" ;   }

    /**
     * The table for the web: its rows under the table's heading title, each row the printed
     * values of its cells in column order.
     */
    public Map<String, List<List>> getWebDataTable()
    {
        List<List> rows = new ArrayList<>() ;
        for (int i = 0 ; i < getRowCount() ; i++)
        {
            List<String> cells = new ArrayList<>() ;
            // Uses printValueAt rather than getValueAt, so subclasses can change what reports show
            // without changing the model's values.
            for (int j = 0 ; j < getColumnCount() ; j++) {       cells.add(printValueAt(i, j) + "") ;       }
            rows.add(cells) ;
        }
        Map<String, List<List>> table = new HashMap<>() ;
        // The map has exactly one entry, keyed by the heading title.
        table.put(getTableHeadingTitle(), rows) ;
        return table ;
    }
 
    @Override
    public void fireTableDataChanged()
    { 
        if(listOps != null)
        {            
        }
        // cleanUp and setOperation both notify listeners through this override.
        super.fireTableDataChanged(); 
    }

    public abstract int getColumnCount() ;
    
    @Override
    public abstract Object getValueAt(int rowIndex, int columnIndex);

    public Object getExcelValueAt(int row, int column)
    {
        // Excel export reads the plain model value unless a subclass overrides this.
        return getValueAt(row, column) ;
    }
    
    public enum CellType{ TEXT, NUMBER, MONEY, DATE, DECIMAL}
    
    /**
     * Default marks every cell as text, whatever its column class.
     */
    public CellType getCellType(int row, int col) { return CellType.TEXT  ;  }
    
    @Override
    public abstract Class<?> getColumnClass(int columnIndex);
    
    public abstract String getColumnName(int columnIndex);
    
    /**
	 * Builds the JSON key of a column from its lower-cased name with the spaces removed
	 * @param column
	 * @return 
	 */
	public String getJSONColumnKey(int column) 
	{
		// For example, a column named "Unit Price" is lower-cased to "unit price" before the
		// spaces are removed.
		return CommonDataUtils.removeSpaces(getColumnName(column).toLowerCase())  ; 
	}

    @Override
    public abstract boolean isCellEditable(int rowIndex, int columnIndex);    

    public DefaultTableColumnModel getColumnModel()
    {  
        // Without a table the column model starts empty, and no widths are recorded.
        return new ControlColumnModel();
    }
    
    public DefaultTableColumnModel getAutoColumnModel(JTable contactDetailTable)
    {
        return new ControlColumnModel(contactDetailTable);
    }
         
    public void reloadModel() { }
    
    /**
     * 
     * The level of control given is the width setting.    
     */
    private final class ControlColumnModel extends DefaultTableColumnModel{

        /**
         * Kept only to hold the table passed in; the width work reads from its column model.
         */
        private JTable contactDetailTable;
        private boolean autoResizeMode;
        /**
         * Maps each column index to the minimum width applied to it.
         */
        private Map<Integer,Integer> colMappings ;
        
        private ControlColumnModel() {    super();     }
        
        /**
         * Records the minimum width of each column of the given table
         * @param contactDetailTable 
         */
        private ControlColumnModel(JTable contactDetailTable) 
        {
            super() ; 
            this.contactDetailTable = contactDetailTable;
            int totalCols = contactDetailTable.getColumnCount() ;
            // Set to true here and not read in this class.
            autoResizeMode = true ;
            colMappings = new HashMap<>();
            for (int i = 0; i < totalCols; i++)
            {
                // Copies the table's own TableColumn objects into this model, in table order.
                addColumn(contactDetailTable.getColumnModel().getColumn(i));
                // The result is discarded; the call runs the getColumn override, which applies the
                // widths to the column just added.
                getColumn(i);
                String columnWidth = getColumnDimensions(i) ;
                String[] widths = columnWidth.split(",") ;
                // These fallbacks match the default "25,50,75" from getColumnDimensions.
                int wwid0 = 25, wwid1 = 50, wwid2 = 75; 
                if(widths.length == 3)
                {  
                   // A part that fails to parse keeps its fallback while the other parts are still
                   // read.
                   try {   wwid0 = Integer.parseInt(widths[0]) ;  } catch (Exception e) {           }
                   try {   wwid1 = Integer.parseInt(widths[1]) ;  } catch (Exception e) {           }
                   try {   wwid2 = Integer.parseInt(widths[2]) ;   } catch (Exception e) {           }
                }
                
                colMappings.put(i, wwid1);
            } 
        }
        
        /**
         * Override table column
         * @param columnIndex column index 
         * @return  a <code>TableColumn object</code>
         */
        @Override
        public TableColumn getColumn(int columnIndex) 
        {
            // The widths are applied on every lookup, so a width changed through the column later
            // returns to these bounds the next time the column is fetched.
            TableColumn tc = super.getColumn(columnIndex);
            tc.setResizable(true);
            String columnWidth = getColumnDimensions(columnIndex) ;

            // A null width string leaves the column resizable but with its current bounds.
            if(columnWidth == null){return tc ; }
            String[] widths = columnWidth.split(",") ;
            int wwid0 = 25, wwid1 = 50, wwid2 = 75; 
            if(widths.length == 3)
            {  
               try {   wwid0 = Integer.parseInt(widths[0]) ;  } catch (Exception e) {           }
               try {   wwid1 = Integer.parseInt(widths[1]) ;  } catch (Exception e) {           }
               try {   wwid2 = Integer.parseInt(widths[2]) ;   } catch (Exception e) {           }
            }
            
            // The middle number becomes the minimum width.
            tc.setMinWidth(wwid1); 
            // The maximum is the third plus the first number: the default "25,50,75" gives a
            // minimum of 50 and a maximum of 100.
            tc.setMaxWidth(wwid2+wwid0);
            
            return tc;
        }
    }

    @Override
    public String getEmbedImageCloudURL()   { return ""; }      

    @Override
    public String getReportAbout()  {        return getTableReportSummary();    }

    @Override
    public void initializeParams(Map<String, Object> params) {         hFooterHeaderMap.clear(); hFooterMap.clear();    }
    
    @Override
    public Integer getReportBodyRowCount(){        return getRowCount() ;    }

    /**
     * Kept in insertion order so footers come out in the order they were added.
     */
    private  Map<String, String> hFooterHeaderMap = new LinkedHashMap<>();
    private  Map<String, List<String>> hFooterMap = new LinkedHashMap<>();    
    
    @Override
    public  Map<String, List<String>> getReportFooterBodyMap()  {     return hFooterMap ;     }

    public void putFooterParameters(String subject, String information)
    {
        // The subject maps to itself; a repeated subject keeps its first position but replaces the
        // earlier information in both maps.
        hFooterHeaderMap.put(subject, subject);
        List<String> items = new ArrayList<>() ;
        items.add(information);
        hFooterMap.put(subject, items) ;
    }
    
    public void createCloudImageURL() {}

    public Map<String,Long> getPlotPoints() {  return new HashMap<String,Long>() ;   }
    
    /**
     * The default getPlotPoints is always empty, so charts are supported only when a subclass
     * gives plot points.
     */
    public boolean isChartSupported()  {       return !getPlotPoints().isEmpty() ;    }

    public void plotTableOn(TablePlotingPanel plotPanel)
    {
    }

    @Override
    public Map<String, String> getReportFooterHeaderMap()  {    return hFooterHeaderMap; }

    @Override
    public Map<Integer, String> getReportBodyHeaderMap()
    {
        Map<Integer, String> hMap = new HashMap<>() ;
        int col = getColumnCount() ;
        // Keys are column indexes from 0, each mapped to its column name.
        for (int i=0 ; i<col ; i++) {       hMap.put(i, getColumnName(i)) ;       }            
        return hMap ;
    }
    
    public Object printValueAt(int row, int column) {
        // Default prints the raw model value.
        return getValueAt(row, column) ;
    }

    @Override
    public Map<Integer, String> getReportBodyRowMap(int currentRow){
        Map<Integer, String> hMap = new HashMap<>() ;
        int col = getColumnCount() ;
        // Values come from printValueAt; null prints as "null".
        for (int i=0 ; i<col ; i++) {       hMap.put(i, printValueAt(currentRow, i) +"") ;       }            
        return hMap ;
    }
    
    /**
     * Empty until set, the same as the sub-heading below.
     */
    private String reportMajorHeading = "" ;
    
    @Override
    public String getReportMajorHeading() {  return reportMajorHeading;    }

    public void setReportMajorHeading(String reportMajorHeading) {       this.reportMajorHeading = reportMajorHeading;    }

    private String reportPageSubheading = "" ;
    
    @Override
    public String getReportSubHeading(){   return reportPageSubheading ; }    
    
    /**
     * Sets the sub-heading for the report
     * @param reportPageSubheading 
     */
    public void setReportPageSubheading(String reportPageSubheading){ this.reportPageSubheading = reportPageSubheading;    }

    @Override
    public String getReportTitle(){        return getTableHeadingTitle();     }

    /******* BEGIN PAGINATION METHODS*/
    /**
     * Total rows that can fit on a page
     * @return 
     */
    @Override
    public int getTotalRowsPerPage(){      return 42; }

    @Override
    public File getModelChartFile(){       return null ;    }

    @Override
    public int getPagingPlotAdjust(int currentPage)
    {
        int i= currentPage;          
        // Page 0 gives 57 + 0 + 0 − 1 = 56; page 1 gives 57 + 1 + 2 − 1 = 59, since 4·ln2
        // truncates to 2 and ln4 truncates to 1.
        int plot = 57 + i + (int)(Math.log(i+1) * 4) - (int)Math.log(i+3);
        // Page 4 gives 57 + 4 + 6 − 1 = 66 from the formula, plus 9, so 75.
        if(currentPage == 4){plot +=9;}
        if(currentPage == 7){plot +=4;}
        // From page 15 on, the value drops by the page number minus 5; page 15 loses 10.
        if(currentPage>14){ plot = plot - (currentPage -5) ; }
        return plot ;
    }    

    @Override
    public int getFirstPageDisplaceShift() {   return  8;    }
    
    /**
     * Gets the template file path from the disk
     * @return 
     */
    public File getReportTemplate() {   
        // Relative path, resolved against the working directory like the document template.
        return new File("reports/general_template.hpr") ;  
    }
    /**************END PAGINATION METHODS**************************************/
}
