// Stand-in for the MongoDB server, which can't be installed here: an in-memory server on localhost:27017.
package com.galdano.stub.mongo;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {

    public static void main(String[] args) throws InterruptedException {
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind("localhost", 27017);
        System.out.println("MongoDB stand-in listening on localhost:27017");
        Thread.currentThread().join();
    }
}
