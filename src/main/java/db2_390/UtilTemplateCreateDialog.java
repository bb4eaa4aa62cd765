/*
 * Edits a utility template on two tabs and saves it. For properties and like mode the constructor
 * reads the source's details, and it fills the pages only if that read had no error; any error is
 * shown after pack. The radio buttons drive a CardLayout whose card names are the unit-type
 * strings, so getUnitType both picks the visible card and is stored in the template. The panels
 * call back enableOK, mediaTabSetEnabled, setRetnPanelEnabled and setExpireDateEnabled. OK builds
 * a new UtilityTemplate from every field, then alters or creates it on a CommandThread.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.IntegerTextField;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Creates a utility template (mode 0, from the templates folder), shows and changes its
 * properties (mode 1) or creates a template like another (mode 2). The first page is the
 * UtilTemplatePanel (name, data set name, disposition, ...), the second the media: none, disk or
 * tape (UtilMedia*Panel) and the retention (RETPD or EXPDL). OK writes DSNACC.UTTEMPLATE through
 * UtilityTemplate.create or alter.
 */
public class UtilTemplateCreateDialog extends CommonDialog390 implements D390StringPoolValues, D391StringPoolValues
{
   public static final int MODE_CREATE = 0;
   public static final int MODE_PROPERTIES = 1;
   public static final int MODE_LIKE = 2;

   /** The unit type stored for a template without media. */
   public static final String UT_NONE = " ";

   protected int mode;
   protected Subsystem subsystem;
   /**
    * Null when the source's parent is not an ObjectCollection_390, so a created template is then
    * not added to any folder.
    */
   protected ObjectCollection_390 folder;
   /** The template shown (properties) or copied (like). */
   protected UtilityTemplate source;

   protected JTabbedPane tabs;
   protected UtilTemplatePanel templatePanel;
   protected JPanel mediaPage;
   protected JRadioButton noneRB;
   protected JRadioButton diskRB;
   protected JRadioButton tapeRB;
   protected JPanel mediaCards;
   protected UtilMediaNonePanel nonePanel;
   protected UtilMediaDiskPanel diskPanel;
   protected UtilMediaTapePanel tapePanel;
   protected JLabel retpdLB;
   protected IntegerTextField retpdTF;
   protected JLabel expdlLB;
   protected JTextField expdlTF;

   public UtilTemplateCreateDialog(JFrame frame, NavObject obj, String title, int mode)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "UtilTemplateCreateDialog()");
      this.mode = mode;
      // Stays null in create mode; the checks below test source or context for null before use.
      Context context = null;
      if (mode == MODE_CREATE)
      {
         folder = (ObjectCollection_390) obj;
         subsystem = folder.getSubsystem();
      }
      else
      {
         source = (UtilityTemplate) obj;
         subsystem = source.getSubsystem();
         if (source.getParentTreeObject() instanceof ObjectCollection_390)
            folder = (ObjectCollection_390) source.getParentTreeObject();
         context = source.refreshDetails(this);
      }
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      buildClient();
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      // OK starts disabled; the template page turns it on through enableOK.
      enableOK(false);
      // The source is non-null only when context was set in the same branch, so context is not
      // null here.
      if (source != null && !context.hasError())
         initialize(source);
      pack();
      if (context != null && context.hasError())
         ErrorHandler.handleError(this, context);
      templatePanel.setInitialFocus();
      trace.x();
   }

   protected void buildClient()
   {
      templatePanel = new UtilTemplatePanel(this);

      ButtonGroup group = new ButtonGroup();
      noneRB = new JRadioButton(D391StringPool.get(1030));
      diskRB = new JRadioButton(D391StringPool.get(1025));
      tapeRB = new JRadioButton(D391StringPool.get(1026));
      // None is selected by default, so a new template starts on the none card.
      CMDef.setRadioButton(noneRB, group, true);
      CMDef.setRadioButton(diskRB, group, false);
      CMDef.setRadioButton(tapeRB, group, false);
      noneRB.addActionListener(this);
      diskRB.addActionListener(this);
      tapeRB.addActionListener(this);
      JPanel typePane = new JPanel(new GridLayout(1, 3, 10, 0));
      typePane.add(noneRB);
      typePane.add(diskRB);
      typePane.add(tapeRB);
      typePane.setBorder(new TitledBorder(D391StringPool.get(1055)));

      mediaCards = new JPanel(new CardLayout());
      nonePanel = new UtilMediaNonePanel(this);
      diskPanel = new UtilMediaDiskPanel(this);
      tapePanel = new UtilMediaTapePanel(this);
      mediaCards.add(nonePanel, UT_NONE);
      mediaCards.add(diskPanel, UtilityTemplate.UT_DISK);
      mediaCards.add(tapePanel, UtilityTemplate.UT_TAPE);

      retpdLB = new JLabel(D391StringPool.get(1059));
      retpdTF = new IntegerTextField(5, 4);
      // RETPD is limited to the range 0 through 9999.
      retpdTF.setRange(0, 9999);
      retpdLB.setLabelFor(retpdTF);
      expdlLB = new JLabel(D391StringPool.get(1060));
      expdlTF = new JTextField(10);
      expdlLB.setLabelFor(expdlTF);
      JPanel retnLabels = new JPanel(new GridLayout(2, 1, 0, 5));
      retnLabels.add(retpdLB);
      retnLabels.add(expdlLB);
      JPanel retnFields = new JPanel(new GridLayout(2, 1, 0, 5));
      retnFields.add(retpdTF);
      retnFields.add(expdlTF);
      JPanel retnPane = new JPanel(new BorderLayout(5, 0));
      retnPane.add(retnLabels, BorderLayout.WEST);
      retnPane.add(retnFields, BorderLayout.CENTER);

      mediaPage = new JPanel(new BorderLayout(0, 5));
      mediaPage.add(typePane, BorderLayout.NORTH);
      mediaPage.add(mediaCards, BorderLayout.CENTER);
      mediaPage.add(CMDef.pinBorderPaneNW(retnPane), BorderLayout.SOUTH);
      mediaPage.setBorder(new EmptyBorder(5, 5, 5, 5));

      tabs = new JTabbedPane();
      tabs.addTab(D391StringPool.get(1053), templatePanel);
      tabs.addTab(D391StringPool.get(1054), mediaPage);
      setClient(tabs);
      // Shows the card of the default selection, UT_NONE.
      showMedia();
   }

   /** Fills the pages from a template read from the host. */
   protected void initialize(UtilityTemplate tmpl)
   {
      templatePanel.initializePanel(tmpl, mode);
      // A null unit type is treated as empty, which selects none.
      String type = tmpl.getUnitType() == null ? "" : tmpl.getUnitType().trim();
      if (type.equals(UtilityTemplate.UT_DISK))
      {
         diskRB.setSelected(true);
         diskPanel.initializePanel(tmpl, 3);
      }
      else if (type.equals(UtilityTemplate.UT_TAPE))
      {
         tapeRB.setSelected(true);
         tapePanel.initializePanel(tmpl, 3);
      }
      else
         noneRB.setSelected(true);
      // A retention equal to UT_NOT_SPECIFIED leaves the field blank.
      if (tmpl.getRetpd() != UtilityTemplate.UT_NOT_SPECIFIED)
         retpdTF.setText(String.valueOf(tmpl.getRetpd()));
      if (tmpl.getExpdl() != null)
         expdlTF.setText(tmpl.getExpdl().trim());
      // setSelected fires no ActionEvent, so the card must be switched by hand here.
      showMedia();
   }

   protected String getUnitType()
   {
      if (diskRB.isSelected())
         return UtilityTemplate.UT_DISK;
      if (tapeRB.isSelected())
         return UtilityTemplate.UT_TAPE;
      return UT_NONE;
   }

   protected void showMedia()
   {
      ((CardLayout) mediaCards.getLayout()).show(mediaCards, getUnitType());
   }

   /** OK is usable only while the template page is complete. */
   public void enableOK(boolean enable)
   {
      enableButton(OK_BUTTON, enable);
   }

   /** The media page is not used for an OLD data set. */
   public void mediaTabSetEnabled(boolean enable)
   {
      int index = tabs.indexOfComponent(mediaPage);
      // The guard skips the call if the media page is not a tab.
      if (index >= 0)
         tabs.setEnabledAt(index, enable);
   }

   /** The retention period is not used with a JES3 DD. */
   public void setRetnPanelEnabled(boolean enable)
   {
      retpdLB.setEnabled(enable);
      retpdTF.setEnabled(enable);
   }

   /** The expiration date is not used with a JES3 DD. */
   public void setExpireDateEnabled(boolean enable)
   {
      expdlLB.setEnabled(enable);
      expdlTF.setEnabled(enable);
   }

   /** The EXPDL value: a date yyyy-mm-dd is turned into yyyyddd. */
   protected String getExpdl(UtilityTemplate tmpl)
   {
      // A disabled field yields an empty string, whatever it holds.
      if (!expdlTF.isEnabled())
         return "";
      String text = expdlTF.getText().trim();
      // Any dash marks a dash-separated date, which toYearDay converts; text without a dash is
      // returned as typed.
      if (text.indexOf('-') >= 0)
         return tmpl.toYearDay(text, "-");
      return text;
   }

   /** The template with the values of the dialog. */
   protected UtilityTemplate getTemplate()
   {
      // Template names are always upper-cased; unlike procedure names, there is no exception for
      // quotes.
      String name = templatePanel.getTmplName().trim().toUpperCase();
      int retpd = UtilityTemplate.UT_NOT_SPECIFIED;
      // A disabled or blank field leaves retpd at UT_NOT_SPECIFIED.
      if (retpdTF.isEnabled() && retpdTF.getText().trim().length() > 0)
         retpd = Integer.parseInt(retpdTF.getText().trim());
      String unitType = getUnitType();
      boolean disk = unitType.equals(UtilityTemplate.UT_DISK);
      boolean tape = unitType.equals(UtilityTemplate.UT_TAPE);
      int none = UtilityTemplate.UT_NOT_SPECIFIED;
      // Media values come only from the panel of the chosen unit type, and the other fields get an
      // empty string or UT_NOT_SPECIFIED. So values left on a hidden card are not saved. The
      // arguments are positional and must keep UtilityTemplate's order.
      UtilityTemplate tmpl = new UtilityTemplate(subsystem, name,
         templatePanel.getDSN().trim(),
         templatePanel.getDispStatus(), templatePanel.getDispNTerm(), templatePanel.getDispATerm(),
         templatePanel.getDeviceType().trim(), templatePanel.getModelDCB().trim(), templatePanel.getBufno(),
         templatePanel.getDataclass().trim(), templatePanel.getMgmtclass().trim(), templatePanel.getStorclass().trim(),
         disk ? diskPanel.getDSVolSer().trim() : (tape ? tapePanel.getDSVolSer().trim() : ""),
         disk ? diskPanel.getGDGLimit() : (tape ? tapePanel.getGDGLimit() : none),
         "", retpd, unitType,
         disk ? diskPanel.getPQty() : none, disk ? diskPanel.getSQty() : none,
         disk ? diskPanel.getSpaceUnit() : "",
         disk ? diskPanel.getPctPrime() : none, disk ? diskPanel.getMaxPrime() : none,
         disk ? diskPanel.getNbrSecnd() : none,
         tape ? tapePanel.getUnitCnt() : none,
         tape ? tapePanel.getStack() : "", tape ? tapePanel.getJES3DD().trim() : "",
         tape ? tapePanel.getTRTCH() : "",
         templatePanel.getComment().trim());
      // Set after construction because the conversion calls toYearDay on the template itself.
      tmpl.setExpdl(getExpdl(tmpl));
      return tmpl;
   }

   public void actionPerformed(ActionEvent e)
   {
      Object src = e.getSource();
      if (src == noneRB || src == diskRB || src == tapeRB)
         showMedia();
      else if ("OK".equals(e.getActionCommand()))
      {
         final UtilityTemplate tmpl = getTemplate();
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, true);
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               Context c;
               if (mode == MODE_PROPERTIES)
               {
                  // The old template is passed to alter. After success the source is read again so
                  // the tree object shows the new values.
                  c = tmpl.alter(r, source);
                  if (!c.hasError())
                     source.refreshDetails(r);
               }
               else
               {
                  c = tmpl.create(r);
                  // The folder gets the template only after a create without error.
                  if (!c.hasError() && folder != null)
                     folder.add(tmpl);
               }
               handleReturn(c);
            }
         };
         t.setProgressMsg(D391StringPool.get(1076), D391StringPool.get(1077));
         t.start();
      }
      else
         super.actionPerformed(e);
   }
}
