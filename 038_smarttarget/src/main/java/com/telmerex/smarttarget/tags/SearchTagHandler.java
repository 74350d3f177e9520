/*
 * Resolves one search term from a JSP tag's type and value attributes and adds it to the enclosing
 * query tag. doStartTag first finds the enclosing QueryTagHandler and stores it in parent, then
 * calls getSearchTerm, which reads parent's id, so the lookup must come first. The term comes from
 * the literal value or a scoped attribute (keyword), a request parameter (parameter), or the
 * Referer header parsed by ParamHelper (referrer). Null or empty terms are never added.
 */
package com.telmerex.smarttarget.tags;

import com.telmerex.smarttarget.SmartTargetException;
import com.telmerex.smarttarget.utils.ParamHelper;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Search tag handler
 * 
 * Handles sub tag of J!SMARTTARGET Query.
 *  
 * This tag is used to retrieve and add search terms to the query.
 * 
 */
public class SearchTagHandler extends TagSupport{

    private static final long serialVersionUID = 1943859665663371315L;

    private static final Logger LOG = LoggerFactory.getLogger(SearchTagHandler.class);

    private static final String TYPE_KEYWORD = "keyword";

    private static final String TYPE_PARAMETER = "parameter";

    private static final String TYPE_REFERRER = "referrer";

    private String type;

    private String value;

    private QueryTagHandler parent;
    
    public String getType() {
        return this.type;
    }

    public void setType( String type ) {
        // Lowercasing makes type matching case-insensitive, so "Keyword" becomes "keyword"; null
        // stays null and is rejected later in getSearchTerm.
        this.type = type == null ? type : type.toLowerCase();
    }

    public String getValue() {
        return this.value;
    }

    public void setValue( String value ) {
        this.value = value;
    }

    @Override
    public int doStartTag() throws JspException {

        // Make sure this class is nested into Query Tag
        parent = (QueryTagHandler) findAncestorWithClass( this, QueryTagHandler.class );
        // This check must run before getSearchTerm, which dereferences parent without a null
        // check.
        if( parent == null ) {
            LOG.error( "Search tag must be inside a Query tag" );
            throw new JspTagException( "Search tag must be inside a Query tag" );
        }

        String searchTerm = getSearchTerm();
        // Null or empty terms, such as an absent request parameter, are skipped without error.
        if( !StringUtils.isEmpty(searchTerm) ) {
            parent.addSearchTerm(searchTerm);
        }
        return super.doStartTag();
    }

    /**
     * Gets search term.
	 * 
	 * For type 'keyword' without a value, if the parent query's id attribute is set, the search term is
	 * looked up in the scopes under the name [QUERYID]_searchTerms.
     * 
     * @return the search term (string value) derived from 'search' JSP tag
     * @throws JspException thrown when the SearchTagHandler doesn't get the searchTerm
     */
    private String getSearchTerm() throws JspException {
        final String searchType = getType();
        if( StringUtils.isEmpty( searchType ) ) {
            throw new JspTagException( "The type attribute of the Search control is mandatory and it must be used." );
        }

        if( searchType.equals( SearchTagHandler.TYPE_KEYWORD ) ) {
            String keyword = value;
            // With no value and a query id of "q1", this looks up "q1_searchTerms" through page,
            // request, session and application scopes in that order; a non-String attribute causes
            // a ClassCastException on the cast.
            if( StringUtils.isEmpty( keyword ) && !StringUtils.isEmpty( parent.getId() ) ) {
                keyword = (String) this.pageContext.findAttribute( parent.getId() + "_searchTerms" );
            }
            // Unlike the other types, a missing keyword only logs; the null or empty result is
            // returned and doStartTag skips it.
            if( StringUtils.isEmpty( keyword ) ) {
                LOG.error( "The attribute 'value' is required with search type set to 'keyword'." );
            }

            return keyword;
        } else if( searchType.equals( SearchTagHandler.TYPE_PARAMETER ) ) {
            if( StringUtils.isEmpty( value ) ) {
                throw new JspTagException( "The attribute 'value' is required with search type set to 'parameter'." );
            }
            // Yields null when the request has no parameter of that name.
            return getParameterValue( pageContext, value );
        } else if( searchType.equals( SearchTagHandler.TYPE_REFERRER ) ) {
            if( StringUtils.isNotEmpty( value ) ) {
                LOG.warn( "The 'value' attribute is ignored with search type set to 'referrer'." );
            }
            try{
                return getReferrerValue( pageContext );
            }catch(SmartTargetException ex){
                // Only the message is carried over; the original exception is not attached as the
                // cause.
                throw new JspTagException(ex.getMessage());
            }
            
        } else {
            throw new JspTagException( "unrecognized term in search" );
        }
    }

    private static String getParameterValue( PageContext context, String parameterName ) {
        ServletRequest request = context.getRequest();
        if( request == null ) {
            return null;
        }

        return request.getParameter( parameterName );
    }

    private static String getReferrerValue( PageContext context ) throws SmartTargetException {
        // The cast assumes an HTTP request; any other ServletRequest throws ClassCastException
        // here.
        HttpServletRequest request = (HttpServletRequest) context.getRequest();
        if( request == null ) {
            return null;
        }

        // Servlet header lookup is case-insensitive, so this matches the standard "Referer"
        // header.
        String referrerUrl = request.getHeader( "REFERER" );
        if( StringUtils.isEmpty( referrerUrl ) ) {
            LOG.debug( "The referrer url string is empty" );
            return null;
        }
        
        return ParamHelper.parseReferrerQuery( referrerUrl );
        
    }
}
