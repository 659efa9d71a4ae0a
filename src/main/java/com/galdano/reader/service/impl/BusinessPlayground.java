package com.galdano.reader.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galdano.reader.dto.PlaygroundDto;
import com.galdano.reader.exception.MongoDBErrorHandler;
import com.galdano.reader.service.IBusinessService;

import lombok.RequiredArgsConstructor;
import org.modelmapper.ModelMapper;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

/**
 * Spring service implementing IBusinessService, with MongoTemplate, ModelMapper, the error handler
 * and Jackson's ObjectMapper injected through the Lombok-generated constructor.
 */
@Service
@RequiredArgsConstructor
public class BusinessPlayground implements IBusinessService {

    private final MongoTemplate mongoTemplate;
    private final ModelMapper modelMapper;
    private final MongoDBErrorHandler errorHandler;
    private final ObjectMapper objectMapper;

    @Override
    public void runPlayground(PlaygroundDto playgroundDto) {
    }
}
