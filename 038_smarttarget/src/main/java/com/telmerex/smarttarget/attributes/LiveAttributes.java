package com.telmerex.smarttarget.attributes;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.webservice.WebServiceExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is used to load attributes from FredHopper.
 */
public class LiveAttributes {

    private static final Logger LOG = LoggerFactory.getLogger(LiveAttributes.class);

    /**
     * Returns List of attributes that were taken from FredHopper with a Live flag "true".
     *
     * @return List of attributes on success. Otherwise, throws a SmartTargetException.
     * @throws SmartTargetException
     */
    public static Attributes getLiveAttributes() throws SmartTargetException {
        return getLiveAttributes(-1);
    }

    /**
     * Returns List of attributes that were taken from FredHopper with a Live flag "true".
     *
     * @param timeoutMilliseconds The timeout to use, or -1 to use the configured trigger timeout.
     * @return List of attributes on success. Otherwise, throws a SmartTargetException.
     * @throws SmartTargetException
     */
    public static Attributes getLiveAttributes(int timeoutMilliseconds) throws SmartTargetException {
        final WebServiceExecutor<Attributes> wsExecutor;
        if (timeoutMilliseconds == -1) {
            wsExecutor = new WebServiceExecutor<Attributes>(ConfigurationUtility.getTriggerTimeout());
        } else {
            wsExecutor = new WebServiceExecutor<Attributes>(timeoutMilliseconds);
        }

        FutureTask<Attributes> ttTask = new FutureTask<Attributes>(new Callable<Attributes>() {
            @Override
            public Attributes call() {
                LOG.debug("Getting a list of Attributes");
                return wsExecutor.getAttributes();
            }
        });

        Attributes attributeList = wsExecutor.executeTask(ttTask);
        if (attributeList == null) {
            throw new SmartTargetException("Unable to get a list of Attributes. Please refer to the SmartTarget log files for more information.");
        }
        for (int i = attributeList.size() - 1; i >= 0; i--) {
            if (!attributeList.get(i).isLive()) {
                attributeList.remove(i);
            }
        }

        return attributeList;
    }

}
