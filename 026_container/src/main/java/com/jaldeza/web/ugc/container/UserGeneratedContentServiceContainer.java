/*
 * Starts a Spring application built from this class's annotations: Boot auto-configuration without
 * JPA, datasource and datasource transaction setup, plus the imported UGC service configuration.
 * main either exits at once on a "stop" argument or builds, configures and runs the application.
 */
package com.jaldeza.web.ugc.container;

import com.jaldeza.web.spring.configuration.UGCServiceConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.Banner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.boot.autoconfigure.jdbc.DataSourceTransactionManagerAutoConfiguration;
import org.springframework.boot.autoconfigure.orm.jpa.HibernateJpaAutoConfiguration;
import org.springframework.context.annotation.Import;
import org.springframework.stereotype.Service;

/**
 * <p>Run the web module in an embedded web server.</p>
 * <p><em>DO NOT DEFINE BEAN DEFINITION IN THIS CLASS.</em></p>
 */
@EnableAutoConfiguration(exclude = {
        HibernateJpaAutoConfiguration.class, DataSourceAutoConfiguration.class,
        DataSourceTransactionManagerAutoConfiguration.class})
@Import(UGCServiceConfiguration.class)
@Service
public class UserGeneratedContentServiceContainer {
    private static final Logger LOG = LoggerFactory.getLogger(UserGeneratedContentServiceContainer.class);

    public static void main(String[] args) {
        // Only the first argument is checked; "stop" ends this JVM with status 0 before any
        // context is created.
        if (args.length > 0 && "stop".equals(args[0])) {
            LOG.info("Stopping Spring Application Container Containing UGC Web Service");
            System.exit(0);
        }

        LOG.info("Starting Spring Application Container Containing UGC Web Service");
        // Passing this class as the primary source is what applies the auto-configuration
        // exclusions and the imported configuration.
        final SpringApplication springApplication = new SpringApplication(UserGeneratedContentServiceContainer.class);
        springApplication.setBannerMode(Banner.Mode.OFF);
        // The arguments are forwarded, so Spring can read them as command-line properties.
        springApplication.run(args);
        LOG.info("Spring Application Container Containing UGC Web Service started");
    }
}
