/*
 * Backs a two-column editable table of volume price tiers, each row pairing a minimum volume with
 * a price held as a Long. It starts with ten zero rows, and a UnitPrice's stored plan text is
 * parsed into a string map whose entries are placed ahead of those rows. Edits go through
 * setValueAt, which checks the input before changing the row, while the CellUpdatingListener
 * callbacks only print values. getPlans and getPlansForStorage read the same list and keep only
 * rows whose volume is above zero.
 */
package com.daldevex.salespoint.gui.desktop.inventory.forms;

import com.daldevex.data.madex.MadexParserUtils;
import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.desktop.tables.ContextTableModel;
import com.daldevex.salespoint.entities.UnitPrice;
import com.daldevex.salespoint.gui.desktop.components.tables.CellUpdatingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PricingPlanModel extends ContextTableModel<PricingPlanModel.ProductPricePlan> implements CellUpdatingListener {

  /**
   * Shared backing list for every read and write; the ten rows from the no-argument constructor
   * mean a default model's row indexes 0 to 9 always exist.
   */
  private List<ProductPricePlan> pPlanList = new ArrayList<ProductPricePlan>();
  
  public PricingPlanModel() {
    for (int i = 0; i< 10; i++) {
      ProductPricePlan ppp = new ProductPricePlan();
      ppp.setIndex(i);
      ppp.setNumber(0d);
      ppp.setPrice(0l);      
      pPlanList.add(ppp);
    }
  }

  public PricingPlanModel(UnitPrice price) {
    // The ten blank rows are built first, so parsed tiers are added on top of them rather than
    // replacing them.
    this();
    
    String pricePlan = price.getVolumePricePlan();
    
    if (pricePlan != null && !pricePlan.isEmpty()) {
      Map<String, String> rawMatMap = MadexParserUtils.stringToHashTable(pricePlan);
      setup(rawMatMap);
    }    
  }
  
  /**
   * Each key is read as a volume and its value as a price, so a non-numeric entry throws
   * NumberFormatException out of the constructor.
   */
  private void setup(Map<String, String> rawMatMap) {
    if (!rawMatMap.isEmpty()) {
      Set<String> itemscode = rawMatMap.keySet();

      int i = 0;
      for (String volumeStr : itemscode) {
        Double volume = Double.parseDouble(volumeStr);
        Long price = Long.parseLong(rawMatMap.get(volumeStr));
        ProductPricePlan ppp = new ProductPricePlan();
        ppp.setIndex(i++);
        ppp.setNumber(volume);
        ppp.setPrice(price);
        
        // Inserting at index 0 puts parsed tiers above the blank rows, in reverse of the map's
        // iteration order, while index counts up in iteration order.
        pPlanList.add(0, ppp);
      }      
    }
  }
  
  @Override
  public void onCellUpdated(Object value, int rowIndex, int columnIndex) {
    if (value == null) {
      return;
    }
    if (!value.toString().isEmpty()) {
      System.out.println("Value updated set: " + value);
    }
  }

  @Override
  public void onCellUpdating(Object value, int rowIndex, int columnIndex) {
    if (value == null) {
      return;
    }
    if (!value.toString().isEmpty()) {
      // Non-numeric text is logged by parseVolume and printed as null.
      Double val = parseVolume(value, null);
      System.out.println("Value is updating... " + val + ", rowIndex: " + rowIndex);
    }   
  }


  @Override
  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    ProductPricePlan pps = pPlanList.get(rowIndex);    
    
    switch (columnIndex) {
      case 0:
        // Unparseable text or text containing "|" yields 0, which fails the positive check below
        // and leaves the old volume in place.
        Double volume = parseVolume(aValue, 0d);
        if (volume > 0) {
          pps.setNumber(volume);         
        }
        break;
        
      case 1:
        Long amount = CommonMathsUtil.convertStringToLong(aValue.toString());
        pps.setPrice(amount);
        break;
    }
    
    // Fired for both columns, even when a volume was rejected, so the view redraws the kept value.
    fireTableCellUpdated(rowIndex, columnIndex);
  }
  
  /**
   * A zero volume marks an unused row, so the ten blank rows never appear in the result.
   */
  public List<ProductPricePlan> getPlans() {
    List<ProductPricePlan> setPlans = new ArrayList<ProductPricePlan>();
    
      for (ProductPricePlan productPricePlan : pPlanList) {
        if (productPricePlan.getNumber() > 0) {
          setPlans.add(productPricePlan);         
        }
      }
      
      return setPlans;
  }

  
  
  /**
   * Keys are the volume's Double text, for example 5 becomes "5.0"; two rows with equal volumes
   * share one key and the later row's price wins.
   */
  public String getPlansForStorage() {
    Map<String, Long> composeMap = new HashMap<String, Long>();
      
      for (ProductPricePlan productPricePlan : pPlanList) {
        if (productPricePlan.getNumber() > 0) {
          composeMap.put(productPricePlan.getNumber()+"", productPricePlan.getPrice());         
        }
      }
      
      return MadexParserUtils.hashTableToString(composeMap);
  }
  
  /**
   * Returns defa for null, text with "|" or text Double cannot parse, logging parse failures; for
   * example "12.5" gives 12.5 and "abc" gives defa.
   */
  public final Double parseVolume(Object aValue, Double defa) {
    Double result = defa;    
    
    try {
      String exp = ""+aValue;
      if (exp.contains("|")) {
        return defa;
      }
      result = Double.parseDouble(aValue+"");
    } catch (Exception numberFormatException) {
      Global.log(this, numberFormatException);
    }     
    
    
    return result;
  }
  
  @Override
  public int getRowCount() {
    // Fixed at ten, matching the rows built by the no-argument constructor.
    return 10;
  }

  @Override
  public int getColumnCount() {
    return 2;
  }

  @Override
  public Object getValueAt(int row, int column) {
    ProductPricePlan pps = pPlanList.get(row);
    
    switch (column) {
      case 0:
        return pps.getNumber();
      case 1:
        // The price is returned as formatted text, which is why column 1 reports String.class.
        return CommonMathsUtil.formatToOrdinaryViewable(pps.getPrice());
    }

    return "";
  }

  @Override
  public Class getColumnClass(int columnIndex) {
    switch (columnIndex) {
      case 0:
        return Double.class;
      case 1:
        return String.class;
    }    
    
    return String.class;
  }

  @Override
  public String getColumnName(int columnIndex) {
    switch (columnIndex) {
      case 0:
        return "Min. Volume";
      case 1:
        return "Price";
    }

    return "";
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    return true;
  }

  /**
   * A row of the plan: number is the minimum volume and price is the price for that volume. The
   * no-argument constructor sets both to zero and leaves index null.
   */
  public static class ProductPricePlan {
    private Double number;
    private Long price;
    private Integer index;

    public ProductPricePlan(Double number, Long price) {
      this.number = number;
      this.price = price;
    }

    public ProductPricePlan(Double number, Long price, Integer index) {
      this.number = number;
      this.price = price;
      this.index = index;
    }

    public ProductPricePlan() {
      this.number = 0d;
      this.price = 0l;
    }

    public Double getNumber() {
      return number;
    }

    public void setNumber(Double number) {
      this.number = number;
    }

    public Long getPrice() {
      return price;
    }

    public void setPrice(Long price) {
      this.price = price;
    }

    public Integer getIndex() {
      return index;
    }

    public void setIndex(Integer index) {
      this.index = index;
    }
  }
}
