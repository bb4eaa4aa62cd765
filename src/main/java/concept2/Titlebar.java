package concept2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Title Bar with a scrollbar on the right-hand side.
 * @see concept2.ScrollToolbar
 * @see concept2.ScrollInterface
 */
public class Titlebar extends Panel
    implements ActionListener
{
        /**
         * Medium grey background that the white label text is drawn on.
         */
        public static final Color kTITLEBAR_COLOR = new Color(153, 153, 153);
        
        private ScrollToolbar m_scrollbar;
        private Label m_nameLabel;
        private Label m_positionLabel;
        private ScrollInterface m_scrollableContainer;    // control that can be scrolled

        /**
         * Constructor
         * @param s         Scrollable container 
         * @param title     Title for the panel
         * @see concept2.ScrollInterface
         */
        Titlebar(ScrollInterface s, String title)
        {
            setBackground(kTITLEBAR_COLOR); 

            m_scrollableContainer = s;
            setLayout(new BorderLayout(5, 5));

            // Titlebar label
            m_nameLabel = new Label(" " + title);
            m_nameLabel.setForeground(Color.white); 
            // getFont can return null, for example before the panel is added to a parent. In that
            // case it uses bold SansSerif 12; otherwise it uses a bold copy of the inherited font
            // at the same size.
            Font font = getFont();
            if (font == null)
                font = new Font("SansSerif", Font.BOLD, 12);
            else
                font = new Font(font.getName(), Font.BOLD, font.getSize()); 
            m_nameLabel.setFont(font);
            add(m_nameLabel, "West");

            // Scroll position label
            m_positionLabel = new Label(s.getScrollPosition());
            m_positionLabel.setForeground(Color.white); 
            // Right-hand scrollbar
            Container  rightPanel = new Panel();
            rightPanel.setLayout(new BorderLayout());
            rightPanel.add(m_positionLabel, "West");
            // The toolbar scrolls the same container whose position the label reports.
            m_scrollbar = new ScrollToolbar(s);
            rightPanel.add(m_scrollbar, "East");
    
            add(rightPanel, "East");
            

            // Registers this panel so that each toolbar action refreshes the position text through
            // actionPerformed.
            m_scrollbar.setListener(this);
        }

        /**
         *  Callback that is invoked when the user clicks on a tool button.
         *  @param e          Object containing event value.
         */
        public void actionPerformed(ActionEvent e)
        {
            // Scroll status updated
            m_positionLabel.setText(m_scrollableContainer.getScrollPosition());
        }

        /**
         * Update the status of the toolbar buttons depending on the current scroll pointer.
         */
        public void updateToolbar()
        {
            // Use this when the scroll position changes other than through the toolbar. It
            // refreshes the position text and has the toolbar refresh its buttons.
            m_positionLabel.setText(m_scrollableContainer.getScrollPosition());
            m_scrollbar.refreshButtonStates();
        }
}
