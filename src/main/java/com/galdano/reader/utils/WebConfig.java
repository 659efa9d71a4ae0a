/*
 * Adds the string-to-BlankObject converter to Spring MVC's formatter registry so request values
 * can bind to ConfigCollection.BlankObject, using a new instance rather than the component bean.
 */
package com.galdano.reader.utils;

import org.springframework.context.annotation.Configuration;
import org.springframework.format.FormatterRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {
    @Override
    public void addFormatters(FormatterRegistry registry) {
        registry.addConverter(new StringToBlankObjectConverter());
    }
}
