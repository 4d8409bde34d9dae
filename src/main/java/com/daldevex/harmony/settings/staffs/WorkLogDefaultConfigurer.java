/*
 * Configures a table for one staff member's work log: it builds a UserWorkLogTableModel for that
 * user and uses the user's full name in the title. The rows are flat, 30 pixels high and drawn
 * with grid lines.
 */
package com.daldevex.harmony.settings.staffs;

import com.daldevex.harmony.plugin.HATableThemeSettings;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.entities.WorkLog;
import com.daldevex.salespoint.gui.desktop.components.tables.DefaultSimpleStringTableConfigurer;

import java.util.Date;

public class WorkLogDefaultConfigurer extends DefaultSimpleStringTableConfigurer<WorkLog>{
    /**
     * Kept only so that getTitleInformation can read the full name.
     */
    private UserKeys ukey;

    public WorkLogDefaultConfigurer(UserKeys ukey){
        // Both bounds are separate new Date() calls made at construction, so the range passed
        // starts and ends at almost the same moment.
        super(new UserWorkLogTableModel(ukey,new Date(),new Date()));
        this.ukey=ukey;
    }

    @Override
    public HATableThemeSettings configureThemeSettings(HATableThemeSettings themesetting) {
        HATableThemeSettings settings = super.configureThemeSettings(themesetting);
        settings.setRowHeight(30);
        settings.setMainPanelThemeColor("F9F9F9");
        settings.setInnerPanelThemeColor("F9F9F9");
        settings.setApplyTranspenrencyPanel(false);
        settings.setMode("flat");
        settings.setShowGrid(true);
        settings.setShowHorizontalLines(true);
        return settings;
    }

    @Override
    public String getTitleInformation() {
        return "Work Log For Staff, "+ukey.getFullname() ;
    }
}
