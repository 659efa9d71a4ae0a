/*
 * Runs the same add, update, search and delete sequence against each resource family, chosen by
 * endpoint suffix, and pins the status each family answers in the failure cases. One family takes
 * a client-chosen _id and answers 409 on a repeated add, 500 on deleting a gone record and 404 on
 * a search with no hits. The other generates the _id, answers 201 on add and 404 on a repeated
 * delete, and returns an empty page instead. The playground check expects a run to create an
 * ApiService record.
 */
package com.galdano.reader.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.galdano.reader.MongoBackedTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The controllers whose services keep their records through CURD, each resource named by its endpoint suffix.
 */
class CurdBackedControllersTest extends MongoBackedTest {

    @ParameterizedTest
    @ValueSource(strings = {"ApiService", "Data", "DeviceProfile", "Mapper"})
    void addAnswers409OnDuplicateAndDeleteAnswers500OnUnknownId(String resource) throws Exception {
        // Ids are fixed per resource, for example "Data-1", so each suffix writes its own record
        // in the shared store.
        String id = resource + "-1";
        String body = "{\"_id\":\"" + id + "\"}";
        String search = "{\"page\":1,\"limit\":10,\"search\":{\"_id\":\"" + id + "\"}}";

        // Keeps the stamped createdAt so the update below can be checked to leave it unchanged.
        long createdAt = Long.parseLong(read(post("/api/add" + resource, body).andExpect(status().isOk()), "$.data.createdAt"));
        // Adding the same _id a second time answers 409.
        post("/api/add" + resource, body).andExpect(status().isConflict());

        // Only updatedAt is sent, so createdAt must come back as first stored while updatedAt
        // takes the sent value 3.
        post("/api/update" + resource, "{\"_id\":\"" + id + "\",\"updatedAt\":3}").andExpect(status().isOk())
                .andExpect(jsonPath("$.data.createdAt").value(createdAt))
                .andExpect(jsonPath("$.data.updatedAt").value(3));
        post("/api/update" + resource, "{\"_id\":\"unknown\"}").andExpect(status().isNotFound());
        post("/api/search" + resource, search).andExpect(status().isOk())
                .andExpect(jsonPath("$.content[0].updatedAt").value(3))
                .andExpect(jsonPath("$.totalElements").value(1));

        post("/api/delete" + resource, body).andExpect(status().isOk());
        // For this family, deleting the now-missing id answers 500, not 404.
        post("/api/delete" + resource, body).andExpect(status().isInternalServerError());
        // With no hits, this family's search answers 404 rather than an empty page.
        post("/api/search" + resource, search).andExpect(status().isNotFound());
    }

    @ParameterizedTest
    @ValueSource(strings = {"Certificate", "Config", "Device", "Request"})
    void addAnswers201AndDeleteAnswers404OnUnknownId(String resource) throws Exception {
        // An empty body is accepted, and the _id comes back generated.
        String id = read(post("/api/add" + resource, "{}").andExpect(status().isCreated()), "$.data._id");
        String body = "{\"_id\":\"" + id + "\"}";
        // A list value matches any of its items, so "other" only widens the filter; the single
        // real record gives a total of 1.
        String search = "{\"page\":1,\"limit\":10,\"search\":{\"_id\":[\"" + id + "\",\"other\"]}}";

        // Updating with nothing but _id still answers 200 and returns the record.
        post("/api/update" + resource, body).andExpect(status().isOk()).andExpect(jsonPath("$.data._id").value(id));
        post("/api/update" + resource, "{\"_id\":\"unknown\"}").andExpect(status().isNotFound());
        post("/api/search" + resource, search).andExpect(status().isOk())
                .andExpect(jsonPath("$.content[0]._id").value(id))
                .andExpect(jsonPath("$.totalElements").value(1));

        post("/api/delete" + resource, body).andExpect(status().isOk());
        post("/api/delete" + resource, body).andExpect(status().isNotFound());
        // For this family, an empty result is a 200 with zero elements.
        post("/api/search" + resource, search).andExpect(status().isOk()).andExpect(jsonPath("$.totalElements").value(0));
    }

    @Test
    void playgroundAddsItsApiServiceOnce() throws Exception {
        post("/api/playground", "{\"_id\":\"playground-1\"}").andExpect(status().isOk());
        post("/api/searchApiService", "{\"page\":1,\"limit\":10,\"search\":{\"_id\":\"playground-1\"}}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.content[0].createdAt").isNumber())
                .andExpect(jsonPath("$.totalElements").value(1));
        // A second run with the same _id answers 409, so the playground adds its record only once.
        post("/api/playground", "{\"_id\":\"playground-1\"}").andExpect(status().isConflict());
    }
}
