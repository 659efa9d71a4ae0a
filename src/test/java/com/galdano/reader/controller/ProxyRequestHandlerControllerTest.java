/*
 * Checks the proxy endpoint against the application itself on a random port, with localhost as the
 * only allowed host. The request and header JSON built by proxy is posted to /api/proxy. The proxy
 * must pass the target's status and body through, answer 500 when nothing listens, and answer 403
 * for a host outside the list.
 */
package com.galdano.reader.controller;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.galdano.reader.MongoBackedTest;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.server.LocalServerPort;

/**
 * The proxy forwards to the service itself, listening on a free local port, and to no host outside its list.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "proxy.allowed-hosts=localhost")
class ProxyRequestHandlerControllerTest extends MongoBackedTest {

    @LocalServerPort
    private int port;

    /**
     * Builds the proxy body: a POST to host with the given JSON body and a JSON content-type
     * header.
     */
    private String proxy(String host, String body) {
        return "{\"request\":{\"host\":\"" + host + "\",\"type\":\"POST\",\"body\":" + body + "},"
                + "\"header\":[{\"Content-Type\":\"application/json\"}]}";
    }

    @Test
    void forwardsTheRequestAndAnswersWithTheTargetsStatusAndBody() throws Exception {
        String target = "http://localhost:" + port + "/api/";
        post("/api/proxy", proxy(target + "addBroker", "{}")).andExpect(status().isCreated())
                .andExpect(jsonPath("$.data._id").isString());
        // A failing target's 404 and its error body come back through the proxy, with the unknown
        // id in the message.
        post("/api/proxy", proxy(target + "deleteBroker", "{\"_id\":\"unknown\"}")).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.error").exists())
                .andExpect(jsonPath("$.message").value(containsString("unknown")));
        // Nothing is expected to answer on port 1, which gives a 500 with the generic error text.
        post("/api/proxy", proxy("http://localhost:1/", "{}")).andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.error").value("Internal Server Error"));
        post("/api/proxy", proxy("http://127.0.0.1:" + port + "/api/addBroker", "{}")).andExpect(status().isForbidden());
    }
}
