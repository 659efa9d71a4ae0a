/*
 * Forwards an HTTP call described in a JSON body to another host and relays that host's reply back
 * to the caller. The target URL, method and body come from a nested "request" map, and optional
 * headers come from a top-level "header" list. Only hosts named in the proxy.allowed-hosts
 * property are called. Errors from the remote side keep their status code, and any other failure
 * becomes 500 with a JSON map of error and message.
 */
package com.galdano.reader.controller;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

@RestController
@RequestMapping("/api")
public class ProxyRequestHandlerController {

    /**
     * Records the exception for each failure branch before the error body is built.
     */
    private static final Logger log = LoggerFactory.getLogger(ProxyRequestHandlerController.class);
    /**
     * Host names read from proxy.allowed-hosts. Spring splits a comma-separated property value
     * into this list.
     */
    private final List<String> allowedHosts;

    /**
     * Receives the allowed host list from configuration. Startup fails if the property cannot be
     * resolved, because the placeholder has no default.
     */
    public ProxyRequestHandlerController(@Value("${proxy.allowed-hosts}") List<String> allowedHosts) {
        this.allowedHosts = allowedHosts;
    }

    @PostMapping("/proxy")
    public ResponseEntity<?> handleProxyRequest(@RequestBody Map<String, Object> proxyRequest) {
        try {
            // Extracting request details from the payload
            Map<String, Object> request = (Map<String, Object>) proxyRequest.get("request");
            // "host" holds the full target URL, not just a host name. It is used both for the
            // allow-list check and as the exchange URL.
            String host = (String) request.get("host");
            // Only the device hosts listed in proxy.allowed-hosts are forwarded to.
            if (!allowedHosts.contains(URI.create(host).getHost())) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .body(Map.of("error", "Forbidden", "message", "Host not allowed: " + host));
            }
            // The HTTP method name, such as GET or POST, which HttpMethod.valueOf turns into the
            // method used for the exchange.
            String type = (String) request.get("type");
            // Passed through untouched as the outgoing body. Its JSON form is decided by
            // RestTemplate's message converters.
            Object body = request.get("body");

            // Creating the RestTemplate and headers for the request
            RestTemplate restTemplate = new RestTemplate();
            // Built fresh on each request, so no header values carry over from one call to the
            // next.
            HttpHeaders headers = new HttpHeaders();

            // Check if "header" key exists before trying to iterate
            System.out.println("header----> "+proxyRequest.get("header"));
            // "header" sits at the top level of the payload, next to "request", not inside it.
            if (proxyRequest.containsKey("header")) {
                // A list of maps, so headers can be grouped across several objects, and each map
                // may hold several header pairs.
                List<Map<String, String>> headerList = (List<Map<String, String>>) proxyRequest.get("header");
                for (Map<String, String> headerMap : headerList) {
                    // HttpHeaders.add appends, so a name that appears in two maps is sent with
                    // both values rather than one replacing the other.
                    headerMap.forEach((key, value) -> headers.add(key, value)); // Adding headers
                }
            }

            // Creating HttpEntity with the request body and headers
            HttpEntity<Object> httpEntity = new HttpEntity<>(body, headers);

            // Sending the request to the target host
            ResponseEntity<String> response = restTemplate.exchange(
                    host,
                    HttpMethod.valueOf(type),
                    httpEntity,
                    String.class
            );

            // Return the response from the external API with status, headers, and body
            return ResponseEntity
                    .status(response.getStatusCode())
                    .headers(response.getHeaders())
                    .body(response.getBody());

        } catch (HttpClientErrorException e) {
            // A 4xx from the target: its status code, status text and raw body are passed back to
            // the caller.
            log.error("Client error: ", e);
            // Handle specific HTTP client errors (e.g., 4xx errors)
            return ResponseEntity.status(e.getRawStatusCode())
                    .body(Map.of("error", e.getStatusText(), "message", e.getResponseBodyAsString()));
        } catch (HttpServerErrorException e) {
            // A 5xx from the target: status, text and body are relayed in the same way as for 4xx.
            log.error("Server error: ", e);
            // Handle server errors (e.g., 5xx errors)
            return ResponseEntity.status(e.getRawStatusCode())
                    .body(Map.of("error", e.getStatusText(), "message", e.getResponseBodyAsString()));
        } catch (Exception e) {
            // Map.of rejects null values, so String.valueOf turns a null exception message into
            // the text "null" and the error body can still be built.
            log.error("Unexpected error: ", e);
            // Handle general errors
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(Map.of("error", "Internal Server Error", "message", String.valueOf(e.getMessage())));
        }
    }
}
