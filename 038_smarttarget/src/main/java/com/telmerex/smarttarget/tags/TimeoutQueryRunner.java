package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.query.Query;
import com.telmerex.smarttarget.query.QueryFactory;
import com.telmerex.smarttarget.query.ResultSet;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a query on a separate thread and waits at most the configured timeout. On timeout,
 * interruption or a failure inside the query, executeQuery logs the problem and returns null
 * instead of throwing.
 */
public class TimeoutQueryRunner {

    private static final Logger LOG = LoggerFactory.getLogger(TimeoutQueryRunner.class);
    
    private final String timeOutInMilliseconds;
    
    public TimeoutQueryRunner(String timeOutInMilliseconds){
        this.timeOutInMilliseconds = timeOutInMilliseconds;
    }
    
    public com.telmerex.smarttarget.query.ResultSet executeQuery(final String searchParams, final String searchTerms, final String triggers, final String contextPublicationUri) throws SmartTargetException{
        FutureTask<com.telmerex.smarttarget.query.ResultSet> task = new FutureTask<ResultSet>(new Callable<com.telmerex.smarttarget.query.ResultSet>() {

                @Override
                public ResultSet call() throws SmartTargetException {
                    LOG.debug("Started fredhopper query call");
                    Query q = QueryFactory.createInstance();
                    return q.execute(searchParams, searchTerms, triggers, contextPublicationUri);
                }
            });
        
        // The task starts before the timeout is read, so a malformed timeout throws only after the
        // query thread is already running.
        executeTask(task);
        com.telmerex.smarttarget.query.ResultSet queryResult = null;
        // Store the current time before making the call, so we can time the call times.
        long startTime = System.currentTimeMillis();
        try{
            LOG.debug("Retrieving fredhopper query result from query thread, timeout: " + getTimeOut() + " ms.");
            // The task is cancelled when the wait times out, which interrupts its thread.
            queryResult = task.get(getTimeOut(), TimeUnit.MILLISECONDS);
        }catch(TimeoutException e){
            LOG.error("The fredhopper query timed out", e);
            task.cancel(true);
        } catch (InterruptedException e) {
            LOG.error("The fredhopper query thread execution was interrupted", e);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            LOG.error("The fredhopper query thread had an exception during execution", e);
        }finally{
            // Take note of the time past
            long passedTime = System.currentTimeMillis() - startTime;
            LOG.debug("Query result retrieved from fredhopper in: " + passedTime + " ms.");
        }
        return queryResult;
    } 
    
    protected void executeTask(Runnable executableTask){
        // Execute in parallel on a new thread
        Executor threadPoolExecutor = new Executor() {

            @Override
            public void execute(Runnable command) {
                long currentThreadId = Thread.currentThread().getId();
                // Each call gets a new thread named after the caller's thread id, for example
                // "FutureTask - 42".
                new Thread(command, "FutureTask - " + currentThreadId).start();
            }};
        threadPoolExecutor.execute(executableTask);
    }
    
    /**
     * The default is 2000 ms when the value is null or empty. "500" gives 500 ms, and "-1" no
     * timeout (the wait lasts until the task ends). Text that is not a number throws rather than
     * falling back to the default.
     */
    protected long getTimeOut() throws SmartTargetException{
        long timeout = 2000;
        if( timeOutInMilliseconds != null && !"".equals( timeOutInMilliseconds ) ){
            try{
                timeout = Long.parseLong(timeOutInMilliseconds);
            }catch(NumberFormatException e){
                LOG.error("Could not parse the configured query timeout: " + timeOutInMilliseconds + " using default " + timeout + "ms.");
                throw new SmartTargetException("Can't parse query timeout value ('" + timeOutInMilliseconds + "')", e);
            }
        }
        return timeout == -1 ? Long.MAX_VALUE : timeout;
    }
    
}
