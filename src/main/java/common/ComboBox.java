/*
 * Extends AssistCombo with three behaviours that can be combined: alphabetical insertion through
 * addItem, a length limit on the editor's text through a document filter, and a placeholder at
 * index 0 meaning nothing is chosen. Sorted insertion and getListItems step over the placeholder,
 * so it stays first and never appears as a real item. Text access goes to the editor when the box
 * is editable and to the chosen item otherwise.
 */
package common;

import com.ibm.db2.tools.common.AssistCombo;

import java.awt.Component;
import java.text.Collator;

import javax.swing.ComboBoxModel;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * The program's combo box. A sorted one keeps the items it is given in alphabetical order.
 * An editable one can limit the length of its text. setItemSelected(false) shows that no item
 * is chosen by selecting the placeholder item (getSelectItem), an empty item put first;
 * setItemSelected(true) takes the placeholder away again.
 */
public class ComboBox extends AssistCombo
{
  /**
   * The placeholder item.
   */
  private static final String SELECT_ITEM = "";

  protected boolean sorted;

  public ComboBox()
  {
    this(false);
  }

  /**
   * @param sorted whether added items are kept in alphabetical order
   */
  public ComboBox(boolean sorted)
  {
    super(false);
    this.sorted = sorted;
  }

  /**
   * @param columns the width, in characters
   * @param rows not used (the list shows as many rows as the look and feel chooses)
   * @param maxChars the most characters the text of an editable combo box takes
   */
  public ComboBox(boolean sorted, int columns, int rows, int maxChars)
  {
    this(sorted);
    // The width comes from a prototype of that many 'X' characters; zero or less keeps the default
    // width.
    if (columns > 0)
    {
      StringBuffer prototype = new StringBuffer();
      for (int i = 0; i < columns; i++)
      {
        prototype.append('X');
      }
      setPrototypeDisplayValue(prototype.toString());
    }
    limitText(maxChars);
  }

  public ComboBox(int columns, int rows, int maxChars)
  {
    this(false, columns, rows, maxChars);
  }

  public ComboBox(boolean sorted, ComboBoxModel model)
  {
    this(sorted);
    setModel(model);
  }

  public ComboBox(boolean sorted, String[] items)
  {
    this(sorted);
    setListItems(items);
  }

  private void limitText(final int maxChars)
  {
    Document document = getEditorDocument();
    // Nothing is limited for zero or less, or when the editor has no AbstractDocument to take a
    // filter; the filter goes on the editor document present at this time.
    if (maxChars > 0 && document instanceof AbstractDocument)
    {
      ((AbstractDocument) document).setDocumentFilter(new DocumentFilter()
      {
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attrs)
          throws BadLocationException
        {
          // Insertion is sent through replace, so typing and pasting meet the same length check.
          replace(fb, offset, 0, text, attrs);
        }

        public void replace(FilterBypass fb, int offset, int length, String text,
                            AttributeSet attrs)
          throws BadLocationException
        {
          int added = (text == null) ? 0 : text.length();
          // Checks the length after the edit: current length minus the characters replaced plus
          // those added. With maxChars 5 and text abcd, typing xy gives 6 and the whole edit is
          // dropped, not cut short; replacing 2 selected characters with xyz gives 5 and is kept.
          // Null text counts as 0, so a deletion always passes.
          if (fb.getDocument().getLength() - length + added <= maxChars)
          {
            super.replace(fb, offset, length, text, attrs);
          }
        }
      });
    }
  }

  private JTextComponent getEditorText()
  {
    Component c = (getEditor() == null) ? null : getEditor().getEditorComponent();
    return (c instanceof JTextComponent) ? (JTextComponent) c : null;
  }

  private Document getEditorDocument()
  {
    JTextComponent text = getEditorText();
    return (text == null) ? null : text.getDocument();
  }

  /**
   * Adds an item; a sorted combo box puts it in its alphabetical place.
   */
  public void addItem(Object item)
  {
    if (sorted && item != null)
    {
      // The Collator compares by the collation rules GenericObjectVector supplies rather than by
      // raw character codes.
      Collator collator = GenericObjectVector.getCollator();
      int at = 0;
      // Walks past the placeholder and every item not greater than the new one, so the placeholder
      // stays first and an equal item goes after the existing ones. Example: with apple and pear,
      // adding mango stops at index 1, between them.
      while (at < getItemCount()
             && (SELECT_ITEM.equals(getItemAt(at))
                 || collator.compare(String.valueOf(getItemAt(at)), item.toString()) <= 0))
      {
        at++;
      }
      // When no greater item was found the new one belongs at the end, which super.addItem does
      // below.
      if (at < getItemCount())
      {
        insertItemAt(item, at);
        if (getItemCount() == 1)
        {
          setSelectedIndex(0);
        }
        return;
      }
    }
    super.addItem(item);
  }

  /**
   * false chooses the placeholder item, so no real item is chosen; true chooses the first real
   * item.
   */
  public void setItemSelected(boolean selected)
  {
    // The placeholder is looked for only at index 0, where setItemSelected(false) puts it.
    boolean hasPlaceholder = getItemCount() > 0 && SELECT_ITEM.equals(getItemAt(0));
    if (selected)
    {
      if (hasPlaceholder)
      {
        removeItemAt(0);
      }
      if (getItemCount() > 0)
      {
        setSelectedIndex(0);
      }
    }
    else
    {
      if (!hasPlaceholder)
      {
        // Inserted only when missing, so repeated calls do not stack placeholders.
        insertItemAt(SELECT_ITEM, 0);
      }
      super.setSelectedItem(SELECT_ITEM);
    }
  }

  /**
   * Returns the placeholder item, chosen while no real item is.
   */
  public String getSelectItem()
  {
    return SELECT_ITEM;
  }

  /**
   * Returns the text: the editor's for an editable combo box, else the chosen item's ("" when
   * none).
   */
  public String getText()
  {
    // For an editable box this is the typed text, which can differ from the chosen item.
    if (isEditable() && getEditorText() != null)
    {
      return getEditorText().getText();
    }
    Object item = getSelectedItem();
    return (item == null) ? "" : item.toString();
  }

  /**
   * Shows the text: in the editor of an editable combo box, else by choosing the item.
   */
  public void setText(String text)
  {
    if (isEditable() && getEditorText() != null)
    {
      getEditorText().setText(text);
    }
    else
    {
      setSelectedItem(text);
    }
  }

  /**
   * Returns the items (without the placeholder) as text.
   */
  public String[] getListItems()
  {
    // start is 1 when the placeholder is present, so the array is one shorter than the item count.
    int start = (getItemCount() > 0 && SELECT_ITEM.equals(getItemAt(0))) ? 1 : 0;
    String[] items = new String[getItemCount() - start];
    for (int i = start; i < getItemCount(); i++)
    {
      items[i - start] = String.valueOf(getItemAt(i));
    }
    return items;
  }

  /**
   * Replaces the items.
   */
  public void setListItems(String[] items)
  {
    // Also drops the placeholder; each item then goes through addItem, so a sorted box ends up
    // ordered. A null array leaves the box empty.
    removeAllItems();
    for (int i = 0; items != null && i < items.length; i++)
    {
      addItem(items[i]);
    }
  }

  /**
   * Whether an item has the text.
   */
  public boolean containsObject(String text)
  {
    for (int i = 0; i < getItemCount(); i++)
    {
      // Compares the text form of each item, so an empty text also matches the placeholder.
      if (String.valueOf(getItemAt(i)).equals(text))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Listens to the text of the editor.
   */
  public void addDocumentListener(DocumentListener listener)
  {
    // The listener goes on the editor document present now; with no text editor the call does
    // nothing.
    Document document = getEditorDocument();
    if (document != null)
    {
      document.addDocumentListener(listener);
    }
  }

  public void removeDocumentListener(DocumentListener listener)
  {
    Document document = getEditorDocument();
    if (document != null)
    {
      document.removeDocumentListener(listener);
    }
  }
}
