/*
 * Converts a RoleDto into a new RoleCollection by matching property names, building a fresh
 * ModelMapper on each call.
 */
package com.galdano.reader.mapper;

import com.galdano.entity.RoleCollection;
import com.galdano.reader.dto.RoleDto;

import org.modelmapper.ModelMapper;

public class RoleMapper {
    public static RoleCollection mapToRoleCollection(RoleDto roleDto){
        ModelMapper modelMapper = new ModelMapper();
        return modelMapper.map(roleDto, RoleCollection.class);
    }
}
