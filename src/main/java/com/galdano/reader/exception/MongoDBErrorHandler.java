/*
 * Reads MongoDB error text with regular expressions. One method returns the numeric error code.
 * The other always ends by throwing DuplicateKeyException, with a short field-and-value message
 * when the duplicate key can be parsed.
 */
package com.galdano.reader.exception;

import com.galdano.entity.exception.DuplicateKeyException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Component;

@Component
public class MongoDBErrorHandler {

    private static final Pattern ERROR_CODE_PATTERN = Pattern.compile("code=(\\d+)");
    /**
     * Captures the field name and quoted value of a single-field key, so `dup key: { name: "x1" }`
     * yields the message `name 'x1'`; compound keys or unquoted values do not match.
     */
    private static final Pattern DUPLICATE_KEY_PATTERN = Pattern.compile("dup key: \\{ (\\w+): \"(.+?)\" \\}");

    public int extractErrorCode(String errorMessage) {
        Matcher matcher = ERROR_CODE_PATTERN.matcher(errorMessage);
        if (matcher.find()) {
            // Only the first code= match counts; a digit run too long for int makes parseInt throw
            // NumberFormatException.
            return Integer.parseInt(matcher.group(1));
        } else {
            throw new IllegalArgumentException("Error code not found in the message: " + errorMessage);
        }
    }

    public void handleDuplicateKeyError(String errorMessage) {
        Matcher matcher = DUPLICATE_KEY_PATTERN.matcher(errorMessage);
        if (matcher.find()) {
            String field = matcher.group(1);
            String value = matcher.group(2);
            String exceptionMessage = String.format("%s '%s'", field, value);
            throw new DuplicateKeyException(exceptionMessage);
        }
        // Without a match, the raw error text becomes the exception message unchanged.
        throw new DuplicateKeyException(errorMessage);
    }
}
