package com.telmerex.smarttarget.query;

import java.util.List;

/**
 * The interface Navigation.
 * 
 */
public interface Navigation {

  /**
   * Get all Sections in the Navigation.
   * 
   * @return a list of <code>Section</code>s.
   */
  List<Section> getSections();
}
