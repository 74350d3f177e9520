package com.telmerex.smarttarget.query;

import com.jaldeza.web.experience.query.QueryRest;

/**
 * Query rest API implementation.
 */

public class QueryImpl extends QueryRest {
}
