package com.jaldeza.dxa;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.view.InternalResourceViewResolver;

/**
 * Spring MVC for the web application: a view name <code>x</code> renders <code>/WEB-INF/views/x.jsp</code>.
 */
@Configuration
@EnableWebMvc
public class DxaSpringInitialization {

    @Bean
    public ViewResolver viewResolver() {
        return new InternalResourceViewResolver("/WEB-INF/views/", ".jsp");
    }
}
