/*
 * Table model that lists payment tracks in four read-only text columns: serial number, amount
 * received, remarks and payment type id. Amounts and remarks are looked up by each track's
 * tracking code in valueMap and errorMap, and show "Validating..." until an entry exists.
 * addTracks appends new tracks and refreshes the table. Confirmed tracks are kept in a separate
 * list for the totals methods.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

public class KobobitAcceptanceTerminalModel extends ControlTableModel {
    private List<PaymentTrack> tracks;
    private List<String> codesAccepted;
    private Map<String,Long> valueMap;
    private Map<String,String> errorMap;
    private List<PaymentTrack> confirmedPayments;
    private final JButton okButton;
    public KobobitAcceptanceTerminalModel(List<PaymentTrack> eCardPayTracks,JButton okButton){

        // Copies the caller's list, so later changes to eCardPayTracks do not reach the table.
        this.tracks = new ArrayList<PaymentTrack>(eCardPayTracks);
        this.confirmedPayments = new ArrayList<PaymentTrack>();
        this.codesAccepted = new ArrayList<String>();
        this.valueMap = new HashMap<String, Long>();
        this.errorMap = new HashMap<String, String>();
        this.okButton = okButton;
    }

    public void addTracks(PaymentTrack t){
        // Duplicates are detected by payment type id, and only for tracks added through this
        // method; tracks passed to the constructor are not recorded in codesAccepted.
        if(!codesAccepted.contains(t.getPaymentTypeId())){
            codesAccepted.add(t.getPaymentTypeId());
            tracks.add(t);
            fireTableDataChanged();
        }
    }

    public List<PaymentTrack> getConfirmedTracks(){
        // Callers get null rather than an empty list when nothing is confirmed.
        if(confirmedPayments.isEmpty())
            return null;
        return confirmedPayments;
    }

    public Long getTotalConfirmedPayments(){
        // Sums getAmountValid over the confirmed tracks; with none confirmed, it returns 0.
        Long totalConfirmed = 0L;
        for(PaymentTrack track:confirmedPayments){
            totalConfirmed = totalConfirmed + track.getAmountValid();
        }
        return totalConfirmed;
    }


    @Override
    public int getRowCount() {
       return tracks.size();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    protected String getColumnDimensions(int columnIndex) {
      switch(columnIndex){
          case 0:return "40,50,100";
          case 1:return  "140,200,400";
          case 2:return "90,150,200";
          // Column 3 and any higher index share this default.
          default:return "90,150,300";
      }
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        PaymentTrack tr = tracks.get(rowIndex);
        String kobobitCode = tr.getTrackingCode();
        Long value = valueMap.get(kobobitCode);
        String error = errorMap.get(kobobitCode);
        switch(columnIndex){
            // Serial numbers are 1-based; row 0 shows "1".
            case 0:return String.valueOf(rowIndex+1);
            case 1:
                if(value == null)
                    return "Validating...";
                return CommonMathsUtil.formatToViewable(value);
            case 2:
                if(error == null){
                    return "Validating...";
                }else if(error.equalsIgnoreCase("ACCEPTED")){
                    return "Payment Received";
                }
                return error;
            case 3: return  tr.getPaymentTypeId();
            default:return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch(columnIndex){
            case 0:return "S/N";
            case 1: return "Amount Received";
            case 2: return "Remarks";
            case 3: return "Tracking Code";
            default: return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
    }
}
