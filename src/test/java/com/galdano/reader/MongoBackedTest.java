/*
 * Base class for tests that boot the whole application with MockMvc against an in-memory MongoDB
 * server, started once when the class loads. The server URI is registered as
 * spring.data.mongodb.uri with the reader database, so every subclass's context uses the same
 * store. Data written by one test stays visible to later ones. Subclasses send JSON POSTs with
 * post and pull values out of each response with read.
 */
package com.galdano.reader;

import com.jayway.jsonpath.JsonPath;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * The whole service against mongo-java-server, started once in the test JVM and shared by every test.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class MongoBackedTest {

    /**
     * Bound when the class is loaded, before any Spring context starts, so the property source
     * below can hand out its URI.
     */
    private static final String MONGO_URI = new MongoServer(new MemoryBackend()).bindAndGetConnectionString();

    /**
     * First page of ten with no criteria, so it matches every record of a collection.
     */
    protected static final String FIRST_PAGE = "{\"page\":1,\"limit\":10,\"search\":{}}";

    @Autowired
    protected MockMvc mockMvc;

    @DynamicPropertySource
    static void mongoUri(DynamicPropertyRegistry registry) {
        registry.add("spring.data.mongodb.uri", () -> MONGO_URI + "/reader");
    }

    protected ResultActions post(String path, String json) throws Exception {
        return mockMvc.perform(MockMvcRequestBuilders.post(path).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Converts whatever the path selects to text, so a number comes back as a string such as "5".
     */
    protected static String read(ResultActions result, String jsonPath) throws Exception {
        return JsonPath.read(result.andReturn().getResponse().getContentAsString(), jsonPath).toString();
    }
}
