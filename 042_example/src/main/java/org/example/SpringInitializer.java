/*
 * Spring configuration that scans org.example for components and imports DxaSpringInitialization
 * into the same application context.
 */
package org.example;

import com.jaldeza.dxa.DxaSpringInitialization;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * The class body is empty, so all of its effect comes from these annotations.
 */
@Configuration
@ComponentScan(value = "org.example")
@Import(DxaSpringInitialization.class)
public class SpringInitializer {
}
