/*
 * Checks for, creates and deletes labels through WebServiceExecutor, with each call bounded by a
 * timeout. Each operation builds its own executor with either the caller's timeout or the
 * configured promotions timeout. It then wraps the matching executor call in a FutureTask, hands
 * that task to the same executor's executeTask and returns the resulting Boolean.
 * createSmartTargetLabelIfNotExists chains the existence check and the create for the fixed
 * SmartTarget label.
 */
package com.telmerex.smarttarget.labels;

import com.telmerex.smarttarget.utils.ConfigurationUtility;
import com.telmerex.smarttarget.webservice.WebServiceExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LabelsHelper {
	private final static Logger LOG = LoggerFactory.getLogger(LabelsHelper.class);
	
	/**
	 * Read from configuration when the helper is constructed, and used whenever a method gets -1
	 * as its timeout.
	 */
	private long timeout = ConfigurationUtility.getPromotionsTimeout();
	public final static String SMARTTARGET_LABEL_ID = "smarttarget";
	protected final static String SMARTTARGET_LABEL_NAME = "SmartTarget";
	
	/**
	 * Passing -1L makes the full overload fall back to the configured timeout.
	 */
	public Boolean existsLabel(final String id) {
        return existsLabel(id, -1L); 
	}
	
	public Boolean createLabel(final String id, final String name) {
		return createLabel(id, name, -1L);		 
	}
	
	public Boolean deleteLabel(final String id) {
		return deleteLabel(id, -1L);
	}

	public Boolean existsLabel(final String id, long milliseconds) {
		final WebServiceExecutor<Boolean> wsExecutor;
		// Only -1 selects the configured value; any other number, including zero, goes to the
		// executor as given.
		if(milliseconds == -1L) {
	        wsExecutor = new WebServiceExecutor<Boolean>(timeout);
		} else {
	        wsExecutor = new WebServiceExecutor<Boolean>(milliseconds);
		}
        // The Callable captures id and the executor, which is why both are final.
        FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.existsLabel(id);
            }
        });
        return wsExecutor.executeTask(ttTask);   	
	}

	public Boolean createLabel(final String id, final String name, long milliseconds) {
		// Built before the task so the Callable can capture it as a final local.
		final Label label = new Label(id, name);
		final WebServiceExecutor<Boolean> wsExecutor;
		if(milliseconds == -1L) {
	        wsExecutor = new WebServiceExecutor<Boolean>(timeout);
		} else {
	        wsExecutor = new WebServiceExecutor<Boolean>(milliseconds);
		}
	    FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.createLabel(label);
            }
        });
	    return wsExecutor.executeTask(ttTask);
	}

	public Boolean deleteLabel(final String id, long milliseconds) {
		final WebServiceExecutor<Boolean> wsExecutor;
		if(milliseconds == -1L) {
	        wsExecutor = new WebServiceExecutor<Boolean>(timeout);
		} else {
	        wsExecutor = new WebServiceExecutor<Boolean>(milliseconds);
		}
	    FutureTask<Boolean> ttTask = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                LOG.debug("Started fredhopper query call");
                return wsExecutor.deleteLabel(id);
            }
        });
	    return wsExecutor.executeTask(ttTask);		
	}
	
	/**
	 * existsLabel gives null on a timeout or failure, which counts as not there. The result of
	 * createLabel is ignored.
	 */
	public static void createSmartTargetLabelIfNotExists() {
		// A fresh helper, so both calls use the configured timeout.
		LabelsHelper lh = new LabelsHelper();
		
		if(!Boolean.TRUE.equals(lh.existsLabel(SMARTTARGET_LABEL_ID))){
			lh.createLabel(SMARTTARGET_LABEL_ID, SMARTTARGET_LABEL_NAME);
		}

	}
}
