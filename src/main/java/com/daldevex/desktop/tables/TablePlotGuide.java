/*
 * Serializable holder of chart settings: title, axis labels, legend text and an optional list
 * fixing the order of X labels. Callers either pass everything to a constructor or fill an empty
 * instance through the setters.
 */
package com.daldevex.desktop.tables;

import java.io.Serializable;
import java.util.List;

public class TablePlotGuide implements Serializable {

    private String plotTitle;
    private String yAxisLabel;
    private String xAxisLabel;
    private String legendInfo;
    private List<String> plotOrderingList;//this list contains the correct positional order of an X label
    
    /**
     * Leaves the ordering list null, so anyone reading it must allow for no ordering.
     */
    public TablePlotGuide(String plotTitle, String yAxisLabel, String xAxisLabel, String legendInfo) {
        this.plotTitle = plotTitle;
        this.yAxisLabel = yAxisLabel;
        this.xAxisLabel = xAxisLabel;
        this.legendInfo = legendInfo;
    }
    
    public TablePlotGuide(String plotTitle, String yAxisLabel, String xAxisLabel, String legendInfo, List<String> plotOrderingList) {
        this.plotTitle = plotTitle;
        this.yAxisLabel = yAxisLabel;
        this.xAxisLabel = xAxisLabel;
        this.legendInfo = legendInfo;
        this.plotOrderingList = plotOrderingList;
    }
    
    /**
     * Leaves every field null, for filling through the setters.
     */
    public TablePlotGuide() {
        
    }

    public String getLegendInfo() {
        return legendInfo;
    }

    public void setLegendInfo(String legendInfo) {
        this.legendInfo = legendInfo;
    }
    
    public String getPlotTitle() {
        return plotTitle;
    }

    public List<String> getPlotOrderingList() {
        return plotOrderingList;
    }

    public void setPlotOrderingList(List<String> plotOrderingList) {
        this.plotOrderingList = plotOrderingList;
    }

    public void setPlotTitle(String plotTitle) {
        this.plotTitle = plotTitle;
    }

    /**
     * The accessor names keep the lower-case x and y after get and set, as in getxAxisLabel, so
     * the bean property name matches the field xAxisLabel.
     */
    public String getxAxisLabel() {
        return xAxisLabel;
    }

    public void setxAxisLabel(String xAxisLabel) {
        this.xAxisLabel = xAxisLabel;
    }

    public String getyAxisLabel() {
        return yAxisLabel;
    }

    public void setyAxisLabel(String yAxisLabel) {
        this.yAxisLabel = yAxisLabel;
    }
}
