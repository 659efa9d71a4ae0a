/*
 * Exercises the controllers for MQTT configs, RFID tags and weighing scales, each through add,
 * update, search and delete against the shared store. The families differ in how they take ids and
 * report misses. MQTT deletes read an id field from the body, while tag and scale deletes read an
 * id query parameter. Searches with no hits answer 404 with family-specific messages, and tags
 * keep their timestamps as strings. The injected service checks that what the update endpoint
 * returns matches a direct read.
 */
package com.galdano.reader.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.galdano.reader.MongoBackedTest;
import com.galdano.reader.service.IMqttConfigService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The controllers whose services keep their records with their own MongoTemplate code.
 */
class ReaderSideControllersTest extends MongoBackedTest {

    /**
     * Id the tests expect no record to have, so updates against it must answer 404.
     */
    private static final String UNKNOWN_ID = "000000000000000000000000";

    @Autowired
    private IMqttConfigService mqttConfigService;

    /**
     * Builds a first-page search with one equality criterion; the key differs by family, ID for
     * MQTT configs and id for tags and scales.
     */
    private static String searchById(String key, String id) {
        return "{\"page\":1,\"limit\":10,\"search\":{\"" + key + "\":\"" + id + "\"}}";
    }

    @Test
    void mqttConfigsAreAddedUpdatedFoundAndDeletedByTheirId() throws Exception {
        // MQTT add answers 200, not 201, and returns the generated _id.
        String id = read(post("/api/addMqttConfig", "{}").andExpect(status().isOk()), "$.data._id");
        String createdAt = read(post("/api/updateMqttConfig", "{\"_id\":\"" + id + "\",\"createdAt\":1}")
                .andExpect(status().isOk()), "$.data.createdAt");
        // The createdAt in the update response must equal the stored value read straight through
        // the service.
        assertEquals(createdAt, mqttConfigService.getMqttConfigById(id).getCreatedAt().toString());
        post("/api/updateMqttConfig", "{\"_id\":\"" + UNKNOWN_ID + "\"}").andExpect(status().isNotFound());
        post("/api/searchMqttConfig", searchById("ID", id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.totalElements").value(1));

        // Delete takes the id under the body field id, not _id.
        post("/api/deleteMqttConfig", "{\"id\":\"" + id + "\"}").andExpect(status().isOk());
        // The repeated delete answers 404 with a message that ends in the id.
        post("/api/deleteMqttConfig", "{\"id\":\"" + id + "\"}").andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("MQTT Config not found with id " + id));
        // Once the record is gone, the search answers 404 rather than an empty page.
        post("/api/searchMqttConfig", searchById("ID", id)).andExpect(status().isNotFound());
    }

    @Test
    void rifidTagsKeepStringTimestampsAndAreSearchedByObjectId() throws Exception {
        // Tags stamp createdAt as a string, not a number.
        String id = read(post("/api/createRifidTag", "{}").andExpect(status().isOk())
                .andExpect(jsonPath("$.data.createdAt").isString()), "$.data._id");
        // The string "1" is stored and returned as sent, without conversion to a number.
        post("/api/updateRifidTag", "{\"_id\":\"" + id + "\",\"createdAt\":\"1\"}").andExpect(status().isOk())
                .andExpect(jsonPath("$.data.createdAt").value("1"));
        post("/api/updateRifidTag", "{\"_id\":\"" + UNKNOWN_ID + "\"}").andExpect(status().isNotFound());
        // The id search key finds the record by its generated _id.
        post("/api/searchRifidTag", searchById("id", id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.content[0].createdAt").value("1"));
        // A $where key in the search is expected to fail with 500.
        post("/api/searchRifidTag", searchById("$where", "1")).andExpect(status().isInternalServerError());

        // Delete takes the id as a query parameter with an empty body.
        post("/api/deleteRifidTag?id=" + id, "").andExpect(status().isOk());
        post("/api/deleteRifidTag?id=" + id, "").andExpect(status().isNotFound());
        // An empty search answers 404 with the tag family's message.
        post("/api/searchRifidTag", searchById("id", id)).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("No sites found for the given criteria"));
    }

    @Test
    void weighingScalesAreUpdatedSearchedAndDeletedByTheirId() throws Exception {
        // Scales return their generated id under id, not _id.
        String id = read(post("/api/createWeighingScale", "{}").andExpect(status().isOk()), "$.data.id");
        post("/api/updateWeighingScale", "{\"id\":\"" + id + "\",\"createdAt\":1}").andExpect(status().isOk())
                .andExpect(jsonPath("$.data.createdAt").value(1));
        // Scale updates name the record by id, and an id with no record answers 404.
        post("/api/updateWeighingScale", "{\"id\":\"" + UNKNOWN_ID + "\"}").andExpect(status().isNotFound());
        post("/api/searchWeighingScale", searchById("id", id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.content[0].createdAt").value(1));
        // As with tags, a $where search key must answer 500.
        post("/api/searchWeighingScale", searchById("$where", "1")).andExpect(status().isInternalServerError());

        post("/api/deleteWeighingScale?id=" + id, "").andExpect(status().isOk());
        post("/api/deleteWeighingScale?id=" + id, "").andExpect(status().isNotFound());
        // An empty scale search answers 404 with its own message.
        post("/api/searchWeighingScale", searchById("id", id)).andExpect(status().isNotFound())
                .andExpect(jsonPath("$.message").value("No Weighing scale found for the given criteria"));
    }
}
