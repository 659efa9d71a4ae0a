/*
 * Spring converter that wraps a raw string in a ConfigCollection.BlankObject, passing it unchanged
 * to the constructor. WebConfig registers it for MVC binding.
 */
package com.galdano.reader.utils;

import com.galdano.entity.deviceManger.ConfigCollection;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component
public class StringToBlankObjectConverter implements Converter<String, ConfigCollection.BlankObject> {
    @Override
    public ConfigCollection.BlankObject convert(String source) {
        return new ConfigCollection.BlankObject(source);
    }
}
