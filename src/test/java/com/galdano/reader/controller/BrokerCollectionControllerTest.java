/*
 * Walks one broker through add, update, search and delete over HTTP, checking the status code of
 * each step.
 */
package com.galdano.reader.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.galdano.reader.MongoBackedTest;

import org.junit.jupiter.api.Test;

class BrokerCollectionControllerTest extends MongoBackedTest {

    @Test
    void addsUpdatesSearchesAndDeletesBrokers() throws Exception {
        // Adding answers 201 and stamps both timestamps as numbers; the generated _id drives all
        // later calls.
        String id = read(post("/api/addBroker", "{}").andExpect(status().isCreated())
                .andExpect(jsonPath("$.data.createdAt").isNumber())
                .andExpect(jsonPath("$.data.updatedAt").isNumber()), "$.data._id");
        String body = "{\"_id\":\"" + id + "\"}";

        // Setting createdAt to 5 makes the record findable by that exact value in the search
        // below.
        post("/api/updateBroker", "{\"_id\":\"" + id + "\",\"createdAt\":5}").andExpect(status().isOk());
        post("/api/searchBroker", "{\"page\":1,\"limit\":10,\"search\":{\"createdAt\":5}}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.content[0]._id").value(id))
                .andExpect(jsonPath("$.totalElements").value(1));
        // An update for an id that no record has answers 404.
        post("/api/updateBroker", "{\"_id\":\"000000000000000000000000\"}").andExpect(status().isNotFound());

        post("/api/deleteBroker", body).andExpect(status().isOk());
        // A second delete of the same id answers 404, and the search that follows expects zero
        // brokers left.
        post("/api/deleteBroker", body).andExpect(status().isNotFound());
        post("/api/searchBroker", FIRST_PAGE).andExpect(status().isOk()).andExpect(jsonPath("$.totalElements").value(0));
    }
}
