/*
 * Sets up the web context for the UGC service: it enables Spring MVC, imports the health indicator
 * auto-configuration, scans two packages for components other than configuration classes, and
 * reads an optional properties file. It registers the ambient data servlet filter on the same
 * prefix property the controller maps to. It also registers the context provider bean and the
 * placeholder configurer that resolves those ${...} values.
 */
package com.jaldeza.web.spring.configuration;

import com.jaldeza.web.content.odata.configuration.ApplicationContextProvider;
import com.telmerex.ambientdata.web.AmbientDataServletFilter;

import javax.servlet.ServletException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.actuate.autoconfigure.HealthIndicatorAutoConfiguration;
import org.springframework.boot.context.embedded.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;

@Configuration
@EnableWebMvc
@Import(HealthIndicatorAutoConfiguration.class)
@ComponentScan(basePackages = {"com.jaldeza.web.content.odata", "com.jaldeza.web.spring.configuration"},
               excludeFilters = @ComponentScan.Filter(Configuration.class))
@PropertySource(value = "classpath:application.properties", ignoreResourceNotFound = true)
public class UGCServiceConfiguration {

    @Bean
    public FilterRegistrationBean ambientDataServletFilter(@Value("${service.svc.prefix:/ws/ugc.svc}") String previewUrlMapping) throws ServletException {
        final String previewUrlForFilterMapping = previewUrlMapping + "/*";
        AmbientDataServletFilter ambientDataServletFilter = new AmbientDataServletFilter();
        ambientDataServletFilter.init(null);
        FilterRegistrationBean registrationBean = new FilterRegistrationBean();
        registrationBean.setFilter(ambientDataServletFilter);
        registrationBean.addUrlPatterns(previewUrlForFilterMapping);
        // Order 1 places this filter ahead of filter registrations with a higher order value.
        registrationBean.setOrder(1);
        return registrationBean;
    }

    @Bean
    public ApplicationContextProvider applicationContextProvider() {
        return new ApplicationContextProvider();
    }

    // Declared static so Spring can create this post-processor before the configuration class
    // itself. That lets it resolve the ${...} placeholders, including the defaults after the colon
    // when application.properties is absent.
    @Bean
    public static PropertySourcesPlaceholderConfigurer propertyConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }
}
