/*
 * Routes a request in a fixed order. A GET for the root or $metadata is served first, then any
 * method that names a service operation, then everything else through the path parser. A GET
 * resolves the parsed element by running the resolver class of each segment from the root down,
 * then inlines $expand targets. Any other method goes to the writable service registered for the
 * target entity set. A QueryException maps to 404, storage or JPQL failures to 400, and other
 * failures to 500, each sent as an error document.
 */
package com.jaldeza.web.content.odata.input.handler;

import com.jaldeza.web.content.extension.ODataServiceOperation;
import com.jaldeza.web.content.extension.ODataWritableEntryService;
import com.jaldeza.web.content.odata.configuration.ODataExtensionRegistry;
import com.jaldeza.web.content.odata.exceptions.ODataException;
import com.jaldeza.web.content.odata.exceptions.ODataStorageException;
import com.jaldeza.web.content.odata.input.ODataInputElement;
import com.jaldeza.web.content.odata.input.ODataInputElementType;
import com.jaldeza.web.content.odata.input.ODataInputParser;
import com.jaldeza.web.content.odata.input.jpql.JPQLExecutionException;
import com.jaldeza.web.content.odata.input.resolver.ResolverBase;
import com.jaldeza.web.content.odata.model.ODataBase;
import com.jaldeza.web.content.odata.model.ODataEntry;
import com.jaldeza.web.content.odata.model.ODataErrorResponse;
import com.jaldeza.web.content.odata.model.ODataFeed;
import com.jaldeza.web.content.odata.model.ODataInlineFeed;
import com.jaldeza.web.content.odata.model.ODataLink;
import com.jaldeza.web.content.odata.output.ODataWriter;
import com.telmerex.ambientdata.claimstore.ClaimStore;
import com.telmerex.ambientdata.web.WebContext;
import com.telmerex.webservices.QueryException;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Handles one OData V2 request under the service prefix: the service document, $metadata, service
 * operations, and reading (GET) or writing (POST, PUT, MERGE, DELETE) entries. Writes and service
 * operations need the claim {@link #POST_ALLOWED_CLAIM} set to true by the claim processors; reads
 * do not. An error that a resolver returns is a readable answer (200), as clients expect of a
 * missing entry; a refused or failed request gets an error document with its HTTP status.
 */
@Component
public class ODataWebHandler {
    private static final Logger LOG = LoggerFactory.getLogger(ODataWebHandler.class);

    public static final URI POST_ALLOWED_CLAIM = URI.create("taf:claim:contentdelivery:webservice:post:allowed");

    /**
     * Static so that the controller can read it without a handler instance; it stays null until
     * the constructor has run.
     */
    private static String odataSvcPrefix;

    private final ODataExtensionRegistry registry;
    private final ODataInputParser parser;
    private final ODataWriter writer;

    @Autowired
    public ODataWebHandler(ODataExtensionRegistry registry, ODataInputParser parser, ODataWriter writer,
                           @Value("${service.svc.prefix:/ws/ugc.svc}") String prefix) {
        this.registry = registry;
        this.parser = parser;
        this.writer = writer;
        odataSvcPrefix = prefix;
    }

    /**
     * The path under which the service answers, as set by the service.svc.prefix setting.
     */
    public static String getOdataSvcPrefix() {
        return odataSvcPrefix;
    }

    /**
     * @param path       the decoded resource path after the service prefix
     * @param body       the request body, empty when there is none
     * @param format     the format to answer in
     * @param bodyFormat the format of the body
     */
    public ODataResponse handle(String method, String path, RequestContext context, String body, MediaType format,
                                MediaType bodyFormat) {
        try {
            String resource = path.replaceAll("^/+|/+$", "");
            boolean read = "GET".equals(method);
            // The root answers only GET. Any other method on the root reaches the parser, which
            // returns null, and so gets a 405 below.
            if (resource.isEmpty() && read) {
                return response(format == MediaType.APPLICATION_JSON ? format : MediaType.APPLICATION_ATOMSVC_XML, 200,
                        writer.serviceDocument(context.getBaseUrl(), format));
            }
            // Matches only the exact trimmed path, so "$metadata/x" goes to the parser and ends as
            // a 404.
            if ("$metadata".equals(resource) && read) {
                return response(MediaType.APPLICATION_XML, 200, writer.metadata());
            }
            // Looked up by the whole trimmed path and before the method is checked, so every HTTP
            // method reaches a matching operation. The operation builds the entire response
            // itself.
            ODataServiceOperation operation = registry.getServiceOperation(resource);
            if (operation != null) {
                // The claim is checked on each call, for reads as well.
                return isWriteAllowed() ? operation.handleRequest(context, format) : forbidden(format);
            }
            ODataInputElement element = parser.parse(resource);
            if (element == null) {
                return error(format, 405, "Method " + method + " is not allowed on the service root.");
            }
            if (read) {
                // Only reading a property is refused; writing through a property segment continues
                // below.
                if (ODataInputElementType.ODATA_PROPERTY.equals(element.getType())) {
                    return error(format, 400, "Reading a single property is not supported.");
                }
                ODataBase result = resolve(element, context);
                // Expansion happens before writing, so the inlined links appear in the output.
                expand(result, context);
                return response(format, 200, writer.write(result, format));
            }
            if (!isWriteAllowed()) {
                return forbidden(format);
            }
            // For "Comments(Id=1)/Content", the service is found through the parent's type, but
            // the property element itself is what the service receives. The parser never leaves a
            // property without a parent.
            ODataInputElement target = ODataInputElementType.ODATA_PROPERTY.equals(element.getType()) ? element.getParent() : element;
            ODataWritableEntryService service = registry.getWritableService(target.getType().getName());
            if (service == null) {
                return error(format, 405, target.getType().getName() + " cannot be written.");
            }
            if ("POST".equals(method)) {
                ODataEntry entry = service.insert(element, context.getBaseUrl(), body, bodyFormat);
                // POST is the only write that answers with a body.
                return response(format, 201, writer.write(entry, format));
            } else if ("PUT".equals(method) || "MERGE".equals(method)) {
                service.update(element, body, bodyFormat);
            } else if ("DELETE".equals(method)) {
                service.delete(element);
            } else {
                return error(format, 405, "Method " + method + " is not supported.");
            }
            return response(format, 204, null);
        } catch (QueryException e) {
            // Here the parser's QueryException becomes a 404.
            return error(format, 404, e.getMessage());
        } catch (ODataStorageException | JPQLExecutionException e) {
            LOG.debug("Request refused", e);
            // The cause's message is added after the main one when there is a cause, so the client
            // sees both.
            return error(format, 400, e.getMessage() + (e.getCause() == null ? "" : " " + e.getCause().getMessage()));
        } catch (ODataException | RuntimeException | javax.xml.stream.XMLStreamException e) {
            LOG.error("Unable to handle " + method + " " + path, e);
            return error(format, 500, e.getMessage());
        }
    }

    /**
     * Resolves from the first segment down, handing each resolver the entry its parent resolved
     * to. For "Users(Id='a')/Comments", Users(Id='a') is resolved with no related entry, and
     * Comments is then resolved with that user entry.
     */
    private ODataBase resolve(ODataInputElement element, RequestContext context) throws ODataException {
        ODataEntry relatedEntry = null;
        if (element.getParent() != null) {
            ODataBase parent = resolve(element.getParent(), context);
            if (!(parent instanceof ODataEntry)) {
                // A parent error is passed up unchanged and answered as a 200. A parent feed
                // yields a new error response with an empty code.
                return parent instanceof ODataErrorResponse ? parent
                        : new ODataErrorResponse("", "Navigation needs a single entry, as in Users(Id='a')/Comments.");
            }
            relatedEntry = (ODataEntry) parent;
        }
        return resolve(element, context, relatedEntry);
    }

    /**
     * Puts the targets of the links named in $expand inline, for example the User of each Comment.
     */
    private void expand(ODataBase result, RequestContext context) throws ODataException {
        String expand = context.getRequestParam("$expand");
        // With no $expand, or when the result is an error response, the result is left unchanged.
        if (expand == null || result instanceof ODataErrorResponse) {
            return;
        }
        // Any result other than a feed is cast as a single entry.
        List<ODataEntry> entries = result instanceof ODataFeed ? ((ODataFeed) result).getEntries()
                : Collections.singletonList((ODataEntry) result);
        // Link targets are resolved with the same URLs but no query parameters, so $expand does
        // not apply to them again.
        RequestContext linkContext = new RequestContext(context.getRequestUrl(), context.getBaseUrl(), Collections.<String, String>emptyMap());
        for (String navigation : expand.split(",")) {
            // Names in $expand are registry type names, such as "User"; unknown names are skipped
            // without an error.
            ODataInputElementType type = registry.getElementType(navigation.trim());
            if (type == null) {
                continue;
            }
            // The loop walks a copy of the entries, so it is unaffected by changes a resolver
            // makes to the feed's own list.
            for (ODataEntry entry : new ArrayList<>(entries)) {
                for (ODataLink link : entry.getLinks()) {
                    // Each link whose title equals the type name costs one resolver call. A feed
                    // of 20 comments expanding "User" therefore makes 20 calls, each with a
                    // keyless element and the comment as related entry.
                    if (link.getTitle().equals(type.getName())) {
                        ODataBase target = resolve(new ODataInputElement(type, Collections.<String, String>emptyMap(), null), linkContext, entry);
                        ODataInlineFeed inline = new ODataInlineFeed();
                        // A target that is neither an entry nor a feed, such as an error response,
                        // leaves the link unexpanded.
                        if (target instanceof ODataEntry) {
                            inline.setEntry((ODataEntry) target);
                            link.setLinkedFeed(inline);
                        } else if (target instanceof ODataFeed) {
                            inline.setFeed((ODataFeed) target);
                            link.setLinkedFeed(inline);
                        }
                    }
                }
            }
        }
    }

    private ODataBase resolve(ODataInputElement element, RequestContext context, ODataEntry relatedEntry) throws ODataException {
        try {
            // Each call creates a new resolver through a public constructor that takes an
            // ODataInputElement.
            return ((ResolverBase) element.getType().getResolverClass().getConstructor(ODataInputElement.class)
                    .newInstance(element)).resolve(context, relatedEntry);
        } catch (ReflectiveOperationException e) {
            // A missing constructor, or one that throws (InvocationTargetException is a
            // ReflectiveOperationException), ends as a 500 with this message.
            throw new ODataException("No resolver for " + element.getType().getName(), e);
        }
    }

    private static boolean isWriteAllowed() {
        ClaimStore claimStore = WebContext.getCurrentClaimStore();
        // No claim store, a missing claim, or any value other than Boolean.TRUE (for example the
        // string "true") denies the write.
        return claimStore != null && Boolean.TRUE.equals(claimStore.get(POST_ALLOWED_CLAIM));
    }

    private ODataResponse forbidden(MediaType format) {
        return error(format, 403, "This request is not allowed for the current user.");
    }

    private ODataResponse error(MediaType format, int status, String message) {
        try {
            // A JSON request gets a JSON error and any other format is labelled application/xml,
            // while the writer still receives the original format.
            return response(format == MediaType.APPLICATION_JSON ? format : MediaType.APPLICATION_XML, status,
                    writer.write(new ODataErrorResponse(String.valueOf(status), message), format));
        } catch (ODataException e) {
            // Turns a writer failure into an unchecked exception, because this method is also
            // called from handle's catch blocks.
            throw new IllegalStateException(e);
        }
    }

    private static ODataResponse response(MediaType format, int status, String content) {
        ODataResponse response = new ODataResponse(format);
        response.setStatusCode(status);
        response.setResponseContent(content);
        return response;
    }
}
