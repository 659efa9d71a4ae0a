/*
 * Creates roles by having RoleMapper convert the incoming RoleDto into a RoleCollection. Both
 * timestamps are set to the current epoch milliseconds, and the result is saved to the role
 * collection and returned.
 */
package com.galdano.reader.service.impl;

import com.galdano.entity.RoleCollection;
import com.galdano.reader.dto.RoleDto;
import com.galdano.reader.mapper.RoleMapper;
import com.galdano.reader.service.IRoleService;

import lombok.RequiredArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class RoleServiceImpl implements IRoleService {

    private static final Logger log = LoggerFactory.getLogger(RoleServiceImpl.class);

    private final MongoTemplate mongoTemplate;

    @Override
    public RoleCollection createRole(RoleDto roleDto) {

        log.info("RoleDto in create role: {}", roleDto);
        RoleCollection roleCollection = RoleMapper.mapToRoleCollection(roleDto);
        log.info("Mapped RoleCollection: {}", roleCollection);
        // The two timestamps come from separate clock readings, so createdAt and updatedAt may
        // differ by a millisecond.
        roleCollection.setCreatedAt(System.currentTimeMillis());
        roleCollection.setUpdatedAt(System.currentTimeMillis());
        return mongoTemplate.save(roleCollection,"role");
    }

}
