/*
 * Operations a scrollable container offers to ScrollToolbar: moving, refreshing, and reporting its
 * position.
 */
package concept2;

public interface ScrollInterface
{
  void scrollToTop();

  void scrollToNext();

  void scrollToPrevious();

  void scrollToBottom();

  void refresh();

  String getScrollPosition();

  boolean isTop();

  boolean isBottom();

}
