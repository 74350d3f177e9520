/*
 * Checks that the filter's init refuses to start when its registration is mapped to more than one
 * URL pattern, using a mocked servlet context that returns that registration under the filter's
 * own name.
 */
package com.jaldeza.delivery.image.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.servlet.FilterConfig;
import javax.servlet.FilterRegistration;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.junit.Test;

public class ContextualImageFilterTest {

    @Test
    public void refusesToStartUnlessMappedToExactlyOnePattern() {
        FilterRegistration registration = mock(FilterRegistration.class);
        // Two patterns break the single-pattern rule, so init is expected to throw.
        when(registration.getUrlPatternMappings()).thenReturn(Arrays.asList("/cid/*", "/images/*"));
        ServletContext servletContext = mock(ServletContext.class);
        Map<String, FilterRegistration> registrations = Collections.singletonMap("cid", registration);
        // thenAnswer is used because the wildcard in the return type of getFilterRegistrations
        // keeps thenReturn from accepting this map.
        when(servletContext.getFilterRegistrations()).thenAnswer(invocation -> registrations);
        FilterConfig filterConfig = mock(FilterConfig.class);
        // The name matches the only key of the registrations map.
        when(filterConfig.getFilterName()).thenReturn("cid");
        when(filterConfig.getServletContext()).thenReturn(servletContext);

        try {
            new ContextualImageFilter().init(filterConfig);
            // Reached only if init returns normally, so a filter that starts turns into a test
            // failure.
            fail("A filter on two patterns started");
        } catch (ServletException e) {
            // The message is compared exactly, so rewording it breaks this test.
            assertEquals("ContextualImageFilter should be mapped with single url.", e.getMessage());
        }
    }
}
