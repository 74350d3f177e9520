/*
 * Builds a flat list of navigation sections from a universe's facet maps, adding one SectionImpl
 * for each filter that has a base type, and renders them as one string in toString. The
 * no-argument constructor together with addSection lets package code assemble the sections by hand
 * instead. getSections hands out the internal list itself, so changes made through it change this
 * navigation.
 */
package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.entitymodel.client.Facetmap;
import com.telmerex.smarttarget.entitymodel.client.Filter;
import com.telmerex.smarttarget.entitymodel.client.Universe;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class NavigationImpl.
 * 
 */
public class NavigationImpl implements Navigation {

  /**
   * The sections.
   */
  private final List<Section> sections = new ArrayList<Section>();

  /**
   * Instantiates a new navigation impl.
   * 
   * @param universe the universe
   */
  protected NavigationImpl(final Universe universe) {

    // A null universe leaves an empty but usable navigation.
    if (universe == null)
      return;

    List<Facetmap> facets = universe.getFacetmap();
    for (Facetmap map : facets) {
      for (Filter filter : map.getFilter()) {
        // Filters without a base type are skipped, so there can be fewer sections than filters.
        if (filter.getBasetype() == null) {
          continue;
        }
        sections.add(new SectionImpl(filter));
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Navigation#getSections()
   */
  public List<Section> getSections() {
    return this.sections;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    StringBuilder sectionList = new StringBuilder();
    for (Section section : this.sections) {
      // The separator goes only between entries: two sections A and B give "A, B".
      if (sectionList.length() > 0) {
        sectionList.append(", ");
      }
      sectionList.append(section.toString());
    }
    return String.format("Navigation { Sections { %s } }", sectionList.toString());
  }

  protected NavigationImpl() {}

  protected void addSection(final Section section) {
    this.sections.add(section);
  }
}
