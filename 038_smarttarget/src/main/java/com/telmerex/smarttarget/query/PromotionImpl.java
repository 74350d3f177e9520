package com.telmerex.smarttarget.query;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.entitymodel.client.Theme;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class PromotionImpl.
 * 
 */
public class PromotionImpl implements Promotion {

  /** The id. */
  private String id;
  
  /**
   * The TCM URI of the publication target, set by either constructor.
   */
  private String publicationTargetId;
  
  /** The name. */
  private String name;

  /** The region names. */
  private List<String> regions = new ArrayList<String>();

  /** The title. */
  private String title;

  /** The slogan. */
  private String slogan;

  /** The visible. */
  private boolean visible;

  /** The list of items contained in the promotion. */
  private List<Item> items = new ArrayList<Item>();

  /**
   * Only the Theme constructor sets this. The field constructor leaves it at 0. compareTo orders
   * promotions by this value.
   */
  private int promotionRank;

  /** The Constant LOG. */
  private static final Logger LOG = LoggerFactory.getLogger(Promotion.class);

  /**
   * Instantiates a new promotion impl.
   * 
   * @param theme the theme
   * @param ranking the ranking
   * @param regions the regions to which this promotion is assigned 
   * @param forPublicationTargetId the TCM URI of the publication target this promotion is for
   */
  protected PromotionImpl(final Theme theme, final int ranking,
          final List<String> regions, final String forPublicationTargetId) {
    // load runs first to fill id, name, title, slogan and items. Its checked SmartTargetException
    // is rethrown as a RuntimeException because this constructor declares none.
    try {
      load(theme);
      this.promotionRank = ranking;
      // This replaces the initial empty list with the caller's own list, so later changes to that
      // list show through getRegions.
      this.regions = regions;
      this.publicationTargetId = forPublicationTargetId;
    } catch (SmartTargetException ex) {
      throw new RuntimeException(ex);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getName()
   */
  public String getName() {
    return this.name;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getPromotionId()
   */
  public String getPromotionId() {
    return this.id;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getRegion()
   */
  @Override
  @Deprecated
  public String getRegion() {
    // Same output as getRegionsAsString. For example, ["Header", "Footer"] gives "Header,Footer",
    // with no space after the comma, and an empty list gives "".
    return StringUtils.join(regions, ",");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getRegions()
   */
  @Override
  public List<String> getRegions() {
    return this.regions;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getRegionsAsString()
   */
  @Override
  public String getRegionsAsString() {
    // Joins with a bare comma. For example, ["Left", "Right"] gives "Left,Right".
    return StringUtils.join(regions, ",");
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#supportsRegion(String)
   */
  @Override
  public boolean supportsRegion(String regionName) {
    // The match ignores case. A null regionName never matches, because equalsIgnoreCase(null)
    // returns false.
    for (String region : getRegions()) {
      if (region.equalsIgnoreCase(regionName)) {
        return true;
      }
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getItems()
   */
  public List<Item> getItems() throws SmartTargetException {
    // Returns the internal list itself, not a copy.
    return this.items;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getSlogan()
   */
  public String getSlogan() {
    return this.slogan;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getTitle()
   */
  public String getTitle() {
    return this.title;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#isVisible()
   */
  public boolean isVisible() {
    return this.visible;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#setVisible(boolean)
   */
  public void setVisible(final boolean value) {
    this.visible = value;
  }

  /**
   * Load the Promotion (Theme) from the F@S entity model.
   * 
   * @param theme the Theme representing the Promotion
   * @throws SmartTargetException
   */
  private void load(final Theme theme) throws SmartTargetException {
    this.id = theme.getId();
    this.name = theme.getName();
    this.title = theme.getTitle();
    this.slogan = theme.getSlogan();

    // A theme with no items leaves the item list empty.
    if (theme.getItems() == null) {
      return;
    }
    // Items keep the order the theme delivers them in.
    for (com.telmerex.smarttarget.entitymodel.client.Item clientItem : theme.getItems().getItem()) {
      this.items.add(new ItemImpl(clientItem));
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.telmerex.smarttarget.query.Promotion#getPromotionRank()
   */
  @Override
  public int getPromotionRank() {
    return this.promotionRank;
  }
  
  public String getPublicationTargetId() {
    return this.publicationTargetId;
  }

  /**
   * Instantiates a new promotion impl.
   * 
   * @param id the id
   * @param name the name
   * @param regions the regions
   * @param title the title
   * @param slogan the slogan
   * @param publicationTargetId the TCM URI of the publication target this promotion is for
   */
  protected PromotionImpl(final String id, final String name, final List<String> regions, final String title,
          final String slogan, final String publicationTargetId) {
    // Items stay empty until addItem is called, the rank stays 0 and visible stays false.
    this.id = id;
    this.name = name;
    this.regions = regions;
    this.title = title;
    this.slogan = slogan;
    this.publicationTargetId = publicationTargetId;
  }

  /**
   * Adds the item. 
   * 
   * @param item the item to be added.
   */
  protected void addItem(final Item item) {
    this.items.add(item);
  }

  @Override
  public int compareTo(final Promotion o) {
    // An Experiment always sorts before a plain promotion. The check on this comes before the
    // check on o.
    if (this instanceof Experiment && !(o instanceof Experiment)) {
      LOG.debug(String.format(
              "Comparing '%s' to '%s' -- returning -1 as this is an Experiment.", this.getName(),
              o.getName()));
      return -1;
    }
    if (o instanceof Experiment && !(this instanceof Experiment)) {
      LOG.debug(String.format(
              "Comparing '%s' to '%s' -- returning 1 as the latter is an Experiment.",
              this.getName(), o.getName()));
      return 1;
    }

    LOG.debug(String.format(
            "Comparing '%s' to '%s' -- returning %d as a result of comparing the ranks.",
            this.getName(), o.getName(), this.getPromotionRank() - o.getPromotionRank()));
    // Ranks sort ascending. For example, rank 1 against rank 3 gives 1 - 3 = -2, so rank 1 comes
    // first.
    return this.getPromotionRank() - o.getPromotionRank();
  }
}
