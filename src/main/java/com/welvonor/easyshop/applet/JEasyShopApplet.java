/*
 * Runs a catalog shop as an applet or, through main, in a plain frame. init first loads a
 * configuration and a delimited data file from the code base into a product table model, then
 * builds a tabbed GUI with a searchable product tab and a check-out tab, then checks the license
 * key and shows the About dialog when the check fails. The search field, the category combo box
 * and the tabs route their events back into this class, which filters the shared product model or
 * refreshes the basket model's view of checked rows.
 */
package com.welvonor.easyshop.applet;

import com.welvonor.swing.CommonUI;
import com.welvonor.swing.JTableRowHeaderAdapter;
import com.welvonor.swing.ProgressWindow;
import com.welvonor.swing.SortTableModel;
import com.welvonor.swing.action.AboutAction;
import com.welvonor.swing.action.SearchAction;
import com.welvonor.swing.action.UndoAction;
import com.welvonor.util.CSVParser;
import com.welvonor.util.ResourceStrings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JApplet;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * EasyShopApplet is used to dynamically set up shopping sites with catalog
 */
public class JEasyShopApplet extends JApplet implements ActionListener,
		ItemListener, ChangeListener {

	/**
	 * basketTableModel is built over the rows returned by productTableModel.getRows(), so a row
	 * checked in the product tab can then appear in the basket.
	 */
	ProductTableModel productTableModel, basketTableModel;
	ProgressWindow progressWindow;
	JTextField tfSearch;
	/**
	 * Element 0 is always the "All items" entry, and the combo box and the search reset treat
	 * index 0 as "no filter".
	 */
	Object[] categories;
	JComboBox comboBox;
	private static final String key1 = "0123456789:-abcdefghijklmnopqrstuvwxyz._~ABCDEF/GHIJKLMNOPQRSTUVWXYZ";
	private static final String key2 = "ghnopqrstuef:-._~ABCDEFvwx0137UVWX89abcdGHIJ456KLMyz2NOPlmRST/QijkYZ";
	/**
	 * Holds the licensee name from a valid key, or a trial text; getAboutPanel reads it only when
	 * it first builds the panel.
	 */
	String license = null;
	JHtmlPanel aboutPanel = null;
	Config config = null;
	JMessageDialog aboutDialog;

	@Override
	public String getAppletInfo() {
		return "Easy Shop Applet v5.04";
	}

	@Override
	public void init() {
		// The maximum of 5 matches the last step, which checkLicense reports, after loading config
		// (2), data (3) and building the GUI (4).
		progressWindow = new ProgressWindow(this, "Loading..", false);
		progressWindow.setMaximum(5);

		// read configuration file
		try {
			loadConfig();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this,
					"<html>Error during load of configuration<br>"
							+ e.getMessage() + "</html>", "Error",
					JOptionPane.ERROR_MESSAGE, null);
			progressWindow.dispose();
			// Returning here leaves the applet without a GUI, because createGui needs the models
			// that loadConfig failed to build.
			return;
		}

		// gui from product data
		aboutDialog = new JMessageDialog(this, this.getAboutPanel(), "About");
		createGui();
		boolean ok = checkLicense(config.getLicenseKey());
		// Opens the same About dialog as the toolbar button, so an unlicensed start shows the
		// license text at once.
		if (ok == false)
			actionPerformed(new ActionEvent(this, 0, "ABOUT"));

		progressWindow.dispose();
	}

	public void close() {
		if (aboutDialog != null) {
			aboutDialog.close();
			aboutDialog.dispose();
			// Nulling the field makes the next ABOUT action build a new dialog.
			aboutDialog = null;
		}
	}

	private void checkLicense() {
		if (aboutDialog == null)
			aboutDialog = new JMessageDialog(this, this.getAboutPanel(), "About");
		aboutDialog.setVisible(true);
		aboutDialog.toFront();
	}

	public JHtmlPanel getAboutPanel() {
		// The panel is built once and cached, so later changes to license do not change its text.
		if (aboutPanel == null) {
			StringBuffer str = new StringBuffer();
			str.append("<html>");
			str.append("<h3>Easy Shop Applet v5.04</h3>");
			str.append("Website: <a href=\"http://www.applet-vendor.example/shop\">Easy Shop Applet</a><br>");
			str.append("Email: <a href=\"mailto:contact@store.example\">contact@store.example</a><p>");
			if (license == null)
				license = "TRIAL LICENSE";
			str.append("Licensed to: " + license + "<br>");
			str.append("</html>");
			aboutPanel = new JHtmlPanel(this.getAppletContext(), str.toString());
			aboutPanel.setPreferredSize(new Dimension(200, 140));
		}
		return aboutPanel;
	}

	private void createGui() {
		fireProgress(4, "Create GUI..");
		// add product table
		HyperLinkTable table = new HyperLinkTable(new SortTableModel(
				productTableModel), this);
		if (config.isAutoResize())
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		else
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(this.createToolBar(), BorderLayout.NORTH);
		tablePanel.add(new JTableRowHeaderAdapter(table), BorderLayout.CENTER);

		Column[] columns = productTableModel.getColumns();
		Column[] checkOutCols = new Column[columns.length];
		for (int i = 0; i < columns.length; i++) {
			// Editability and visibility are changed on the objects returned by copy(), not on the
			// entries of columns.
			checkOutCols[i] = columns[i].copy();
		}
		// Index 1 is the quantity column that loadConfig adds; the basket makes it editable and
		// visible so amounts can be entered there.
		checkOutCols[1].setEditable(true);
		checkOutCols[1].setVisible(true);
		basketTableModel = new ProductTableModel(checkOutCols,
				productTableModel.getRows());
		basketTableModel.showCheckedRows();
		JOrderPanel orderPanel = new JOrderPanel(this, basketTableModel, config);
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.add(config.getShop().getName(), tablePanel);
		tabbedPane.add(ResourceStrings.getString("Check out", "Check out"),
				orderPanel);
		// Tab order matters: stateChanged treats index 1 as the check-out tab added just above.
		tabbedPane.addChangeListener(this);

		this.getContentPane().add(tabbedPane);
	}

	private void fireProgress(int progress, String msg) {
		progressWindow.setProgress(progress, msg);
	}

	private JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		comboBox = new JComboBox(categories);
		comboBox.setMaximumSize(new Dimension(150, comboBox
				.getPreferredSize().height));
		comboBox.addItemListener(this);
		// With no category values, categories holds only "All items", so the combo box is created
		// but left off the toolbar.
		if (categories.length > 1) {
			toolBar.add(comboBox);
			toolBar.addSeparator();
		}

		Box box = Box.createHorizontalBox();
		tfSearch = CommonUI.createTextField("", 15, 60);
		tfSearch.setActionCommand("SEARCH");
		tfSearch.addActionListener(this);
		box.add(tfSearch);
		box.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		toolBar.add(box);
		toolBar.add(new SearchAction(this));
		toolBar.add(new UndoAction(this));
		toolBar.addSeparator();
		toolBar.add(new AboutAction(this));
		// Every toolbar child is given the first child's preferred height; the cast assumes each
		// child is a JComponent.
		int height = toolBar.getComponent(0).getPreferredSize().height;
		for (int i = 0; i < toolBar.getComponentCount(); i++) {
			JComponent component = (JComponent) toolBar.getComponent(i);
			component.setPreferredSize(new Dimension(component
					.getPreferredSize().width, height));
		}
		return toolBar;
	}

	/***************************************************************************
	 * Load config and product data.
	 **************************************************************************/
	private void loadConfig() throws IOException {
		fireProgress(2, "Loading config file..");
		config = new Config();
		String configFile = getParameter("configFile");
		// An empty parameter is treated like a missing one.
		if (configFile == null || configFile.length() == 0)
			configFile = "config.xml";
		// The file name is appended to the code base as text, so it is resolved relative to that
		// URL's string form.
		URL url = new URL(getCodeBase() + configFile);
		BufferedInputStream in = new BufferedInputStream(url.openStream());
		// These two columns are added before collect, so the configured columns start at index 2,
		// matching row[0] (checked flag) and row[1] (quantity).
		config.getColumnList().add(new Column("", 2, true, true));
		config.getColumnList().add(
				new Column(ResourceStrings.getString("Quantity", "Quantity"),
						3, false));
		try {
			config.collect(in);
		} finally {
			in.close();
		}

		url = new URL(getCodeBase() + config.getData().getFileName());
		System.out.println(getCodeBase());
		CSVParser parser = new CSVParser(config.getData().getDelimiter(), config
				.getColumnList().size());

		// load data
		fireProgress(3, "Loading data file");
		BufferedReader reader = new BufferedReader(new InputStreamReader(url
				.openStream()));
		List dataList = new ArrayList();
		Column[] columns = (Column[]) config.getColumnList().toArray(
				new Column[0]);
		HashSet categoryNames = new HashSet();
		try {
			String str = reader.readLine();
			while (str != null) {
				String values[] = parser.parse(str);
				Object row[] = new Object[columns.length];
				row[0] = Boolean.FALSE;
				row[1] = new Integer(1);
				for (int i = 2; i < row.length; i++) {
					// Data value i-2 fills column i; for example, with three configured columns a
					// line's values 0..2 go to row[2]..row[4].
					row[i] = columns[i].stringToObject(values[i - 2]);
					if (columns[i].isCategory()) {
						// The HashSet drops duplicate category names across rows.
						categoryNames.add(row[i].toString());
					}
				}
				dataList.add(row);
				str = reader.readLine();
			}
		} finally {
			reader.close();
		}

		// collect categories
		List categoriesList = new ArrayList();
		categoriesList.addAll(categoryNames);
		Collections.sort(categoriesList);
		// For categories {"Tools", "Books"} this gives ["All items", "Books", "Tools"].
		categoriesList.add(0, ResourceStrings.getString("All itens",
				"All items"));
		categories = categoriesList.toArray();
		productTableModel = new ProductTableModel(columns, dataList);
	}

	// action events
	public void actionPerformed(ActionEvent evt) {
		if (evt.getActionCommand().equals("SEARCH")) {
			String searchText = tfSearch.getText().trim();
			if (searchText.length() == 0) {
				productTableModel.showAllRows();
				// Setting index 0 fires itemStateChanged only when the selection actually changes;
				// that handler also clears the field and shows all rows.
				comboBox.setSelectedIndex(0);
			} else {
				productTableModel.search(searchText, false);
			}
		} else if (evt.getActionCommand().equals("UNDO")) {
			tfSearch.setText("");
			comboBox.setSelectedIndex(0);
			productTableModel.showAllRows();
		} else if (evt.getActionCommand().equals("ABOUT")) {
			if (aboutDialog == null)
				aboutDialog = new JMessageDialog(this, this.getAboutPanel(),
						"About");
			aboutDialog.setVisible(true);
			aboutDialog.toFront();
		}
	}

	/**
	 * Each call clears the search text, so a category filter and a text search are never both
	 * shown in the field.
	 */
	public void itemStateChanged(ItemEvent evt) {
		JComboBox source = (JComboBox) evt.getSource();
		tfSearch.setText("");
		// check if its all categories
		if (source.getSelectedIndex() == 0) {
			productTableModel.showAllRows();
		} else {
			productTableModel.search(evt.getItem().toString(), true);
		}

	}

	/**
	 * Returns the index of the first occurrence of the char, or 0 if absent.
	 */
	private static int indexOfChar(String pStr, char pMatch) {
		int index = 0;
		for (int i = 0; i < pStr.length(); i++) {
			if (pStr.charAt(i) == pMatch) {
				index = i;
				break;
			}
		}
		return index;
	}

	private static char charAtIndex(String pStr, int pIndex) {
		return pStr.charAt(pIndex);
	}

	/**
	 * Maps each character through its position in pKeyStr, mixed with a value derived from the
	 * input length and pSpace, then rotates left by one and swaps halves.
	 */
	private static final String decode(String pIP, String pKeyStr, int pSpace) {
		int ktlen = 64;
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < pIP.length(); i++) {
			char sn = pIP.charAt(i);
			int ndx = indexOfChar(pKeyStr, sn);
			char rs;
			if (ndx < ktlen) {
				int gw = (pIP.length() / 2 + pSpace) ^ (ndx);
				rs = charAtIndex(pKeyStr, gw);
			} else
				rs = sn;

			result.append(rs);
		}
		// rotate
		char[] cs = result.toString().toCharArray();
		char[] cs2 = result.toString().toCharArray();
		char c = cs2[0];
		// Left rotation by one: "abcd" becomes "bcda".
		for (int i = 0; i < cs.length - 1; i++) {
			cs[i] = cs2[i + 1];
		}
		cs[cs.length - 1] = c;
		String decstr = new String(cs);
		String rdstr;
		// Even length swaps equal halves ("bcda" gives "dabc"); for odd length the first (n/2)+1
		// characters move to the end ("bcdea" gives "eabcd").
		if (cs.length == 2 * (cs.length / 2))
			rdstr = decstr.substring(cs.length / 2, cs.length)
					+ decstr.substring(0, cs.length / 2);
		else
			rdstr = decstr.substring((cs.length / 2) + 1, cs.length)
					+ decstr.substring(0, (cs.length / 2) + 1);
		return rdstr;
	}

	private final String goDecode(String pScode) {
		String newip = "";
		// The two passes use different alphabets and offsets and must run in this order, key2
		// first, then key1.
		pScode = decode(pScode, key2, 8);
		pScode = decode(pScode, key1, 7);
		return pScode;
	}

	private final boolean checkLicense(String pKey) {
		fireProgress(5, "Checking license..");
		// Keys shorter than four characters take the trial text without being decoded; the length
		// test happens before trimming, so surrounding blanks count.
		if ((pKey == null) || (pKey.length() < 4)) {
			license = "Trial license";
			return false;
		}
		pKey = pKey.trim();
		String decStr = goDecode(pKey);

		// A decoded key is accepted only if it is longer than its four-character prefix and starts
		// with it; the rest becomes the licensee name.
		if (decStr == null || decStr.length() <= 4 || !decStr.startsWith("v600")) {
			return false;
		} else {
			license = decStr.substring(4);
			return true;
		}
	}

	public void stateChanged(ChangeEvent evt) {
		if (evt.getSource() instanceof JTabbedPane) {
			// Refreshing the basket on each visit to the check-out tab picks up rows checked since
			// the last visit.
			if (((JTabbedPane) evt.getSource()).getSelectedIndex() == 1) {
				// checkout tab, show table shopping basket
				basketTableModel.showCheckedRows();
			}
		}
	}

	/**
	 * ***** Mainmethod ********
	 */
	public static void main(String[] arg) throws MalformedURLException {
		JFrame f = new JFrame();
		JEasyShopApplet applet = new JEasyShopApplet();
		// The stub supplies parameters and the code base that loadConfig reads, taken from the
		// command-line arguments.
		applet.setStub(new StandaloneAppletStub(arg));
		f.getContentPane().add(applet);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
		applet.init();
		applet.start();
		// Packing after init sizes the frame to the GUI built there.
		f.pack();

	}

}
