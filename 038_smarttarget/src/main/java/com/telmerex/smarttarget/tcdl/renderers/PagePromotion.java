package com.telmerex.smarttarget.tcdl.renderers;

import com.telmerex.smarttarget.query.Item;
import com.telmerex.smarttarget.query.Promotion;
import com.telmerex.smarttarget.query.PromotionImpl;

/***
 * Wrapper for a Promotion, which derives a class from Promotion, but adds in features needed by the tag renderers
 */
public class PagePromotion extends PromotionImpl {

    /***
     * Constructor to create this page promotion from an existing, source promotion
     * @param promotion The Source Promotion
     */
    protected PagePromotion(Promotion promotion)
    {
        // Only these six properties are passed to the superclass. Items are not, and are added
        // afterwards through AddItem.
        super(promotion.getPromotionId(),
                promotion.getName(),
                promotion.getRegions(),
                promotion.getTitle(),
                promotion.getSlogan(),
                promotion.getPublicationTargetId());
    }

    /***
     * Adds an item to this promotion.
     * @param item The item to add.
     */
    protected void AddItem(Item item) {
        // This exposes addItem to callers in this package.
        super.addItem(item);
    }
}
