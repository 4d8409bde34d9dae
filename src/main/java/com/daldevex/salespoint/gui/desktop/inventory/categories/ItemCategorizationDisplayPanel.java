/*
 * A compact panel that shows one item category, with a dark count box on the left and a title
 * label on the right. The constructor resolves a colour theme from the bound
 * "ui.sales.theme.color" setting and builds the components, so any of the write methods can then
 * be called to fill the labels from a GenericItemCategoryViewPresenter. writeName and writeName2
 * fill both the count and the title, while addDescription and setSalesDatesInfo replace only the
 * title and its icon. setSelected switches the panel's theme key between the light base colour and
 * the resolved theme colour.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFB901_HarmonyPanel;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;

import ha.lang.L;

import java.awt.Color;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.lang.time.DateUtils;

/**
 * UI for displaying an item category.
 *
 */
public class ItemCategorizationDisplayPanel extends Theme_F9F9F9_HarmonyPanel {

    /**
     * Selection state; only setSelected writes it, and it decides which theme key the panel uses.
     */
    private boolean inFocus;
    /**
     * Colour theme resolved once in the constructor and used by setSelected for the unselected
     * look.
     */
    HarmonyThemes hth;

    /**
     * Creates new form ItemCategorizationDisplayPanel
     */
    public ItemCategorizationDisplayPanel() {
       //TODO: themeize
        String htheme = HADataBinder.get("ui.sales.theme.color");
        System.out.println("Theme ...@@@ : "+htheme);
        // Blue is set first, so a missing setting keeps Blue; valueOf needs an exact,
        // case-sensitive constant name and throws for anything else, which is caught and also
        // falls back to Blue.
        hth = HarmonyThemes.Blue;
        if (htheme != null) {
            try {
                hth = HarmonyThemes.valueOf(htheme);
            } catch (Exception e) {
                hth = HarmonyThemes.Blue;
            }
        }
        // The labels are created here, so the write methods must not be called before the
        // constructor has finished.
        initComponents();
    }

    /**
     * A selected panel takes the light F9F9F9 key, and an unselected one takes the theme's own
     * colour code.
     */
    public void setSelected(boolean f) {
        this.inFocus = f;
        if (inFocus) {
            setThemeKey("F9F9F9");
        } else {
            setThemeKey(hth.getColorCode());
        }
    }

    /**
     * Shortens the name to 30 characters plus "...", so a 35-character name becomes 33 characters.
     * For service categories the count box shows the bracketed number of related services, such as
     * "[4]", and otherwise it shows the whole-number stock count.
     */
    public void writeName(GenericItemCategoryViewPresenter presenter, String description, int qty) {
        String value = presenter.getView();
        if (value == null) {
            value = "N/A";
        }
        value = (value.length() > 30 ? value.substring(0, 30)+"..." : value);
        String clazz = "items";

        if (presenter.isServicesRelated()) {
            clazz = "services";
            iqtyLabel.setText("[" + presenter.countRelatedServices() + "]");
        } else {
            // The counter result is a Double, and a null result shows as 0. intValue drops
            // the fraction, so 12.7 shows as 12.
            Double count = presenter.getStockCounter(presenter.getViewId()).operate();
            if (count == null) {
                count = 0.00;
            }
            int ctin= count.intValue();
            iqtyLabel.setText( ""+ ctin);
        }
        
        if (value.isEmpty() || value.equalsIgnoreCase("-")) {
            titleLabel.setText("<html>" + value + "</html>");
        } else {
            titleLabel.setText("<html>" + value + "</html>");
        }
    }

    /**
     * Cuts the name to 50 characters with no ellipsis and shows the qty argument directly, or "#"
     * and the service count for service categories. The title is bold, with the description on a
     * second line.
     */
    public void writeName2(GenericItemCategoryViewPresenter presenter, String description, int qty) {
        String value = presenter.getView();
        if (value == null) {
            value = "N/A";
        }
        if (value.length() > 50) {
            value = value.substring(0, 50);
        }
        String clazz = "items";
        if (presenter.isServicesRelated()) {
            clazz = "services";
            iqtyLabel.setText("#" + presenter.countRelatedServices());
        } else {
            iqtyLabel.setText("" + qty);
        }

        // An empty name or "-" becomes a prompt such as "Open items..."; a name like "Shoes"
        // instead becomes "Shoes items" in bold.
        if (value.isEmpty() || value.equalsIgnoreCase("-")) {
            value = "Open " + clazz + "...";
            titleLabel.setText("<html><b>" + value + "</b><br/><span style=\"margin:5px;\">" + description + "</span></html>");

        } else {
            titleLabel.setText("<html><b>" + value + " " + clazz + "</b><br/><span style=\"margin:5px;\">" + description + "</span></html>");
        }
    }

    /**
     * Runs the category analysis and shows an up or down icon based on getSalesUp. It passes the
     * name (cut to 50 characters plus "..."), the word "items" and the weekly percentage change to
     * L.say as the #1, #2 and #3 arguments.
     */
    public void addDescription(GenericItemCategoryViewPresenter presenter) {
        CategoryAnalysisBean abean = presenter.analyzeCategory();
        String value = presenter.getView();
        if (value == null) {
            value = "N/A";
        }
        if (value.length() > 50) {
            value = value.substring(0, 50) + "...";
        }
        if (abean.getSalesUp()) {
            titleLabel.setIcon(ImageResources.get().findIcon("up24.png"));
            titleLabel.setText(L.say("#1 #2 up by #3", new Object[]{value, "items", abean.getPercentageChangeInWeek()}));
        } else {
            titleLabel.setIcon(ImageResources.get().findIcon("down24.png"));
            titleLabel.setText(L.say("#1 #2 down by #3", new Object[]{value, "items", abean.getPercentageChangeInWeek()}));
        }
    }

    public void setSalesDatesInfo(GenericItemCategoryViewPresenter presenter, Date start, Date end) {
        // Each null date falls back to the current moment, so calling with both null reports
        // today's sales as a single date.
        if (start == null) {
            start = new Date();
        }
        if (end == null) {
            end = new Date();
        }
        // isSameDay compares only the calendar day, so 09:00 and 17:00 on the same day still give
        // the single-date text instead of "start and end".
        boolean sameDate = DateUtils.isSameDay(start, end);
        Long sales = presenter.getSalesTotalForDate(start, end);
        titleLabel.setIcon(ImageResources.get().findIcon("cash24.png"));
        if (sameDate) {
            String expr = "Total Sales: " + CommonMathsUtil.formatToViewable(sales) + ", Date: " + CommonDateUtils.formatDate3(start);
            titleLabel.setText(expr);
        } else {
            String expr = "Total Sales: " + CommonMathsUtil.formatToViewable(sales) + ", Date: " + CommonDateUtils.formatDate3(start) + " and " + CommonDateUtils.formatDate3(end);
            titleLabel.setText(expr);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
 // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
 private void initComponents() {

  titleLabel = new JLabel();
  labelWrapperPanel = new Theme_FFB901_HarmonyPanel();
  iqtyLabel = new JLabel();

  setApplyTranspenrencyPanel(false);
  setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
  setIgnoreAutoComponentSettings(true);

  titleLabel.setFont(UIFonts.get("SEGOE_UI_0_11")); // NOI18N
  // Placeholder text; the write methods replace it at runtime.
  titleLabel.setText("<html>Wine From Bentley. Green Soup Plus Soya Beans and Rice Crispy</html>");
  titleLabel.setIconTextGap(2);

  labelWrapperPanel.setApplyTranspenrencyPanel(false);
  labelWrapperPanel.setIgnoreAutoComponentSettings(true);
  // The count box uses the dark 282828 key, which is why the count label below is given a white
  // foreground.
  labelWrapperPanel.setThemeKey("282828");

  iqtyLabel.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
  iqtyLabel.setForeground(new Color(255, 255, 255));
  iqtyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
  iqtyLabel.setText("200");
  iqtyLabel.setHorizontalTextPosition(SwingConstants.CENTER);

  // The count label fills the wrapper box, with container gaps on its left and right and no
  // vertical gaps.
  GroupLayout labelWrapperPanelLayout = new GroupLayout(labelWrapperPanel);
  labelWrapperPanel.setLayout(labelWrapperPanelLayout);
  labelWrapperPanelLayout.setHorizontalGroup(
   labelWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(labelWrapperPanelLayout.createSequentialGroup()
     .addContainerGap()
     .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
     .addContainerGap())
  );
  labelWrapperPanelLayout.setVerticalGroup(
   labelWrapperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addComponent(iqtyLabel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
  );

  GroupLayout layout = new GroupLayout(this);
  this.setLayout(layout);
  // The count box keeps its preferred width and is aligned to the trailing edge, while the title
  // has a preferred width of 210 and absorbs any extra width.
  layout.setHorizontalGroup(
   layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
     .addComponent(labelWrapperPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
     .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
     .addComponent(titleLabel, GroupLayout.DEFAULT_SIZE, 210, Short.MAX_VALUE))
  );
  layout.setVerticalGroup(
   layout.createParallelGroup(GroupLayout.Alignment.LEADING)
    .addComponent(titleLabel)
    .addComponent(labelWrapperPanel, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
  );
 }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel iqtyLabel;
    private Theme_FFB901_HarmonyPanel labelWrapperPanel;
    private JLabel titleLabel;
    // End of variables declaration//GEN-END:variables
}
