/*
 * Builds a titled panel whose two grouped radio buttons choose between a dataset-name card and a
 * template card, both held in a CardLayout panel. Each button's action command equals the key its
 * card was added under, so the command of the selected button names the card to show. Switching
 * cards is not wired here; callers reach the buttons and the card panel through the getters. The
 * remaining methods pass field reads and writes through to the two sub-panels by casting the
 * fields back to the types the constructors create.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * A panel for choosing between the names panel, which contains a situation-specific panel, or
 * a template panel.
 *
 * @see common.CMDef
 */
class DatasetCardPanel extends JPanel implements D390StringPoolValues {
   // These next two are NOT in the String Pool
   public static final String TEMPLATEPANEL = "TEMPLATES";
   /**
    * Both constants serve twice, as the radio buttons' action commands and as the CardLayout keys
    * of the two cards.
    */
   public static final String NAMEPANEL = "NAMES";
   protected Subsystem subsystem;

   protected CommonDialog parentDialog;
   protected JPanel selectPane;
   protected JPanel templatePane;
   protected JPanel ddnamePane;
   protected JPanel cards;

   protected JRadioButton namesBtn;
   protected JRadioButton templatesBtn;

   /**
    * Delegates with showBtnPane true, so the row of radio buttons is visible.
    */
   public DatasetCardPanel(boolean horiz, Vector types, Subsystem sub, CommonDialog c) {
      this(horiz, types, sub, c, true);
   }

   /**
    * The same types vector is passed to both the template card and the dataset-name card, so each
    * is built for the same set of types.
    */
   public DatasetCardPanel(boolean horiz, Vector types, Subsystem sub, CommonDialog c, boolean  showBtnPane) {
      subsystem = sub;
      parentDialog = c;
      setLayout(new BorderLayout());
      setAlignmentX(Component.LEFT_ALIGNMENT);
      TitledBorder tb = new TitledBorder(D390StringPool.get(1614));
      tb.setTitleFont(AppearanceManager.getFont(this));
      setBorder(tb);

      ButtonGroup bg = new ButtonGroup();

      namesBtn = new JRadioButton(D390StringPool.get(1615));
      CMDef.setRadioButton(namesBtn, bg, true);
      namesBtn.setMnemonic(D390StringPool.getMnemonic(869));
      namesBtn.setActionCommand(NAMEPANEL);
      namesBtn.setHorizontalAlignment(JRadioButton.LEFT);

      templatesBtn = new JRadioButton(D390StringPool.get(1616));
      CMDef.setRadioButton(templatesBtn, bg, false);
      templatesBtn.setMnemonic(D390StringPool.getMnemonic(1616));
      templatesBtn.setActionCommand(TEMPLATEPANEL);
      templatesBtn.setHorizontalAlignment(JRadioButton.LEFT);

      selectPane = new JPanel();
      // With horiz true the buttons sit side by side in one row of two columns; otherwise they
      // stack in two rows of one column.
      if (horiz == true) selectPane.setLayout(new GridLayout(1,2));
      else selectPane.setLayout(new GridLayout(2,1));
      selectPane.add(namesBtn);
      selectPane.add(templatesBtn);
      // selectPane is replaced by the wrapper that pinBorderPaneNW returns, so later repaints of
      // selectPane act on that wrapper.
      selectPane = CMDef.pinBorderPaneNW(selectPane);

      JPanel top = new JPanel();
      top.setLayout(new BorderLayout());
      top.add(selectPane, BorderLayout.CENTER);
      top.setBorder(new EmptyBorder(0,5,0,5));

      cards = new JPanel();
      cards.setLayout(new CardLayout());

      templatePane = new TemplateSpecPanel(types, subsystem, c);
      ddnamePane = new DataSetSpecPanel(types);
      // CardLayout shows the first card added, so adding the names card first keeps the visible
      // card in step with namesBtn, which starts selected.
      cards.add(ddnamePane, NAMEPANEL);
      cards.add(templatePane, TEMPLATEPANEL);

      add(top, BorderLayout.NORTH);
      // Hiding the top row removes only the buttons; the cards stay in the centre, still showing
      // the names card unless a caller switches it.
      top.setVisible(showBtnPane);
      add(cards, BorderLayout.CENTER);
   }

   /**
    * Matches the other full constructor, except that both sub-panels are built from separate names
    * and templates vectors instead of one types vector.
    */
   public DatasetCardPanel(boolean horiz, Vector names, Vector templates, Subsystem sub, CommonDialog c, boolean  showBtnPane) {
      subsystem = sub;
      parentDialog = c;
      setLayout(new BorderLayout());
      setAlignmentX(Component.LEFT_ALIGNMENT);
      TitledBorder tb = new TitledBorder(D390StringPool.get(1614));
      tb.setTitleFont(AppearanceManager.getFont(this));
      setBorder(tb);

      ButtonGroup bg = new ButtonGroup();

      namesBtn = new JRadioButton(D390StringPool.get(1615));
      CMDef.setRadioButton(namesBtn, bg, true);
      namesBtn.setMnemonic(D390StringPool.getMnemonic(869));
      namesBtn.setActionCommand(NAMEPANEL);
      namesBtn.setHorizontalAlignment(JRadioButton.LEFT);

      templatesBtn = new JRadioButton(D390StringPool.get(1616));
      CMDef.setRadioButton(templatesBtn, bg, false);
      templatesBtn.setMnemonic(D390StringPool.getMnemonic(1616));
      templatesBtn.setActionCommand(TEMPLATEPANEL);
      templatesBtn.setHorizontalAlignment(JRadioButton.LEFT);

      selectPane = new JPanel();
      if (horiz == true) selectPane.setLayout(new GridLayout(1,2));
      else selectPane.setLayout(new GridLayout(2,1));
      selectPane.add(namesBtn);
      selectPane.add(templatesBtn);
      selectPane = CMDef.pinBorderPaneNW(selectPane);

      JPanel top = new JPanel();
      top.setLayout(new BorderLayout());
      top.add(selectPane, BorderLayout.CENTER);
      top.setBorder(new EmptyBorder(0,5,0,5));

      cards = new JPanel();
      cards.setLayout(new CardLayout());

      templatePane = new TemplateSpecPanel(names, templates, subsystem, c);
      ddnamePane = new DataSetSpecPanel(names, templates);
      cards.add(ddnamePane, NAMEPANEL);
      cards.add(templatePane, TEMPLATEPANEL);

      add(top, BorderLayout.NORTH);
      top.setVisible(showBtnPane);
      add(cards, BorderLayout.CENTER);
   }


   public JPanel getCards() { return cards; }
   public JRadioButton getTemplatesBtn() { return templatesBtn; }
   public JRadioButton getNamesBtn()  { return namesBtn; }

   // Get the template text field
   public JTextField getTplTF(String type) {
      // The cast holds only while templatePane still holds the TemplateSpecPanel that the
      // constructors create.
      return ((TemplateSpecPanel) templatePane).getTemplateTF(type);
   }

   // Set the required field for the template
   public void setTplRequired(String type, boolean req) {
      ((TemplateSpecPanel) templatePane).setRequired(type, req);
   }

   // Get the current selections
   public String getTpl(String type) {
      return ((TemplateSpecPanel) templatePane).getTemplate(type);
   }

   // Setters for specific values
   public void setTemplate(String type, String tpl) {
      ((TemplateSpecPanel) templatePane).setTemplate(type, tpl);
   }

   // Get the dataset name text field
   public JTextField getDsnTF(String type) {
      // The cast holds only while ddnamePane still holds the DataSetSpecPanel that the
      // constructors create.
      return ((DataSetSpecPanel) ddnamePane).getDsnTF(type);
   }

   // Get the device text field
   public JTextField getDevTF(String type) {
      return ((DataSetSpecPanel) ddnamePane).getDevTF(type);
   }

   // Get the space text field
   public JTextField getSpaceTF(String type) {
      return ((DataSetSpecPanel) ddnamePane).getSpaceTF(type);
   }

   /**
    * These getters read the names card whichever card or button is currently selected.
    */
   public String getDsn(String type) {
      return ((DataSetSpecPanel) ddnamePane).getDsn(type);
   }
   public String getDev(String type) {
      return ((DataSetSpecPanel) ddnamePane).getDev(type);
   }
   public String getSpace(String type) {
      return ((DataSetSpecPanel) ddnamePane).getSpace(type);
   }
   public void setDsn(String type, String dsn) {
      ((DataSetSpecPanel) ddnamePane).setDsn(type, dsn);
   }

   public void setDev(String type, String dev) {
      ((DataSetSpecPanel) ddnamePane).setDev(type, dev);
   }

   public void setSpace(String type, String space) {
      ((DataSetSpecPanel) ddnamePane).setSpace(type, space);
   }

   public DataSetSpecPanel getDataSetSpecPanel() {
      return ((DataSetSpecPanel) ddnamePane);
   }

   public TemplateSpecPanel getTemplateSpecPanel() {
      return ((TemplateSpecPanel) templatePane);
   }


   // Overrides

   public void setEnabled(boolean b) {
   }

   /**
    * setEnabled is overridden with an empty body, so this method is the only way shown here to
    * enable or disable the buttons and the fields in both cards.
    */
   public void setAllEnabled(boolean b) {
      namesBtn.setEnabled(b);
      templatesBtn.setEnabled(b);
      // Repaints the button area at once after the two buttons change state.
      selectPane.repaint();

      ((TemplateSpecPanel) templatePane).setAllEnabled(b);
      ((DataSetSpecPanel) ddnamePane).setAllEnabled(b);
      // Repaints the card area so the change to whichever card is showing appears immediately.
      cards.repaint();
   }

}
