/*
 * Shows a rendered report in an HTML editor pane and lets the user print it. The constructor
 * builds the component tree in initComponents. It then binds a UIPanelSwitcher to the outer
 * panel's GroupLayout and loads the page from a BasicReportViewRenderer URL into the editor pane.
 * The one button carries a PrintTableAction plus a second listener, so a click both sends the pane
 * to a print service and hands an EditorPanePrinter to the switcher. Screen and print share the
 * editor pane, whose reported size is fixed at 1600 by 2000.
 */
package test;

import articles.print.EditorPanePrinter;

import com.daldevex.desktop.tables.display.BasicReportViewContentProvider;
import com.daldevex.desktop.tables.display.BasicReportViewRenderer;
import com.daldevex.harmony.panels.UIPanelSwitcher;
import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;
import com.daldevex.harmony.resources.themes.panels.Theme_99CC00_HarmonyPanel;
import com.daldevex.harmony.resources.themes.panels.Theme_FFFFFF_HarmonyPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;

public class ReportXViewerPanel extends PlainThemePanel
{
	/**
	 * Set in the constructor after initComponents, because it needs the outer panel's layout;
	 * jButton1ActionPerformed reads it.
	 */
	private UIPanelSwitcher switcher;
	private JButton jButton1;
	/**
	 * Its getWidth and getHeight return constants, so print scaling does not follow the on-screen
	 * size.
	 */
	private JEditorPane jEditorPane1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JScrollPane jScrollPane1;
	private JComboBox pagesCombo;
	private PlainThemePanel plainThemePanel1;
	private Theme_99CC00_HarmonyPanel theme_99CC00_HarmonyPanel1;
	private Theme_FFFFFF_HarmonyPanel theme_FFFFFF_HarmonyPanel1;

	/**
	 * Delegates with a null provider, which is handed unchanged to BasicReportViewRenderer.
	 */
	public ReportXViewerPanel()
	{
		this(null);
	}
	
	public ReportXViewerPanel(BasicReportViewContentProvider provider)
	{
		// Must run first: the switcher lines below read theme_FFFFFF_HarmonyPanel1's layout and
		// plainThemePanel1, both created here.
		initComponents();
		
		//init switcher
		switcher = UIPanelSwitcher.get("test", (GroupLayout)theme_FFFFFF_HarmonyPanel1.getLayout());
		switcher.initFadable(plainThemePanel1);
		
		// The renderer is local; only the URL it yields is used, as the page the pane loads.
		BasicReportViewRenderer render = new BasicReportViewRenderer(provider);
		try {
			// On IOException the pane shows a short error message instead of the report.
			jEditorPane1.setPage(render.getAsURL());
		} catch (IOException e) {
			jEditorPane1.setText("Unable to load the report.");
		}
	}
	
	/**
	 * Serves as both the button's action and the one-page Printable that paints the editor pane.
	 * Its action name is later replaced by setText in initComponents.
	 */
	private class PrintTableAction extends AbstractAction implements Printable
	{
		public PrintTableAction()
		{
			super("Print Now");
		}
		
		@Override
		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
				throws PrinterException {
			// Only page 0 exists; the Book built in actionPerformed also holds a single page.
			if (pageIndex > 0)
				return NO_SUCH_PAGE;
			
			try {
				Graphics2D g = (Graphics2D) graphics;
				g.setFont(new Font("Tahoma", Font.BOLD, 11));
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				// Scaling first means the translate below is in scaled units; the scale is at most
				// 0.4 and is reduced so the offset pane fits the imageable area.
				double scale = Math.min(0.4, Math.min(pageFormat.getImageableWidth() / (jEditorPane1.getWidth() + 30),
						pageFormat.getImageableHeight() / (jEditorPane1.getHeight() + 30)));
				// Order matters: move to the imageable origin in unscaled units, then scale, then
				// add a 30-unit margin in scaled units. With default Letter paper (612 by 792
				// points) and the 10-point margins from actionPerformed, the imageable area is 592
				// by 772. The scale is then min(0.4, 592/1630, 772/2030) ≈ 0.363, so the 1600-wide
				// pane maps to about 581 points after an offset near 11.
				g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
				g.scale(scale, scale);
				g.translate(30, 30);
				jEditorPane1.print(g);
			} catch (Exception barcodeException) {
				// A painting failure is only logged; the method still returns PAGE_EXISTS, so the
				// job goes on with whatever was drawn.
				barcodeException.printStackTrace();
			}
			
			return PAGE_EXISTS;
		}

		/**
		 * Looks for a matching print service and, if it finds one, prints one portrait page built
		 * from this Printable. If no service matches, nothing is printed and no message is shown.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			String defPrinter = "HP Deskjet 6940 series";
			if (defPrinter == null)
				defPrinter = "";
			
			PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
			// The job name travels in the attribute set passed to pj.print.
			JobName name = new JobName("Receipt Printing", Locale.ENGLISH);
			aset.add(name);
			PrinterJob pj = PrinterJob.getPrinterJob();
			PrintService[] services = PrinterJob.lookupPrintServices();
			PrintService service = null;
			for (int i = 0; i < services.length; ++i) {
				PrintService printService = services[i];
				// indexOf is a substring test, so a service name with extra text around defPrinter
				// still matches; the loop stops at the first hit.
				if (printService.getName().indexOf(defPrinter) != -1) {
					service = printService;
					break;
				}
			}

			if (service != null) {
				try {
					Book book = new Book();
					PageFormat format = new PageFormat();
					Paper paper = new Paper();
					// Leaves a 10-point margin on each side of the default paper; print reads this
					// imageable area to compute its scale.
					paper.setImageableArea(10, 10, paper.getWidth() - 20, paper.getHeight() - 20);
					format.setPaper(paper);
					format.setOrientation(PageFormat.PORTRAIT);

					// Pairs this Printable with the format, so print receives that PageFormat for
					// page index 0.
					book.append(this, format);
					pj.setPrintService(service);
					pj.setPageable(book);
					pj.print(aset);
				} catch (Exception pe) {
					// Errors from setup or printing go to stderr and to an error dialog placed
					// relative to the button.
					System.err.println(pe);
					JOptionPane.showMessageDialog(jButton1, "Printing failed: " + pe.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
				}
			}
		}	
	}

	/**
	 * Builds the nesting: this panel holds theme_FFFFFF_HarmonyPanel1, which stacks the title
	 * header, plainThemePanel1 with the scrolling editor pane, and a bottom row of button, label
	 * and combo box.
	 */
	private void initComponents() {

		theme_FFFFFF_HarmonyPanel1 = new Theme_FFFFFF_HarmonyPanel();
		theme_99CC00_HarmonyPanel1 = new Theme_99CC00_HarmonyPanel();
		jLabel1 = new JLabel();
		jButton1 = new JButton();
		pagesCombo = new JComboBox();
		jLabel2 = new JLabel();
		plainThemePanel1 = new PlainThemePanel();
		jScrollPane1 = new JScrollPane();
		// Reported width and height are 1600 and 2000 whatever the real bounds; the print scale in
		// PrintTableAction is computed from these numbers.
		jEditorPane1 = new JEditorPane()
		{
			public int getHeight()
			{
				return 2000;
			}
			
			public int getWidth()
			{
				return 1600;
			}
		};

		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent evt) {
				formComponentResized(evt);
			}
		});

		theme_99CC00_HarmonyPanel1.setCastShadow(true);
		theme_99CC00_HarmonyPanel1.setTransparencyType('u');

		jLabel1.setFont(UIFonts.get("DEJAVU_SANS_0_18"));
		jLabel1.setText("Report Viewer");

		GroupLayout theme_99CC00_HarmonyPanel1Layout = new GroupLayout(theme_99CC00_HarmonyPanel1);
		theme_99CC00_HarmonyPanel1.setLayout(theme_99CC00_HarmonyPanel1Layout);
		theme_99CC00_HarmonyPanel1Layout.setHorizontalGroup(
				theme_99CC00_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(theme_99CC00_HarmonyPanel1Layout.createSequentialGroup().addContainerGap()
						.addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 414, GroupLayout.PREFERRED_SIZE).addContainerGap(502, Short.MAX_VALUE)));
		theme_99CC00_HarmonyPanel1Layout.setVerticalGroup(
				theme_99CC00_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(theme_99CC00_HarmonyPanel1Layout.createSequentialGroup().addContainerGap().addComponent(jLabel1, -1, -1, Short.MAX_VALUE)
						.addContainerGap()));

		// setAction installs PrintTableAction as a listener and takes its name, which setText then
		// replaces. The listener added next also fires, so one click runs both the print and
		// jButton1ActionPerformed.
		jButton1.setAction(new PrintTableAction());
		jButton1.setText("Show Panel");
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		pagesCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
		pagesCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				pagesComboItemStateChanged(evt);
			}
		});

		jLabel2.setText("Pages");

		// Read-only HTML view; the constructor fills it after initComponents returns, with setPage
		// or an error text.
		jEditorPane1.setContentType("text/html");
		jEditorPane1.setEditable(false);
		jEditorPane1.setSelectionColor(new Color(255, 255, 255));
		jScrollPane1.setViewportView(jEditorPane1);

		GroupLayout plainThemePanel1Layout = new GroupLayout(plainThemePanel1);
		plainThemePanel1.setLayout(plainThemePanel1Layout);
		plainThemePanel1Layout.setHorizontalGroup(
				plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1).addContainerGap()));
		plainThemePanel1Layout.setVerticalGroup(
				plainThemePanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(plainThemePanel1Layout.createSequentialGroup().addContainerGap().addComponent(jScrollPane1, -1, 423, Short.MAX_VALUE)
						.addContainerGap()));

		GroupLayout theme_FFFFFF_HarmonyPanel1Layout = new GroupLayout(theme_FFFFFF_HarmonyPanel1);
		theme_FFFFFF_HarmonyPanel1.setLayout(theme_FFFFFF_HarmonyPanel1Layout);
		theme_FFFFFF_HarmonyPanel1Layout.setHorizontalGroup(
				theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(theme_99CC00_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
						theme_FFFFFF_HarmonyPanel1Layout.createSequentialGroup().addContainerGap()
								.addGroup(theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addGroup(theme_FFFFFF_HarmonyPanel1Layout.createSequentialGroup().addComponent(jButton1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
												.addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(pagesCombo, GroupLayout.PREFERRED_SIZE, 162, GroupLayout.PREFERRED_SIZE))
										.addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addContainerGap()));
		// Vertically the header keeps its preferred height and the content panel takes the spare
		// space. Below it sits a row where the button (preferred 37) is beside the
		// baseline-aligned label and combo box.
		theme_FFFFFF_HarmonyPanel1Layout.setVerticalGroup(
				theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(theme_FFFFFF_HarmonyPanel1Layout.createSequentialGroup()
						.addComponent(theme_99CC00_HarmonyPanel1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(plainThemePanel1, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(jButton1, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE)
								.addGroup(theme_FFFFFF_HarmonyPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(pagesCombo).addComponent(jLabel2)))
						.addContainerGap()));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(theme_FFFFFF_HarmonyPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}

	/**
	 * Writes the panel size to standard output on every resize.
	 */
	private void formComponentResized(ComponentEvent evt) {
		System.out.println(getSize());
	}

	private void pagesComboItemStateChanged(ItemEvent evt) {
	}

	/**
	 * Wraps the editor pane in an EditorPanePrinter with a default Paper and 30-unit insets and
	 * passes it to the switcher, which must already be set by the constructor.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {

		EditorPanePrinter pr = new EditorPanePrinter(jEditorPane1, new Paper(), new Insets(30, 30, 30, 30));
		switcher.fadeThruPanels(pr);
	}

	
}
