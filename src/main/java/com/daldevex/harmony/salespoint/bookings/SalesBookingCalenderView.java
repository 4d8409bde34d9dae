/*
 * Renders one day cell as a day-number line and a bookings-count line. setObjectItemView fills the
 * text from a DxCalendarItem. setSelected picks the background theme key from selection and
 * whether the day has bookings. The two calls are independent, so a cell renderer must call both
 * to refresh both text and colour.
 */
package com.daldevex.harmony.salespoint.bookings;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;

import ha.lang.L;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;

/**
 * Renders one day cell of the booking calendar: the day of the month and how many bookings fall
 * on it, recoloured according to selection state.
 */
public class SalesBookingCalenderView extends Theme_F9F9F9_HarmonyPanel {

    private JLabel dayLabel;
    private JLabel bookingsLabel;

    public SalesBookingCalenderView() {
        initComponents();
    }

    public void setObjectItemView(DxCalendarItem item) {
        // The "d" pattern gives the day of the month without a leading zero, so the seventh shows
        // as 7. item must not be null, so a caller must skip the null padding cells that
        // CalendarGeneratorModel.load puts before the first day.
        dayLabel.setText(CommonDateUtils.formatDateTo(item.getDate(), "d"));
        int count = item.getBookings().size();
        // A day without bookings shows a blank second line instead of 0. With 3 bookings, the #1
        // template is filled with 3.
        bookingsLabel.setText(count == 0 ? "" : L.say("#1 Booking(s)", count));
    }

    public void setSelected(DxCalendarItem item, boolean selectedOrFocus) {
        // Selection or focus takes precedence over bookings: a selected day that has bookings
        // still shows 282828. Unselected days with at least one booking get A1E106, and empty days
        // get F67321, the key set at construction.
        if (selectedOrFocus) {
            setThemeKey("282828");
        } else if (!item.getBookings().isEmpty()) {
            setThemeKey("A1E106");
        } else {
            setThemeKey("F67321");
        }
    }

    private void initComponents() {
        dayLabel = new JLabel();
        bookingsLabel = new JLabel();

        setApplyTranspenrencyPanel(false);
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        setIgnoreAutoComponentSettings(true);
        setThemeKey("F67321");

        dayLabel.setFont(UIFonts.get("SEGOE_UI_1_18"));
        dayLabel.setForeground(new Color(255, 255, 255));
        bookingsLabel.setFont(UIFonts.get("SEGOE_UI_1_11"));
        bookingsLabel.setForeground(new Color(255, 255, 255));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(dayLabel, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                .addComponent(bookingsLabel, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE));
        // The day number sits at the top and the bookings line at the bottom, with the flexible
        // gap between them absorbing any extra height.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(dayLabel)
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(bookingsLabel));
    }
}
