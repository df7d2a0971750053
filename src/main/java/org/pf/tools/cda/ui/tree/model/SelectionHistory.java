package org.pf.tools.cda.ui.tree.model;

/**
 * This class stores the last selected items and implements
 * a small navigation history function. ("Backward" and "Forward").
 */
public class SelectionHistory {
  private static final int DEFAULT_LIMIT = 10;
  
  // the number of history items that should be remembered
  private int limit = DEFAULT_LIMIT;

  // here the selections are stored; index 1 references the first added object;
  // index 0 is not used
  private Object[] objects = null;

  // current position in the array
  private int current = 0;

  // array index of the last added object (has highest index in objects array)
  private int last = 0;
  
  /**
   * Constructor.
   */
  public SelectionHistory() {
    this(DEFAULT_LIMIT);
  }

  /**
   * Constructor.
   * @param limit the number of history items that should be remembered
   */
  public SelectionHistory(int limit) {
    // limit should be at least 1. The array holds limit + 1 slots because slot 0 is never used.
    this.limit = limit;
    clear();
  }

  /**
   * Remembers an object for later reference if it is not the same as the
   * object stored at the current position of this history.
   * @param object the object to remember
   * @return true if the object was actually stored
   */
  public boolean remember(Object object) {
    if (object == null) {
      return false;
    }
    // Compares by identity, so selecting the same object twice in a row records it once.
    if ((current > 0) && (object == objects[current])) {
      return false;
    }
    // Remembering after stepping back overwrites the next slot and makes it the last, which drops
    // the forward entries.
    current++;
    if (current > limit) {
      // History size reached -> delete the oldest selection
      Object[] newObjects = newArray();
      // With limit 10, slots 2 to 10 move to 1 to 9, the oldest entry in slot 1 is lost, and the
      // new object goes into slot 10.
      System.arraycopy(objects, 2, newObjects, 1, limit - 1);
      objects = newObjects;
      current = limit;
    }
    last = current;
    objects[current] = object;
    return true;
  }

  /**
   * "Backward" - navigates the history to the previous entry.
   * @return the previously stored object; returns null if there
   * is no previous entry
   */
  public Object getPrevious() {
    if (hasPrevious()) {
      current--;
      return objects[current];  
    }
    return null;
  }

  /**
   * "Forward" - navigates through the history to the next entry. 
   * @return the object that was stored at the next history position; returns
   * null if there is no next entry
   */
  public Object getNext() {
    if (hasNext()) {
      current++;
      return objects[current];  
    }
    return null;
  }

  /**
   * @return true if there is an entry after the current position
   */
  public boolean hasNext() {
    // Entries between current and last exist only after stepping back.
    return last > current;
  }

  /**
   * @return true if there is an entry before the current position
   */
  public boolean hasPrevious() {
    // Slot 1 holds the oldest entry, so there is nothing before it.
    return current > 1;
  }

  /**
   * Removes all entries from this history.
   */
  public void clear() {
    objects = newArray();
    current = 0;
    last = 0;
  }

  /**
   * Creates a new array for all stored objects with size limit + 1,
   * as position 0 is not used.
   * @return the new array (with all elements set to null)
   */
  protected Object[] newArray() {
    return new Object[limit + 1];
  }
}
