/*
 * Subclasses ExtendedDetails, passing the given instance straight to the matching superclass
 * constructor and adding no members.
 */
package com.telmerex.marketingsolution.wrapper;

import com.jaldeza.audiencemanager.profile.ExtendedDetails;

public class ExtendedDetailsWrapper extends ExtendedDetails {

    public ExtendedDetailsWrapper(ExtendedDetails extendedDetails) {
        super(extendedDetails);
    }

}
