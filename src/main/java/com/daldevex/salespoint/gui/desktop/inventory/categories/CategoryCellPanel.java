/*
 * Renders one inventory category as a cell: a rounded panel filled by a centred label, plus a
 * title label. The constructor picks the theme before initComponents builds the widgets, so
 * setSelected can swap the panel between the theme colour and the F9F9F9 key. Each write method
 * reads the name from the presenter's getView() and shows N/A for null. writeName fills the centre
 * label, while writeName2, addDescription and setSalesDatesInfo each overwrite the title label, so
 * the last one called wins.
 */
package com.daldevex.salespoint.gui.desktop.inventory.categories;

import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.harmony.HADataBinder;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.images.ImageResources;
import com.daldevex.harmony.resources.themes.panels.HarmonyThemes;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.salespoint.gui.desktop.components.DisplayObjectViewRenderer;
import com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel;
import com.daldevex.salespoint.operations.inventory.analysis.CategoryAnalysisBean;

import ha.lang.L;

import java.awt.Color;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.commons.lang.WordUtils;
import org.apache.commons.lang.time.DateUtils;

public class CategoryCellPanel extends PlainThemePanel implements
		DisplayObjectViewRenderer<GenericItemCategoryViewPresenter> {
	private boolean inFocus;
	/**
	 * Chosen once in the constructor; supplies the selected background key and text colour.
	 */
	HarmonyThemes hth;
	private com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel fastSaleButtonPanel;
	private JLabel tableCellNoButton;
	private JLabel titleLabel;

	public CategoryCellPanel() {
		// If the setting is absent or not the exact name of a HarmonyThemes constant, Blue stays
		// in place, because valueOf throws and the catch handles it; 'Blue' matches but 'blue'
		// does not.
		String htheme = HADataBinder.get("ui.sales.theme.color");
		System.out.println("Theme ...@@@ : " + htheme);
		hth = HarmonyThemes.Blue;// default
		if (htheme != null) {
			try {
				hth = HarmonyThemes.valueOf(htheme);
			} catch (Exception e) {
				hth = HarmonyThemes.Blue;// default
			}
		}
		initComponents();
	}

	public void setSelected(boolean focus) {

		// Stores focus in inFocus and branches on it in one step; the else branch goes back to the
		// F9F9F9 background from initComponents, with black text.
		if (inFocus = focus) {
			fastSaleButtonPanel.setThemeKey(hth.getColorCode());
			tableCellNoButton.setForeground(hth.getForeground());
		} else {
			fastSaleButtonPanel.setThemeKey("F9F9F9");
			tableCellNoButton.setForeground(Color.BLACK);
		}
	}

	@Override
	public void setSelected(GenericItemCategoryViewPresenter service,
			boolean focus) {

	}

	/**
	 * Empty becomes (empty). Word wrapping at 18 characters also breaks overlong words, and each
	 * resulting line gets its own centred span.
	 */
	public void writeName(GenericItemCategoryViewPresenter presenter,
			String description, int qty) {

		String value = presenter.getView();

		if (value == null)
			value = "N/A";

		if (value.isEmpty())
			value = "(empty)";

		String text = value.replace("&", "&amp;");
		// Escaping runs before wrapping, so entities count toward the 18: 'Shoes & Bags for Kids'
		// becomes 'Shoes &amp; Bags for Kids' and wraps into 'Shoes &amp; Bags' and 'for Kids'.
		text = WordUtils.wrap(text, 18, "\n", true);
		String[] words = text.split("\n");

		String result = String.join("<br>", words);

		// each wrapped line is centred on its own
		result = "<span style='display:block;text-align:center'>"
				+ result.replace("<br>",
						"</span><br><span style='display:block;text-align:center'>")
				+ "</span>";

		tableCellNoButton.setText("<html>" + result + "</html>");

	}

	/**
	 * Names longer than 50 characters are cut to 50. An empty name or '-' shows 'Open items...';
	 * any other name gets ' items' appended, so 'Shoes' becomes 'Shoes items'. The description
	 * goes on a second line.
	 */
	public void writeName2(GenericItemCategoryViewPresenter presenter,
			String description, int qty) {

		String value = presenter.getView();

		if (value == null)
			value = "N/A";

		if (value.length() > 50)
			value = value.substring(0, 50);

		String clazz = "items";

		if ((value.isEmpty()) || (value.equalsIgnoreCase("-"))) {
			value = "Open " + clazz + "...";
			titleLabel.setText("<html><b>"
					+ value
					+ "</b><br/><span style=\"margin:5px;\">"
					+ description
					+ "</span>"
					+ "</html>");
		} else {
			titleLabel.setText("<html><b>" + value + " " + clazz
					+ "</b><br/><span style=\"margin:5px;\">" + description
					+ "</span></html>");
		}
	}

	public void addDescription(GenericItemCategoryViewPresenter presenter) {

		CategoryAnalysisBean abean = presenter.analyzeCategory();

		String value = presenter.getView();

		if (value == null)
			value = "N/A";

		// Unlike writeName2, a cut name here ends in '...', so at most 53 characters are shown.
		if (value.length() > 50)
			value = value.substring(0, 50) + "...";

		// The up icon and 'up by' text are used only when getSalesUp() is true; every other case
		// shows down. getPercentageChangeInWeek() fills #3 of the L.say pattern.
		if (abean.getSalesUp()) {
			titleLabel.setIcon(ImageResources.get().findIcon("up24.png"));
			titleLabel.setText(L.say(
					"#1 #2 up by #3",
					new Object[] {value, "items",
							abean.getPercentageChangeInWeek() }));
		} else {

			titleLabel.setIcon(ImageResources.get().findIcon("down24.png"));
			titleLabel.setText(L.say(
					"#1 #2 down by #3",
					new Object[] {value, "items",
							abean.getPercentageChangeInWeek() }));

		}

	}

	public void setSalesDatesInfo(
			GenericItemCategoryViewPresenter presenter,
			Date start, Date end) {

		// A null start or end becomes the current time before the total is queried, so with both
		// null the query and the label use the same moment for both ends.
		if (start == null)
			start = new Date();

		if (end == null)
			end = new Date();

		// Only the calendar day is compared: 09:00 and 17:00 on one day print a single date, while
		// different days print 'start and end'.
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

	@Override
	public void setObjectItemView(GenericItemCategoryViewPresenter service) {
	}

	private void initComponents() {
		titleLabel = new JLabel();
		fastSaleButtonPanel = new com.daldevex.salespoint.gui.desktop.components.panelthemes.RoundedBlackPanel();
		tableCellNoButton = new JLabel();

		titleLabel.setFont(UIFonts.get("SEGOE_UI_0_11"));
		titleLabel
				.setText("<html>Wine From Bentley. "
						+ "Green Soup Plus Soya Beans and Rice Crispy"
						+ "</html>");
		titleLabel.setIconTextGap(2);

		fastSaleButtonPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1,
				1));

		fastSaleButtonPanel.setThemeKey("F9F9F9");

		tableCellNoButton.setFont(UIFonts.get("SEGOE_UI_1_13")); // NOI18N
		tableCellNoButton.setHorizontalAlignment(SwingConstants.CENTER);
		tableCellNoButton.setText("---");
		tableCellNoButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 4, 1));
		tableCellNoButton.setHorizontalTextPosition(SwingConstants.CENTER);

		GroupLayout fastSaleButtonPanelLayout = new GroupLayout(
				fastSaleButtonPanel);
		fastSaleButtonPanel.setLayout(fastSaleButtonPanelLayout);
		// The centre label fills the rounded panel, preferring 187 by 96 pixels and growing
		// without limit; the outer layout below makes the rounded panel fill this cell.
		fastSaleButtonPanelLayout.setHorizontalGroup(fastSaleButtonPanelLayout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tableCellNoButton, GroupLayout.DEFAULT_SIZE, 187,
						Short.MAX_VALUE));
		fastSaleButtonPanelLayout
				.setVerticalGroup(fastSaleButtonPanelLayout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(tableCellNoButton,
								GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(fastSaleButtonPanel,
						GroupLayout.Alignment.TRAILING,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(fastSaleButtonPanel,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));

	}

}
