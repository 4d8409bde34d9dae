/*
 * Backs a read-only Swing table listing scanned payment tracks in six string columns: serial
 * number, amount, owner, expiry, currency and status. Each cell is computed by reparsing the
 * track's payment type info as a KobobitToken, so the table shows whatever that string encodes.
 * addTracks appends new tracks without duplicates. The confirmed list feeds getConfirmedTracks and
 * getTotalConfirmedPayments.
 */
package com.daldevex.harmony.devices.mobilepayment;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.salespoint.entities.PaymentTrack;
import com.daldevex.salespoint.gui.desktop.models.ControlTableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;

public class QRCodeAcceptanceTerminalModel extends ControlTableModel {

    private List<PaymentTrack> tracks;
    /**
     * Holds the payment type ids added through addTracks; tracks passed to the constructor are not
     * entered here, so only later additions are checked for duplicates.
     */
    private List<String> codesAccepted; 
    private Map<String, Long> valueMap;
    private Map<String, String> errorMap;
    private List<PaymentTrack> confirmedPayments;
    private final JButton okButton;
    
    public QRCodeAcceptanceTerminalModel(List<PaymentTrack> eCardPayTracks, JButton okButton) {
        // The list is copied, so later changes to the caller's list do not alter the table rows.
        tracks = new ArrayList(eCardPayTracks);
        confirmedPayments = new ArrayList();
        codesAccepted = new ArrayList();
        valueMap = new HashMap();
        errorMap = new HashMap();
        this.okButton = okButton; 
    }
    
    public void addTracks(PaymentTrack t) {
        if(!codesAccepted.contains(t.getPaymentTypeId())) {
            codesAccepted.add(t.getPaymentTypeId());
            tracks.add(t);
            fireTableDataChanged();
        }
    }
    
    public List<PaymentTrack> getConfirmedTracks() {
        // An empty list comes back as null, so callers must handle null; otherwise the live
        // internal list is returned.
        if(confirmedPayments.isEmpty()) return null;
        
        return confirmedPayments;
    }

    public Long getTotalConfirmedPayments() {
        Long totalConfirmed = 0L;
        for (PaymentTrack track : confirmedPayments) {
            // Sums each confirmed track's valid amount; with no confirmed tracks the total is 0.
            totalConfirmed += track.getAmountValid();
        }
        return totalConfirmed;
    }
    
    @Override
    public int getRowCount() {
        return tracks.size();
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        PaymentTrack tr = tracks.get(rowIndex);
        String kobobitCode = tr.getPaymentTypeInfo();
        Long value = valueMap.get(kobobitCode);
        String error = errorMap.get(kobobitCode);
        try {
            // Parsed afresh on every cell request; an unparsable code blanks every column of that
            // row.
            KobobitToken token = new KobobitToken(kobobitCode);
            switch(columnIndex) {
                // Serial numbers start at 1, so row 0 shows 1.
                case 0 : return String.valueOf(rowIndex+1);
                case 1 : return CommonMathsUtil.formatToOrdinaryViewable(token.getAmount());
                case 2 : return token.getRoot();
                case 3 : return CommonDateUtils.formatDateNTime(token.getExpireAsDate());
                case 4 : return token.getCurr();
                // The status column shows PENDING for every parsable row.
                case 5 : return "PENDING";
                default : return "";
            }
        } catch (TokenParseException ex) {
            return "";
        }
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    @Override
    public String getColumnName(int columnIndex) {
        switch(columnIndex) {
            case 0 : return "S/N";
            case 1 : return "Amount";
            case 2 : return "Owner";
            case 3 : return "Expire Date";
            case 4 : return "Currency";
            case 5 : return "Status";
            default : return "";
        }
    }   

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
    
}
